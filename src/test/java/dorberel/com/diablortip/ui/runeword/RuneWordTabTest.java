/*
 * Robolectric tests for the runeword tab: its 8 rows with names and rune icons, search filtering
 * and its reset, the full list after the view is recreated, and the star, which stores a runeword,
 * changes its drawable and removes it on a second tap.
 */
package dorberel.com.diablortip.ui.runeword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import dorberel.com.diablortip.AppHarness;
import dorberel.com.diablortip.R;
import dorberel.com.diablortip.db.RuneWordDBHelper;

public class RuneWordTabTest extends AppHarness {

    /**
     * Only ImageView children are counted, so other views in the group don't add to the rune
     * count.
     */
    private static int runeIcons(View row) {
        ViewGroup icons = row.findViewById(R.id.lv_constraint);
        int count = 0;
        for (int i = 0; i < icons.getChildCount(); i++) {
            count += icons.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return count;
    }

    private static int star(View row) {
        // The drawable is identified by the resource it was created from, since a Drawable can't
        // be compared with a resource id directly.
        return shadowOf(row.findViewById(R.id.iv_bookmark).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowsShowNamesAndRuneIconsAndSearchFilters() {
        launch();
        selectTab(R.id.navigation_runeword);
        assertEquals(8, list().getAdapter().getItemCount());
        View stealth = row(0);
        assertEquals("스텔스\nStealth", stealth.<TextView>findViewById(R.id.tv_tit).getText().toString());
        assertEquals(2, runeIcons(stealth));
        assertEquals(3, runeIcons(row(3)));

        search("서약");
        assertEquals(1, list().getAdapter().getItemCount());
        // The lowercase query matches names that start with "St", so search ignores case.
        search("st"); // Stealth, Steel, Strength
        assertEquals(3, list().getAdapter().getItemCount());
        search("");
        assertEquals(8, list().getAdapter().getItemCount());

        recreateView();
        // A recreated view shows all 8 rows again.
        assertEquals(8, list().getAdapter().getItemCount());
    }

    @Test
    public void starStoresTheRunewordAndASecondTapRemovesIt() {
        launch();
        selectTab(R.id.navigation_runeword);
        RuneWordDBHelper db = new RuneWordDBHelper(activity);
        View leaf = row(1);
        assertEquals(R.drawable.baseline_star_border_white_36dp, star(leaf));

        leaf.findViewById(R.id.iv_bookmark).performClick();
        // The runeword is stored under a name with spaces between its two parts, not the newline
        // shown in the row title.
        assertTrue(db.isData("잎새     Leaf"));
        assertEquals("지팡이 2홈", db.getAllData().get(0).getWhere());
        assertEquals(R.drawable.baseline_star_white_36dp, star(leaf));

        leaf.findViewById(R.id.iv_bookmark).performClick();
        assertFalse(db.isData("잎새     Leaf"));
        assertEquals(R.drawable.baseline_star_border_white_36dp, star(leaf));
    }
}
