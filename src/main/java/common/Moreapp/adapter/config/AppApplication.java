/*
 * Runs once per app process at start-up. It stores the application context in a static field for
 * code that has no context of its own. It then decides whether to refresh the sponsored-app list,
 * using an install timestamp and a fetch flag kept in SettingsPreferences with a one-day window.
 * Finally, it starts billing if ads have not been removed.
 */
package common.Moreapp.adapter.config;

import android.app.Application;
import android.content.Context;

import common.Moreapp.manager.AdsSpotManager;
import common.Moreapp.manager.Logging;

public class AppApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(getApplicationContext());
        initWearAds();
        checkPurchases();
    }

    private void initWearAds() {
        // On first launch the install time is set to now, so the first day counts from that
        // moment. The fetch flag still defaults to true on that launch.
        if (SettingsPreferences.isFirstTimeUser(mContext)) {
            SettingsPreferences.setFirstTimeUser(mContext, false);
            SettingsPreferences.setCurrentInstallTime(mContext, System.currentTimeMillis());
        }
        long installTime = SettingsPreferences.getCurrentInstallTime(mContext);
        long current = System.currentTimeMillis();
        // Example: with install time T and a launch at T plus 25 hours, the difference exceeds the
        // one-day ADS_FETCH_DUARION. The flag is set and the timestamp is reset, which starts a
        // new one-day window.
        if ((current - installTime) > AppConstants.ADS_FETCH_DUARION) {
            SettingsPreferences.setSponserAdsFetch(mContext, true);
            SettingsPreferences.setCurrentInstallTime(mContext, System.currentTimeMillis());
            Logging.d("TEST", "****need to fech ad");
        } else {
            Logging.d("TEST", "Not need to fech ad");
        }

        // The server is contacted only when the flag is set and the device is online; otherwise
        // nothing is fetched.
        if (SettingsPreferences.isSponserAdsFetch(mContext) && AppUtils.isInternetConnected(mContext)) {
            Logging.d("pushAddAdsSpot from server");
            AdsSpotManager.pushAddAdsSpot(mContext);
        } else {
            Logging.d("pushAddAdsSpot from local");
        }
    }

    private void checkPurchases() {
        // Billing is started only while ads are not marked as removed.
        if (!SettingsPreferences.isRemoveAds(mContext)) {
            InAppPurchaseManager.getInstance().initiate(mContext);
        }
    }

    private void cleanUp() {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        cleanUp();
    }

    private static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return mContext;
    }

    synchronized public void sendGAEvent(String eventCategory, String eventAction,
                                         String eventLabel) {

    }

    public void sendFBEvent(String eventName, String eventKey, String eventValue) {

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
