/*
 * Covers two BaseFragment helpers. getBaseData falls back from the singleton to the preference
 * cache, and shows the error dialog when both are empty. getRuneHangle trims each rune's name.
 */
package dorberel.com.diablortip.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dorberel.com.diablortip.AppHarness;
import dorberel.com.diablortip.R;
import dorberel.com.diablortip.parser.BaseDataParser;
import dorberel.com.diablortip.retrofit.BaseDataObj;
import dorberel.com.diablortip.ui.home.HomeFragment;
import dorberel.com.diablortip.ui.home.RuneItem;

public class BaseFragmentTest extends AppHarness {

    @Test
    public void getBaseDataFallsBackToTheCacheAndWithNoneShowsTheErrorDialog() {
        launch();
        // The shown fragment is the rune tab's HomeFragment, which is used here through its
        // BaseFragment type.
        BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Emptying the singleton after launch leaves the preference cache written by MainActivity
        // as the only source.
        BaseDataParser.getInstance().setBaseData(null);

        List<BaseDataObj.Rune> runes = fragment.getBaseData(activity).getRune();
        assertEquals(12, runes.size());
        // Index 11 is the last of the 12 cached runes, and its recipe gem comes back unchanged
        // from the cache.
        assertEquals("Sol 솔", runes.get(11).getName());
        assertEquals("최하급 자수정", runes.get(11).getMakeetc());

        // commit() writes synchronously, so the cache is already gone when getBaseData reads it.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(fragment.getBaseData(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void runeHangleKeepsTheLastHangulRunOrTheWholeName() {
        // The singleton is set straight from JSON with no server involved. Fields missing from the
        // JSON stay null.
        BaseDataParser.getInstance().setBaseData(new Gson().fromJson(
                "{\"rune\":[{\"name\":\"ab 가 cd 나다\",\"img\":\"rune_el\"},{\"name\":\"Zod\"}]}", BaseDataObj.class));
        List<RuneItem> runes = new HomeFragment().getRuneHangle();
        // For "ab 가 cd 나다", the last Hangul run "나다" is kept and the image is copied unchanged.
        // "Zod" has no Hangul, so it stays whole.
        assertEquals("나다", runes.get(0).getName());
        assertEquals("rune_el", runes.get(0).getImg());
        assertEquals("Zod", runes.get(1).getName());
    }
}
