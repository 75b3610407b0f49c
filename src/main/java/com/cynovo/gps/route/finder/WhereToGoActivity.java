/*
 * Shows a destination box and a button. A click may first show a full-screen interstitial ad, then
 * sends the destination to the maps app as a directions request that starts at the device's
 * current coordinates. initAds loads the interstitial and sets up the bottom banner when the
 * screen is created. goDestination runs either straight from the click or from the ad's close
 * callback, so navigation follows the ad rather than competing with it. Whether ads appear is read
 * from AppUtils.isBannerAdsNeedToShow each time.
 */
package com.cynovo.gps.route.finder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import common.Moreapp.adapter.config.AppConfig;
import common.Moreapp.adapter.config.AppUtils;

/**
 * WhereToGoActivity Class is responsible for opening directions to the entered destination
 */
public class WhereToGoActivity extends Activity {
    /**
     * The <code>Button</code> object for Initiating the journey
     */
    private Button go_btn;
    /**
     * The <code>EditText</code> object of the text box where the destination
     * address will be added
     */
    private EditText edittext_destination;
    /**
     * The <code>LocationService</code> object for checking connection
     * and getting the current location
     */
    private LocationService mLocationService;
    /**
     * The <code>InterstitialAd</code> object to show the Ads image
     */
    private InterstitialAd interstitialAd;
    /**
     * Set to this activity in onCreate before initAds runs, and cleared in onDestroy.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.where_go_layout);
        // This must be assigned before initAds, because initAds passes mContext to
        // AppUtils.setAdsView and AppUtils.isBannerAdsNeedToShow.
        mContext = this;
        initAds();
        edittext_destination = findViewById(R.id.edittext_destination);
        go_btn = findViewById(R.id.go_btn);

        /**
         * A <code>OnClickListener</code> object on button click action
         */
        go_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /** Called when the Button is clicked */
                if (interstitialAd.isLoaded() && interstitialAd != null) {
                    // A loaded ad is shown only when the ads setting allows it. Otherwise
                    // navigation starts at once and the loaded ad is kept for a later click.
                    if (AppUtils.isBannerAdsNeedToShow(mContext)) {
                        interstitialAd.show();
                    } else {
                        goDestination();
                    }
                } else {
                    // With no ad ready, a new load is started for the next click, and the user is
                    // not kept waiting.
                    requestNewInterstitial();
                    goDestination();
                }
                // The listener is replaced on every click. When a shown ad is dismissed,
                // onAdClosed reads the destination box as it is at that moment and starts
                // navigation.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        goDestination();
                    }
                });
            }
        });
    }

    private void initAds() {
        //generate interstitial Ads
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConfig.INTERSTITIAL_ADS_ID);
        // Loading starts here so the interstitial can become ready while the user is typing,
        // before the first click.
        requestNewInterstitial();
        RelativeLayout adsView = findViewById(R.id.bottom_adsview);
        AppUtils.setAdsView(mContext, adsView, AppConfig.ADMOB_ADS_ID);
        // The banner slot is hidden with GONE rather than INVISIBLE, so it takes no space in the
        // layout when ads are off.
        if (AppUtils.isBannerAdsNeedToShow(mContext)) {
            adsView.setVisibility(View.VISIBLE);
        } else {
            adsView.setVisibility(View.GONE);
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void goDestination() {
        // An empty box shows a toast and starts nothing. A new LocationService is created on every
        // attempt, so the position is read fresh each time.
        String desti = edittext_destination.getText().toString();
        if (!TextUtils.isEmpty(desti)) {
            mLocationService = new LocationService(this);
            if (mLocationService.isConnected()) {
                // For example, "Main St" becomes daddr=Main%20St because Uri.encode escapes the
                // space. saddr is the latitude and longitude joined by a comma, followed by the "
                // (Your Location)" label.
                Intent intent =
                        new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="
                                        + mLocationService.getLatitude() + ","
                                        + mLocationService.getLongitude()
                                        + " (Your Location)&daddr=" + Uri.encode(edittext_destination.getText().toString())));
                // The intent is pinned to the maps app's activity by class name, so no chooser
                // appears and the link goes straight to that app.
                intent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(intent);
            } else {
                // Without a connection no intent is sent, and the connection handling is left to
                // LocationService.
                mLocationService.checkConnectionUtils();
            }
        } else {
            Toast.makeText(this, getString(R.string.empty_source_desti), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // These references are dropped before super.onDestroy, so this instance no longer holds
        // the views or the context.
        edittext_destination = null;
        go_btn = null;
        mLocationService = null;
        mContext = null;
        super.onDestroy();
    }
}
