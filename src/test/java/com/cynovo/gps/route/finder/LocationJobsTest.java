/*
 * Exercises the home screen tiles that need the current location, each through the intent it
 * starts. setFix and home are shared with FavoritePlacesTest: setFix must run before a screen
 * builds its LocationService, and home grants the location permission before building
 * MainActivity. Each test asserts the exact URI, which pins the coordinate and encoding formats
 * the screens use.
 */
package com.cynovo.gps.route.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that start from the current fix: where to go, directions, my location, share location,
 * find nearby, and the route finder tile.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    /**
     * Enables only the GPS provider and gives it a last known location, which is the provider
     * LocationService asks first.
     */
    static void setFix(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static MainActivity home() {
        // Granted on the application before setup, so the activity is built with the permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the intent the click started, or null when it started none.
     */
    private Intent clickTile(MainActivity activity, int tile) {
        activity.findViewById(tile).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void whereToGoOpensDirectionsFromTheFixToTheTypedDestination() {
        setFix(12.5, 77.25);
        Intent opened = clickTile(home(), R.id.where_go);
        assertEquals(WhereToGoActivity.class.getName(), opened.getComponent().getClassName());

        WhereToGoActivity whereToGo = Robolectric.buildActivity(WhereToGoActivity.class, opened).setup().get();
        ((EditText) whereToGo.findViewById(R.id.edittext_destination)).setText("Main St & 5th");
        whereToGo.findViewById(R.id.go_btn).performClick();
        Intent maps = shadowOf(whereToGo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The source is the coordinates labelled Your Location, and the destination is encoded, so
        // spaces become %20 and the ampersand becomes %26.
        assertEquals("http://maps.google.com/maps?saddr=12.5,77.25 (Your Location)&daddr=Main%20St%20%26%205th",
                maps.getDataString());
        // The intent names the maps app's package in its component.
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
    }

    private void fillDirections(MainActivity activity, String source, String destination) {
        activity.findViewById(R.id.direction_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the source field at child 0 and the destination field at child
        // 1.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(source);
        ((EditText) fields.getChildAt(1)).setText(destination);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main thread before the test reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void directionsDialogOpensMapsFromSourceToDestination() {
        setFix(12.5, 77.25);
        MainActivity activity = home();
        fillDirections(activity, "Airport", "Station");
        Intent maps = shadowOf(activity).getNextStartedActivity();
        // The typed source and destination go in as typed, and the location is not used.
        assertEquals("http://maps.google.com/maps?saddr=Airport&daddr=Station", maps.getDataString());

        fillDirections(activity, "Airport", "");
        assertEquals("Please fill in the place first", ShadowToast.getTextOfLatestToast());
        // An empty destination shows the toast and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myLocationAndShareLocationUseTheFix() {
        setFix(12.5, 77.25);
        MainActivity activity = home();
        Intent maps = clickTile(activity, R.id.ivMyLocation);
        assertEquals("http://maps.google.com/maps?q=loc:12.5,77.25 (Your Location)", maps.getDataString());

        Intent share = clickTile(activity, R.id.ivShareLocation);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends a text message with the map address but without the Your Location label.
        assertEquals("Your Friend Location: http://maps.google.com/maps?q=loc:12.5,77.25",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAFixTheLocationJobsOfferTheLocationSettings() {
        // No setFix here, so no provider is enabled and the location jobs have nothing to read.
        MainActivity activity = home();
        assertEquals(null, clickTile(activity, R.id.ivMyLocation));
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's click before the settings intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void findNearbySearchesMapsAroundTheFix() {
        setFix(12.5, 77.25);
        Intent opened = clickTile(home(), R.id.btFindNearBy);
        assertEquals(NearByActivity.class.getName(), opened.getComponent().getClassName());

        NearByActivity nearBy = Robolectric.buildActivity(NearByActivity.class, opened).setup().get();
        ((EditText) nearBy.findViewById(R.id.edittext_place)).setText("petrol station");
        nearBy.findViewById(R.id.search_btn).performClick();
        // Only the place text is encoded; the coordinates go in as the text of the doubles.
        assertEquals("geo:12.5,77.25?q=petrol%20station", shadowOf(nearBy).getNextStartedActivity().getDataString());
    }

    @Test
    public void routeFinderOpensTheMapsApp() {
        Intent maps = clickTile(home(), R.id.ivRouteFinder);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // This tile needs no location and targets the maps app by package alone.
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }
}
