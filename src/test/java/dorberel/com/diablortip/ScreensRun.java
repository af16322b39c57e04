/*
 * Launches the app and visits the rune, runeword, tips and bookmark tabs in that order. Before
 * each capture, it waits for the tab's list to have rows. It stars the first runeword and the
 * first post on the way, so the bookmark tab has entries to show. NATIVE graphics mode makes
 * Robolectric draw real pixels into the bitmaps.
 */
package dorberel.com.diablortip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dorberel.com.diablortip.adapter.InvenListAdapter;

/**
 * The start command (README): opens each tab as a user would and saves what it shows to
 * target/screens/<tab>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensRun extends AppHarness {

    @Test
    public void openEachTab() throws IOException {
        launch();
        waitFor(() -> list().getChildCount() > 0);
        save("rune");

        selectTab(R.id.navigation_runeword);
        waitFor(() -> list().getChildCount() > 0);
        // This star and the one on the tips tab are what the bookmark tab lists later in the run.
        list().getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        save("runeword");

        selectTab(R.id.navigation_inven);
        // The condition also requires the InvenListAdapter, so rows from any other adapter on the
        // same list do not count.
        waitFor(() -> list().getAdapter() instanceof InvenListAdapter && list().getChildCount() > 0);
        list().getChildAt(0).findViewById(R.id.iv_bookmark).performClick();
        save("inven");

        selectTab(R.id.navigation_bookmark);
        waitFor(() -> activity.findViewById(R.id.rv) != null);
        save("bookmark");
    }

    private void save(String tab) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after launch has laid it out, and the bitmap takes that
        // size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Lets Glide's images arrive, then draws twice, as frames would, so that their cross-fade ends
        for (int frame = 0; frame < 2; frame++) {
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
            root.draw(new Canvas(bitmap));
        }
        // The path is relative to the working directory the tests run in.
        File file = new File("target/screens/" + tab + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
