/*
 * End-to-end checks of the bookmark tab's two child pages: runewords first, tips posts second.
 * Stars set on the runeword and tips tabs show up as rows there. Unstarring from the pages removes
 * the rows and brings up the empty text. After the activity is recreated, the tips page reads the
 * posts stored in DBHelper, and each unstar removes the tapped post.
 */
package dorberel.com.diablortip.ui.bookmark;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import dorberel.com.diablortip.AppHarness;
import dorberel.com.diablortip.R;
import dorberel.com.diablortip.adapter.InvenListAdapter;
import dorberel.com.diablortip.base.BaseFragment;
import dorberel.com.diablortip.db.DBHelper;
import dorberel.com.diablortip.retrofit.GetBookmarkData;

public class BookmarkTabTest extends AppHarness {

    /**
     * Reads the text view of the row at adapter position 0, which must already be laid out.
     */
    private static String title(RecyclerView rv, int id) {
        return rv.findViewHolderForAdapterPosition(0).itemView.<TextView>findViewById(id).getText().toString();
    }

    /**
     * The pages are the children of the shown bookmark fragment: index 0 is the runewords page and
     * index 1 the tips page.
     */
    private List<Fragment> pages() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments();
    }

    @Test
    public void starredRunewordAndPostAreListedAndUnstarringEmptiesThePage() {
        launch();
        selectTab(R.id.navigation_runeword);
        row(0).findViewById(R.id.iv_bookmark).performClick();
        selectTab(R.id.navigation_inven);
        waitFor(() -> list().getAdapter() instanceof InvenListAdapter && list().getAdapter().getItemCount() > 0);
        // Stars the second post; its title is the one the tips page must show below.
        row(1).findViewById(R.id.iv_bookmark).performClick();

        selectTab(R.id.navigation_bookmark);
        List<Fragment> pages = pages();
        assertEquals(2, pages.size());
        View runewords = pages.get(0).getView();
        View posts = pages.get(1).getView();
        // Both pages fill their lists from the databases after the tab appears, so the test waits
        // until each list has rows.
        waitFor(() -> runewords.<RecyclerView>findViewById(R.id.rv).getChildCount() > 0
                && posts.<RecyclerView>findViewById(R.id.rv).getChildCount() > 0);

        RecyclerView runewordList = runewords.findViewById(R.id.rv);
        assertEquals(1, runewordList.getAdapter().getItemCount());
        // The runeword's name parts appear on separate lines in the row title.
        assertEquals("스텔스\nStealth", title(runewordList, R.id.tv_tit));
        RecyclerView postList = posts.findViewById(R.id.rv);
        assertEquals(1, postList.getAdapter().getItemCount());
        assertEquals("스텔스 룬워드 만드는 법", title(postList, R.id.tv_inven_tit));
        // The empty text stays hidden while the page lists a post.
        assertEquals(View.GONE, posts.findViewById(R.id.txt_empty).getVisibility());

        postList.getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        runewordList.getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        // Each unstar takes the row out of its page's list, so both lists drop to zero rows.
        waitFor(() -> postList.getChildCount() == 0 && runewordList.getChildCount() == 0);
        assertEquals(0, postList.getAdapter().getItemCount());
        assertEquals(0, runewordList.getAdapter().getItemCount());
        // Once a page's list is empty, its empty text becomes visible.
        waitFor(() -> posts.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE
                && runewords.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theRebuiltScreenListsThePostsAndUnstarringRemovesTheTappedOne() {
        // The posts are stored before launch, so the page finds them on its first read.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        for (String title : new String[] {"스텔스 룬워드 만드는 법 (2)", "스텔스 룬워드 만드는 법"}) {
            GetBookmarkData bookmark = new GetBookmarkData();
            bookmark.title = title;
            // URLs are built from the title lengths, 17 and 13 here, so the two posts differ in
            // URL and each tap removes exactly its own row.
            bookmark.url = "http://tips.example.com/" + title.length();
            db.insertInven(bookmark);
        }
        launch();
        selectTab(R.id.navigation_bookmark);
        server.stop(0); // keeps the rebuilt screen up: with no base data the start only shows its error
        server = null;
        // recreate destroys the activity and builds a new one. The fragment manager restores the
        // bookmark tab and its pages, so pages() returns the restored instances.
        controller.recreate();
        activity = controller.get();
        BaseFragment posts = (BaseFragment) pages().get(1);
        assertEquals("팁&공략", posts.getTitle());
        RecyclerView postList = posts.getView().findViewById(R.id.rv);
        waitFor(() -> postList.getChildCount() == 2);
        // Tapping row 1 first and then row 0, and ending with an empty database, shows that each
        // tap removes the post it was tapped on.
        postList.getChildAt(1).findViewById(R.id.iv_bookmark).performClick();
        waitFor(() -> postList.getChildCount() == 1);
        postList.getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        waitFor(() -> postList.getChildCount() == 0);
        assertEquals(0, db.getAllData().size());
    }
}
