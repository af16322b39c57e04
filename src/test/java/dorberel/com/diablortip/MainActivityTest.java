/*
 * Two end-to-end checks of MainActivity's start. With the stub server up, the rune list fills and
 * the preference cache is written. With no server, the network error dialog appears.
 */
package dorberel.com.diablortip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppHarness {

    @Test
    public void showsServedRunesAndCachesBaseData() {
        launch();
        // The stub data serves 12 runes, and the rune tab lists each one.
        assertEquals(12, list().getAdapter().getItemCount());
        TextView title = row(0).findViewById(R.id.tv_tit);
        assertEquals("El 엘", title.getText().toString());
        String cache = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("KEY_BASE_DATA", "");
        // The cache holds Gson's form of the response, so the served name appears under its JSON
        // key.
        assertTrue(cache, cache.contains("\"name\":\"El 엘\""));
    }

    @Test
    public void withNoServerShowsTheErrorDialog() {
        // Stopping the server before launch makes the request fail. Setting the field to null
        // stops the @After method from stopping it a second time.
        server.stop(0);
        server = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onFailure runs only after the failed call reaches the main looper, so the test waits for
        // the dialog instead of checking at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.netErrTitle), dialog.getTitleView().getText().toString());
    }
}
