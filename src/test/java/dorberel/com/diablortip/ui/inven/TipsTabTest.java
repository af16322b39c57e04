/*
 * Robolectric tests for the tips tab's paged list, run against StubServer, which serves 15 posts a
 * page, so row counts of 15, 30 and 45 mean one, two and three pages. Scrolling near the end of
 * the list appends a loading row and then the next page. A failed request shows a dialog, adds no
 * rows and is asked for again on the next scroll. Tapping a post opens its link, and its star adds
 * and then removes a stored bookmark.
 */
package dorberel.com.diablortip.ui.inven;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import dorberel.com.diablortip.AppHarness;
import dorberel.com.diablortip.R;
import dorberel.com.diablortip.adapter.InvenListAdapter;
import dorberel.com.diablortip.db.DBHelper;
import stub.StubServer;

public class TipsTabTest extends AppHarness {

    private RecyclerView.Adapter<?> openFirstPage() {
        launch();
        selectTab(R.id.navigation_inven);
        // Requiring an InvenListAdapter with at least one row, not just any adapter, makes the
        // first page arrive before a test counts rows.
        waitFor(() -> list().getAdapter() instanceof InvenListAdapter && list().getAdapter().getItemCount() > 0);
        return list().getAdapter();
    }

    /** Scrolls down a little at a time until the row at this position is the last fully visible. */
    private void scrollUntilLastVisible(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) list().getLayoutManager();
        // The loop also stops when the list can't scroll further, so a position past the end ends
        // the loop instead of spinning; idling after each 10-pixel step lets scroll callbacks and
        // layout run.
        while (layoutManager.findLastCompletelyVisibleItemPosition() < position && list().canScrollVertically(1)) {
            list().scrollBy(0, 10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private String title(int position) {
        return row(position).<TextView>findViewById(R.id.tv_inven_tit).getText().toString().trim();
    }

    @Test
    public void pagesLoadWhileScrollingUntilTheLastPage() {
        RecyclerView.Adapter<?> adapter = openFirstPage();
        assertEquals(15, adapter.getItemCount());
        assertEquals("초보자를 위한 룬 조합 가이드", title(0));

        // Making row 10 of 15 the last fully visible one is enough to request page two, and until
        // it arrives a loading row of view type 1 sits at position 15.
        scrollUntilLastVisible(10);
        assertEquals(16, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(15)); // the loading row
        waitFor(() -> adapter.getItemCount() == 30);

        // Row 25 of 30 is the same distance from the end as row 10 was on the first page.
        scrollUntilLastVisible(25);
        waitFor(() -> adapter.getItemCount() == 45);

        scrollUntilLastVisible(44);
        // At the last row the count stays at 45, with no loading row left behind.
        assertEquals(45, adapter.getItemCount());

        // shown again, the tab starts over from the first page
        recreateView();
        waitFor(() -> list().getAdapter() instanceof InvenListAdapter && list().getAdapter().getItemCount() == 15);
        scrollUntilLastVisible(10);
        waitFor(() -> list().getAdapter().getItemCount() == 30);
    }

    @Test
    public void aFlingPastTheTriggerRowLoadsTheNextPage() {
        RecyclerView.Adapter<?> adapter = openFirstPage();
        // One large jump skips past the trigger row without stopping on it, yet the next page must
        // still load.
        list().scrollBy(0, 100000);
        waitFor(() -> adapter.getItemCount() == 30);
    }

    @Test
    public void aFailedPageShowsTheErrorAndIsAskedForAgainOnTheNextScroll() throws Exception {
        RecyclerView.Adapter<?> adapter = openFirstPage();
        // The port is kept so that the server restarted below answers at the address the app
        // already uses.
        int port = server.getAddress().getPort();
        server.stop(0);
        scrollUntilLastVisible(10);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The failed page leaves the list at 15, with no loading row.
        assertEquals(15, adapter.getItemCount());
        dialog.cancel();

        server = StubServer.start(port, Paths.get("stubs/data"));
        scrollUntilLastVisible(10);
        waitFor(() -> adapter.getItemCount() == 30);
        // Row 15 is the first post of page two.
        assertEquals("헬 난이도 저항 맞추기", title(15));
    }

    @Test
    public void tapOpensThePostAndStarBookmarksIt() {
        openFirstPage();
        View post = row(1);
        post.findViewById(R.id.cv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://tips.example.com/board/1002", intent.getDataString());

        // This helper reads the same bookmark store the star writes to, so it can check each tap.
        DBHelper db = new DBHelper(activity);
        post.findViewById(R.id.iv_bookmark).performClick();
        assertTrue(db.is("스텔스 룬워드 만드는 법", "http://tips.example.com/board/1002") > 0);
        post.findViewById(R.id.iv_bookmark).performClick();
        assertFalse(db.isData("스텔스 룬워드 만드는 법"));
    }
}
