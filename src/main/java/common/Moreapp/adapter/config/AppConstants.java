/*
 * Holds compile-time settings shared by the ads, storage, billing and sponsor-list code. These
 * include test device IDs for ad requests, feature switches, default values for preferences, file
 * and directory names, and intent action strings.
 */
package common.Moreapp.adapter.config;

public class AppConstants {

    /**
     * Setting addTestDevice() permission true
     * please add your test device hashed ID's
     */
    public static final boolean TEST_DEVICES_ADS_ENABLED = true;
    /**
     * Several of these entries hold the same value. All of them are gathered into TEST_DEVICES
     * below.
     */
    public static final String TEST_DEVICE_V = "9B46CCBE277E7CB141341DB5B18A94BB";
    public static final String TEST_DEVICE_LW = "9B46CCBE277E7CB141341DB5B18A94BB";
    public static final String TEST_DEVICE_LB = "9B46CCBE277E7CB141341DB5B18A94BB";
    public static final String TEST_DEVICE_N = "2E968C604359DBB0BB617CC750EDB55D";
    public static final String TEST_DEVICE_C = "9B46CCBE277E7CB141341DB5B18A94BB";
    public static final String TEST_DEVICE_CD = "2B711E83333465A03C89F5695390E60A";
    public static final String TEST_DEVICE_P = "9B46CCBE277E7CB141341DB5B18A94BB";

    public static final boolean LOG_ENABLED = false;

    public static final int GRID_COUNT = 2;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, which is one day; the product fits in an int
     * before it is widened to long. AppApplication compares the time since the stored install
     * timestamp against this value.
     */
    public static final long ADS_FETCH_DUARION = 24 * 60 * 60 * 1000;

    public static final String[] TEST_DEVICES = {TEST_DEVICE_V, TEST_DEVICE_N, TEST_DEVICE_LW, TEST_DEVICE_LB, TEST_DEVICE_C, TEST_DEVICE_P, TEST_DEVICE_CD};
    public static final String DATABASE_NAME = "gpsroute.db";
    /**
     * JSON text for an empty array. SettingsPreferences.getSponsorAds returns it as the default
     * before any list has been stored.
     */
    public static final String EMPTY_ARRAY = "[]";
    public static final String DIRECTORY_PATH = "/gpsroutefinder/image/";
    public static final String STORAGE_DIRECTORY = "/storage";
    public static final String STORAGE_SDCARD1_DIRECTORY = "/storage/sdcard1";
    public static final String STORAGE_USBOTG_DIRECTORY = "/storage/usbotg";
    public static final String ANDROID_DIRECTORY = "Android/data/";
    public static final String THUMBNAILS_DIRECTORY = ".thumbnails";
    public static final String STORAGE_EMULATED_DIRECTORY = "/storage/emulated";
    public static final String STORAGE_SECONDARY = "SECONDARY_STORAGE";
    public static final String ACTION_RENAME = "action.ACTION_RENAME";
    public static final String OWN_PACKAGE = "com.cynovo.gps.route.finder";
    public static final String EMAIL = "support@developer.example";
    public static final String SPACE = " ";
    public static final String COLON = ":";
    /**
     * InAppPurchaseManager broadcasts this action when the remove-ads item is bought, so receivers
     * can hide ads.
     */
    public static final String ACTION_REMOVE_ADS_PURCHASED = "android.action.ACTION_REMOVE_ADS_PURCHASED";

    /**
     * Turning On/Off the banner Ads
     */
    public static final boolean DEFAULT_ADS_NEED_TO_SHOW = true;

    /**
     * Setting to hide/show the Interstitial Ads
     */
    public static final boolean DEFAULT_INTESTIAL_NEED_TO_SHOW = true;

    /**
     * Remove Ads and InApp-Purchase codes
     */
    public static final boolean DEFAULT_REMOVE_ADS = false;
    public static final boolean INAPP_PURCHASE_ENABLED = false;
}
