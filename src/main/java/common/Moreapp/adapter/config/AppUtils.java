/*
 * Static helpers called from the home screen's tiles and menu. Each takes the caller's Context and
 * either shows a dialog or starts an activity. The ads helpers combine two SettingsPreferences
 * flags into one rule, which setAdsView applies to a banner container.
 */
package common.Moreapp.adapter.config;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.cynovo.gps.route.finder.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import common.Moreapp.manager.MoreAppActivity;

/**
 * The app's shared actions: the about dialog, links, rating, feedback, More apps and the ads.
 */
public class AppUtils {

    public static void showAbout(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(context.getString(R.string.about_text))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void launchUrl(Context context, String url) {
        // Throws ActivityNotFoundException when no activity handles the URI, which
        // updateRateClicked relies on.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens this app's page in the store app, or on the store's web site when no store app is there.
     */
    public static void updateRateClicked(Context context) {
        String packageName = context.getPackageName();
        try {
            // The store scheme is tried first; if nothing handles it, the caught exception sends
            // the same package id to the web page.
            launchUrl(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            launchUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void sendFeedbackByEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConstants.EMAIL));
        // The subject is the app name followed by the word feedback.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " feedback");
        context.startActivity(intent);
    }

    public static void moreAppClicked(Context context) {
        context.startActivity(new Intent(context, MoreAppActivity.class));
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so that case counts as not
        // connected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Ads are due while the banner setting is on and the remove-ads purchase is not recorded.
     */
    public static boolean isBannerAdsNeedToShow(Context context) {
        return SettingsPreferences.isBannerAdsNeedToShow(context) && !SettingsPreferences.isRemoveAds(context);
    }

    /**
     * Puts a banner with the given unit id into the layout while ads are due, else hides the layout.
     */
    public static void setAdsView(Context context, RelativeLayout layout, String adUnitId) {
        // Clearing first means repeated calls, such as after the ads flags change, leave at most
        // one banner.
        layout.removeAllViews();
        if (isBannerAdsNeedToShow(context)) {
            AdView adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // GONE also frees the space the banner would take in the layout.
            layout.setVisibility(View.GONE);
        }
    }
}
