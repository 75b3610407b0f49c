/*
 * Reads and writes the app's settings through static helpers over one private SharedPreferences
 * file. Each setter opens an editor, stores one key and calls commit, which writes to disk before
 * returning. Each getter supplies its own default when the key is missing. Ad refresh timing, ad
 * visibility, the remove-ads purchase and the cached sponsor list are kept here, so
 * AppApplication, the billing manager and other code share that state through these keys.
 */
package common.Moreapp.adapter.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences {
    /**
     * Name of the shared file. Renaming it, or any key string below, makes previously stored
     * values unreachable, because lookups use the exact name.
     */
    private static final String PREFS = "appLock_pref";
    private static final String UNKNOWN_ANNOUNCE = "unknown_announce";
    private static final String IS_ANNOUNCE_SILENT = "is_announce_silent";
    private static final String TIME_SPEAK = "time_speak";
    private static final String CURRENT_INSTALL = "current_install";
    private static final String NAME_PREFIX = "name_prefix";
    private static final String MSG_PREFIX = "msg_prefix";
    private static final String IS_FIRST ="is_first";
    private static final String IS_ADS_FETCH ="is_ads_fetch";
    /**
     * Public, unlike most of the keys, so code outside this class can refer to it by name.
     */
    public static final String IS_ADS_NEEDS_TO_SHOW ="is_ads_needs_to_show";

    public static final String REMOVE_ADS ="remove_ads";
    private static final String SPONSOR_SERVER ="sponsor_server";
    private static final String SPONSOR_ADS ="sponsor_ads";

    public static void setAnnounceSilentOn(Context context, boolean status) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(IS_ANNOUNCE_SILENT, status);
        // commit blocks until the write finishes, so a caller on the main thread waits for the
        // disk.
        prefEditor.commit();
    }

    public static boolean isAnnounceSilentOn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_ANNOUNCE_SILENT, false);
    }

    public static void setTimeAnnounceValue(Context context, String number) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(TIME_SPEAK, number);
        prefEditor.commit();
    }

    public static String getTimeAnnounceValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // Stored as a string rather than a number, and defaults to "2" when never set.
        return prefs.getString(TIME_SPEAK, "2");
    }

    public static void setUnknwonNumberAnnounceOn(Context context, boolean status) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(UNKNOWN_ANNOUNCE, status);
        prefEditor.commit();
    }

    public static boolean isUnknwonNumberAnnounceOn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // Defaults to true, so this announcement is on until it is turned off.
        return prefs.getBoolean(UNKNOWN_ANNOUNCE, true);
    }

    public static void setCurrentInstallTime(Context context, long status) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putLong(CURRENT_INSTALL, status);
        prefEditor.commit();
    }

    public static long getCurrentInstallTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // Returns 0 when nothing is stored. AppApplication writes it on first launch before
        // reading it, so the one-day ad window starts at the first launch rather than at 0.
        return prefs.getLong(CURRENT_INSTALL, 0);
    }

    public static void setFirstTimeUser(Context context, boolean status) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(IS_FIRST, status);
        prefEditor.commit();
    }

    public static boolean isFirstTimeUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // Returns true until setFirstTimeUser(false) is stored, which AppApplication does on the
        // first launch.
        return prefs.getBoolean(IS_FIRST, true);
    }

    public static void setSponserAdsFetch(Context context, boolean status) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(IS_ADS_FETCH, status);
        prefEditor.commit();
    }

    public static boolean isSponserAdsFetch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install requests sponsor ads at once if the device is
        // online.
        return prefs.getBoolean(IS_ADS_FETCH, true);
    }

    public static void setBannerAdsNeedToShow(Context context, boolean status) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(IS_ADS_NEEDS_TO_SHOW, status);
        prefEditor.commit();
    }

    public static boolean isBannerAdsNeedToShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // Defaults to true, so ads are treated as wanted until this is stored as false.
        return prefs.getBoolean(IS_ADS_NEEDS_TO_SHOW, true);
    }

    public static void setRemoveAds(Context context, boolean status) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(REMOVE_ADS, status);
        // Written by the billing manager's inventory check and by its purchase callback.
        prefEditor.commit();
    }

    public static boolean isRemoveAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // Falls back to AppConstants.DEFAULT_REMOVE_ADS, which is false, so ads stay on for a
        // fresh install.
        return prefs.getBoolean(REMOVE_ADS, AppConstants.DEFAULT_REMOVE_ADS);
    }

    public static void setSponsorServer(Context context, String address) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(SPONSOR_SERVER, address);
        prefEditor.commit();
    }

    public static String getSponsorServer(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // The address of the list of sponsored apps; the default is a placeholder.
        return prefs.getString(SPONSOR_SERVER, AppConfig.SPONSOR_SERVER_URL);
    }

    public static void setSponsorAds(Context context, String list) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        // Stores the text exactly as given; nothing here checks that it is valid JSON.
        prefEditor.putString(SPONSOR_ADS, list);
        prefEditor.commit();
    }

    public static String getSponsorAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        // The JSON text of the last list fetched from the sponsor server; an empty list until then.
        return prefs.getString(SPONSOR_ADS, AppConstants.EMPTY_ARRAY);
    }
}
