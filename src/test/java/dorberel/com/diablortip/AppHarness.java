package dorberel.com.diablortip;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import dorberel.com.diablortip.parser.BaseDataParser;
import stub.StubServer;

/**
 * Starts the stub server on the app's base_url port and MainActivity against it, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppHarness.PhoneResources.class)
public abstract class AppHarness {

    protected HttpServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        BaseDataParser.getInstance().setBaseData(null);
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        server = StubServer.start(port, Paths.get("stubs/data"));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Launches MainActivity and waits until the base data has come and the 룬 tab shows. */
    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> BaseDataParser.getInstance().getBaseData() != null);
    }

    /** Runs the main looper and its clock, as a phone would, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void selectTab(int itemId) {
        activity.<BottomNavigationView>findViewById(R.id.nav_view)
                .setSelectedItemId(itemId);
        shadowOf(getMainLooper()).idle();
    }

    /** Takes the shown tab's view down and builds it again on the same fragment, as going back to it does. */
    protected void recreateView() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.nav_host_fragment);
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
    }

    protected RecyclerView list() {
        return activity.findViewById(R.id.shimmer_recycler_view);
    }

    /** The shown row at this adapter position, after the list has been laid out. */
    protected View row(int position) {
        shadowOf(getMainLooper()).idle();
        list().scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the query into the search box, as a user would. */
    protected void search(String query) {
        FloatingSearchView searchView = activity.findViewById(R.id.floating_search_view);
        searchView.setSearchFocused(true);
        activity.<EditText>findViewById(R.id.search_bar_text).setText(query);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A phone's getIdentifier takes "@drawable/name" as well as "name" (the adapters look their
     * icons up so); Robolectric's takes only the latter.
     */
    @Implements(Resources.class)
    public static class PhoneResources extends ShadowResources {
        @RealObject
        private Resources resources;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            return reflector(ResourcesReflector.class, resources)
                    .getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            int getIdentifier(String name, String defType, String defPackage);
        }
    }
}
