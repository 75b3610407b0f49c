/*
 * Builds MainActivity the way the launcher does and checks what start-up leaves behind: the
 * recorded first run, the billing helper, the title, every tile, the hidden remove-ads tile, the
 * banner and the location permission request. It also draws the home screen into a PNG file, which
 * needs native graphics and a fixed screen size. The second test feeds permission results to
 * onRequestPermissionsResult to see which results close the screen.
 */
package com.cynovo.gps.route.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import common.Moreapp.adapter.config.AppApplication;
import common.Moreapp.adapter.config.InAppPurchaseManager;
import common.Moreapp.adapter.config.SettingsPreferences;

/**
 * The start, as Android makes it: the manifest's application, then the launcher activity. Run alone
 * (see README), it prints what the home screen shows and writes target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    /**
     * Every tile id; each tile is a ViewGroup whose first child is the TextView holding its label.
     */
    private static final int[] TILES = {R.id.where_go, R.id.direction_view, R.id.btFindNearBy, R.id.ivRouteFinder,
            R.id.ivMyLocation, R.id.ivFavouritePlace, R.id.ivShareLocation, R.id.more_app, R.id.about_view,
            R.id.ivPrivacyPolicy};

    @Test
    public void homeScreenShowsItsTilesAndAsksForLocation() throws Exception {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // application's onCreate and the activity's start-up have both run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // AppApplication.onCreate ran its start-up work: the first run is recorded, billing set up
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertFalse(SettingsPreferences.isFirstTimeUser(activity));
        assertNotNull(InAppPurchaseManager.getInstance().getBillingHelper());

        CharSequence title = activity.getSupportActionBar().getTitle();
        assertEquals("GPS Route Finder", title);
        System.out.println("Title: " + title);
        for (int id : TILES) {
            View tile = activity.findViewById(id);
            // A tile whose first child is not a TextView fails here with a ClassCastException.
            CharSequence word = ((TextView) ((ViewGroup) tile).getChildAt(0)).getText();
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertTrue(word.length() > 0);
            System.out.println("Tile: " + word);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.remove_ads_view).getVisibility());
        // the banner area holds the banner while ads are due
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bottom_adsview)).getChildCount());
        // Only the last permission request is checked, and only for whether it includes fine
        // location.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        View root = activity.getWindow().getDecorView();
        // The decor view is sized by the screen qualifiers above, so the bitmap matches the
        // configured screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under the working directory of the test run.
        File screenshot = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            // PNG is lossless, so quality 100 has no effect; compress returns false if writing
            // fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + screenshot.getAbsolutePath());
    }

    @Test
    public void grantedLocationKeepsTheScreenDeniedFinishesIt() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 100 lists coarse first and fine second, and the grant arrays follow that
        // order.
        granted.onRequestPermissionsResult(100, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());

        MainActivity coarseOnly = Robolectric.buildActivity(MainActivity.class).setup().get();
        coarseOnly.onRequestPermissionsResult(100, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Coarse alone is enough to keep the screen open.
        assertFalse(coarseOnly.isFinishing());

        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        denied.onRequestPermissionsResult(100, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The activity finishes only when both permissions are denied.
        assertTrue(denied.isFinishing());
    }
}
