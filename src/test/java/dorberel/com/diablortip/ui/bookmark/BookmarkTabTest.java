package dorberel.com.diablortip.ui.bookmark;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import dorberel.com.diablortip.AppHarness;
import dorberel.com.diablortip.R;
import dorberel.com.diablortip.adapter.InvenListAdapter;

public class BookmarkTabTest extends AppHarness {

    private static String title(RecyclerView rv, int id) {
        return rv.findViewHolderForAdapterPosition(0).itemView.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void starredRunewordAndPostAreListedAndUnstarringEmptiesThePage() {
        launch();
        selectTab(R.id.navigation_runeword);
        row(0).findViewById(R.id.iv_bookmark).performClick();
        selectTab(R.id.navigation_inven);
        waitFor(() -> list().getAdapter() instanceof InvenListAdapter && list().getAdapter().getItemCount() > 0);
        row(1).findViewById(R.id.iv_bookmark).performClick();

        selectTab(R.id.navigation_bookmark);
        List<Fragment> pages = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments();
        assertEquals(2, pages.size());
        View runewords = pages.get(0).getView();
        View posts = pages.get(1).getView();
        waitFor(() -> runewords.<RecyclerView>findViewById(R.id.rv).getChildCount() > 0
                && posts.<RecyclerView>findViewById(R.id.rv).getChildCount() > 0);

        RecyclerView runewordList = runewords.findViewById(R.id.rv);
        assertEquals(1, runewordList.getAdapter().getItemCount());
        assertEquals("스텔스\nStealth", title(runewordList, R.id.tv_tit));
        RecyclerView postList = posts.findViewById(R.id.rv);
        assertEquals(1, postList.getAdapter().getItemCount());
        assertEquals("스텔스 룬워드 만드는 법", title(postList, R.id.tv_inven_tit));
        assertEquals(View.GONE, posts.findViewById(R.id.txt_empty).getVisibility());

        postList.getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        runewordList.getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        waitFor(() -> postList.getChildCount() == 0 && runewordList.getChildCount() == 0);
        assertEquals(0, postList.getAdapter().getItemCount());
        assertEquals(0, runewordList.getAdapter().getItemCount());
        waitFor(() -> posts.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE
                && runewords.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
    }
}
