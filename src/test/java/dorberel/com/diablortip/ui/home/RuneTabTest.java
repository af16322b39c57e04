/*
 * Checks the rune tab against the 12 stub runes: what each row shows, that rebuilding the view
 * keeps all rows, and how the search box filters the list.
 */
package dorberel.com.diablortip.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import dorberel.com.diablortip.AppHarness;
import dorberel.com.diablortip.R;

public class RuneTabTest extends AppHarness {

    private String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void rowsShowRunesWithTheirUpgradeRecipe() {
        launch();
        assertEquals(12, list().getAdapter().getItemCount());

        View el = row(0);
        assertEquals("El 엘", text(el, R.id.tv_tit));
        // El has no recipe, so both upgrade views are hidden.
        assertEquals(View.GONE, el.findViewById(R.id.tv_tit_upgrade).getVisibility());
        assertEquals(View.GONE, el.findViewById(R.id.tv_upgrade).getVisibility());

        View amn = row(10);
        assertEquals("Amn 앰", text(amn, R.id.tv_tit));
        assertEquals(View.VISIBLE, amn.findViewById(R.id.tv_upgrade).getVisibility());
        // Amn's recipe is built from its source rune, its count and its gem, and reads "줄 X 3 +
        // 최하급 토파즈".
        assertEquals("줄 X 3 + 최하급 토파즈", text(amn, R.id.tv_upgrade));
        // three Thul runes, then the gem
        assertEquals(4, amn.<LinearLayout>findViewById(R.id.lv_runeimg).getChildCount());

        // The view is torn down and rebuilt on the same fragment, and the list still holds all 12
        // runes.
        recreateView();
        assertEquals(12, list().getAdapter().getItemCount());
    }

    @Test
    public void searchKeepsMatchingRunesAndClearingBringsAllBack() {
        launch();
        // "엘" occurs in both "El 엘" and "Eld 엘드", so two rows remain, with Eld second.
        search("엘");
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Eld 엘드", text(row(1), R.id.tv_tit));

        // A query that matches nothing leaves the previous two rows in place.
        search("엘없음");
        assertEquals(2, list().getAdapter().getItemCount());

        // Lowercase "eld" matches "Eld 엘드" but not "El 엘", so case is ignored and only one row
        // remains.
        search("eld");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Eld 엘드", text(row(0), R.id.tv_tit));

        // Clearing the query brings back all 12 runes.
        search("");
        assertEquals(12, list().getAdapter().getItemCount());
    }
}
