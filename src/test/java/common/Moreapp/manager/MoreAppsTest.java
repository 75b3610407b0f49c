/*
 * Tests the more-apps screen under Robolectric. One test serves files from stubs/sponsor over a
 * loopback HTTP server and points the sponsor-server setting at it. It then reruns the application
 * start so the list is fetched, opens the screen and checks the grid, a cell click and the back
 * control. The other test opens the screen with nothing stored and expects the no-app-found view.
 * Both tests reach the screen through openMoreApps.
 */
package common.Moreapp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynovo.gps.route.finder.MainActivity;
import com.cynovo.gps.route.finder.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Moreapp.adapter.config.SettingsPreferences;

/**
 * More apps: the sponsor list fetched at the start from a sponsor server on loopback (serving
 * stubs/sponsor/), then shown in the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Clicks more_app on a fully set-up MainActivity and checks that the started intent targets
     * MoreAppActivity. It then builds MoreAppActivity from that same intent, so it gets whatever
     * extras the home screen passed.
     */
    private MoreAppActivity openMoreApps() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.more_app).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), opened.getComponent().getClassName());
        MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class, opened).setup().get();
        // the list is read off the main thread and shown from the main looper
        RecyclerView grid = moreApps.findViewById(R.id.recycler_view);
        // Polls at most 100 times with a 50 ms sleep, about 5 seconds in all, idling the main
        // looper each round so posted work runs. It stops once the grid has an adapter or
        // no_app_found is no longer GONE, and returns even if neither happens.
        for (int i = 0; i < 100 && grid.getAdapter() == null
                && moreApps.findViewById(R.id.no_app_found).getVisibility() == View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return moreApps;
    }

    @Test
    public void theListFetchedAtTheStartFillsTheGrid() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when the setting is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/sponsor relative to the working directory,
            // so a request for /apps.json reads stubs/sponsor/apps.json.
            byte[] body = Files.readAllBytes(Paths.get("stubs/sponsor", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            SettingsPreferences.setSponsorServer(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json");
            // the start again, now with the setting pointing at the loopback server
            RuntimeEnvironment.getApplication().onCreate();
            // Waits up to about 5 seconds while isSponserAdsFetch reports true, then requires the
            // stored ads to mention Trail Compass.
            for (int i = 0; i < 100 && SettingsPreferences.isSponserAdsFetch(RuntimeEnvironment.getApplication()); i++) {
                Thread.sleep(50);
            }
            assertTrue(SettingsPreferences.getSponsorAds(RuntimeEnvironment.getApplication()).contains("Trail Compass"));

            MoreAppActivity moreApps = openMoreApps();
            RecyclerView grid = moreApps.findViewById(R.id.recycler_view);
            assertEquals(View.VISIBLE, grid.getVisibility());
            // Expects two columns holding the three entries of the served list.
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(3, grid.getAdapter().getItemCount());
            // The second laid-out child, expected to show the second entry.
            View cell = grid.getChildAt(1);
            assertEquals("Fuel Log", ((TextView) cell.findViewById(R.id.grid_item_title)).getText().toString());
            assertEquals("Auto", ((TextView) cell.findViewById(R.id.grid_item_cateogry)).getText().toString());

            cell.performClick();
            // Clicking a cell starts an activity whose data is that entry's link.
            assertEquals("https://apps.example/fuel-log", shadowOf(moreApps).getNextStartedActivity().getDataString());
            moreApps.findViewById(R.id.backLayout).performClick();
            assertTrue(moreApps.isFinishing());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void nothingStoredShowsNoAppFound() throws Exception {
        MoreAppActivity moreApps = openMoreApps();
        assertEquals(View.VISIBLE, moreApps.findViewById(R.id.no_app_found).getVisibility());
        assertEquals(View.GONE, moreApps.findViewById(R.id.recycler_view).getVisibility());
    }
}
