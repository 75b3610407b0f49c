/*
 * Wraps Log.d behind the AppConstants.LOG_ENABLED switch; the one-argument form logs under the
 * Moreapp tag.
 */
package common.Moreapp.manager;

import android.util.Log;

import common.Moreapp.adapter.config.AppConstants;

/**
 * Debug logging that is written only while AppConstants.LOG_ENABLED is on.
 */
public class Logging {
    private static final String TAG = "Moreapp";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (AppConstants.LOG_ENABLED) {
            Log.d(tag, message);
        }
    }
}
