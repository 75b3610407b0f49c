/*
 * Runs the AppUtils jobs from MainActivity under Robolectric and checks the dialog or intent each
 * one produces. It then checks the ads rule in isBannerAdsNeedToShow and the remove-ads purchase
 * path through InAppPurchaseManager. Robolectric gives each test a fresh application, so the ads
 * flags start at their defaults in every test.
 */
package common.Moreapp.adapter.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cynovo.gps.route.finder.MainActivity;
import com.cynovo.gps.route.finder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The AppUtils jobs from the home screen's tiles and menu, the ads rule and the remove-ads purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * The same application the activities are built in, used for preferences and the package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aboutAndPrivacyPolicyTiles() {
        MainActivity activity = home();
        activity.findViewById(R.id.about_view).performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(activity.getString(R.string.about_text),
                ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(R.id.ivPrivacyPolicy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/policy", policy.getDataString());
    }

    @Test
    public void rateOpensTheStorePageOrItsWebPageWhenNoStoreAppIsThere() {
        MainActivity activity = home();
        // By default Robolectric records any started intent without resolving it, so the store
        // scheme goes through.
        shadowOf(activity).clickMenuItem(R.id.action_like);
        assertEquals("market://details?id=com.cynovo.gps.route.finder",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // only a browser is installed now
        shadowOf(app).checkActivities(true);
        // With activity checking on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves. Registering only an https browser makes the store scheme fail, so the
        // web fallback is started.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The browser must be both added and given the filter before it resolves https view
        // intents.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(activity).clickMenuItem(R.id.action_like);
        assertEquals("https://play.google.com/store/apps/details?id=com.cynovo.gps.route.finder",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackMailsTheSupportAddress() {
        MainActivity activity = home();
        shadowOf(activity).clickMenuItem(R.id.menu_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@developer.example", mail.getDataString());
        // The subject is the app name followed by the word feedback.
        assertEquals("GPS Route Finder feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void adsAreDueUntilTheBannerSettingIsOffOrAdsAreRemoved() {
        // True by default, with the banner setting on and no purchase recorded.
        assertTrue(AppUtils.isBannerAdsNeedToShow(app));
        SettingsPreferences.setBannerAdsNeedToShow(app, false);
        assertFalse(AppUtils.isBannerAdsNeedToShow(app));
        SettingsPreferences.setBannerAdsNeedToShow(app, true);
        // The banner setting is turned back on first, so only the purchase flag can make the next
        // check false.
        SettingsPreferences.setRemoveAds(app, true);
        assertFalse(AppUtils.isBannerAdsNeedToShow(app));
        // A home screen built after the purchase flag is set hides its banner area.
        assertEquals(View.GONE, home().findViewById(R.id.bottom_adsview).getVisibility());
    }

    @Test
    public void anUnpaidPurchaseChangesNothingAndAPaidOneRemovesTheAds() {
        MainActivity activity = home();
        View removeAds = activity.findViewById(R.id.remove_ads_view);
        View banner = activity.findViewById(R.id.bottom_adsview);
        removeAds.performClick();
        // The looper is idled so that work the click posted runs before the flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was sold yet, so the flag stays off and the banner stays visible.
        assertFalse(SettingsPreferences.isRemoveAds(app));
        assertEquals(View.VISIBLE, banner.getVisibility());

        // This call is the only difference between the two clicks, so it decides the second
        // outcome.
        InAppPurchaseManager.getInstance().getBillingHelper().sellForTest(AppConfig.SKU_PREMIUM1);
        removeAds.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsPreferences.isRemoveAds(app));
        // MainActivity's receiver rebuilt its ads on the broadcast
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aPurchaseBeforeBillingIsSetUpShowsTheError() {
        MainActivity activity = home();
        // Clears the static field that start-up filled, so the purchase runs as if billing were
        // never set up.
        InAppPurchaseManager.manager = null;
        activity.findViewById(R.id.remove_ads_view).performClick();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // The dialog shows login_needed_message instead of going on with a purchase.
        assertEquals(activity.getString(R.string.login_needed_message),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }
}
