/*
 * Reads one last known location when it is built and hands out its coordinates. Callers build a
 * new instance for each action, check isConnected, and then either read the latitude and longitude
 * or call checkConnectionUtils. No location updates are requested, so the value never changes
 * after construction.
 */
package com.cynovo.gps.route.finder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's current fix: the last known location of an enabled provider, GPS first, then the
 * network.
 */
public class LocationService {
    /**
     * Kept for the dialog and for starting the settings screen in checkConnectionUtils.
     */
    private final Context mContext;
    /**
     * Stays null when no enabled provider had a last known location.
     */
    private Location mLocation;

    public LocationService(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // The null check makes GPS win: once GPS gives a location, the network provider is
            // never asked. A disabled GPS, or one with no location, falls through to the network.
            if (mLocation == null && locationManager.isProviderEnabled(provider)) {
                mLocation = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    public boolean isConnected() {
        return mLocation != null;
    }

    /**
     * Call this only after isConnected returned true, since mLocation is read without a null
     * check.
     */
    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation.getLongitude();
    }

    /**
     * Tells the user that the location is off or not known yet, and offers the location settings.
     */
    public void checkConnectionUtils() {
        new AlertDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.location_unknown))
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
