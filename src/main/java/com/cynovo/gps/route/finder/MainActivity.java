/*
 * Home screen that sends each button tap to another screen, to the maps app through a maps query
 * URI, or to a plain-text share. Interstitial ads gate two of the buttons. onCreate runs in a
 * fixed order: the location permission check, then view binding, then ad loading, then
 * registration of a receiver that reloads ads when a remove-ads purchase is broadcast; onDestroy
 * unregisters that receiver. Each location-based action builds a fresh LocationService. If it
 * reports a connection, a maps URI is built from its fix; otherwise checkConnectionUtils runs. The
 * direction dialog builds a start-and-destination URI from two typed addresses.
 */
package com.cynovo.gps.route.finder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import common.Moreapp.adapter.config.AppConfig;
import common.Moreapp.adapter.config.AppConstants;
import common.Moreapp.adapter.config.AppUtils;
import common.Moreapp.adapter.config.InAppPurchaseManager;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code that lets onRequestPermissionsResult recognise the answer to the location
     * request made in checkPermission.
     */
    private final int PERMISSION_REQUEST = 100;
    /**
     * Holds the activity itself, so anonymous listeners can use it where their own "this" would be
     * the listener.
     */
    private Context mContext;
    private InterstitialAd interstitialAd;
    private RelativeLayout where_go,more_app;
    private RelativeLayout direction_view,remove_ads_view,ivPrivacyPolicy;
    private ActionBrodcastListener mActionBroadcastReceiver;
    RelativeLayout btFindNearBy;
    private RelativeLayout ivRouteFinder,ivMyLocation,ivFavouritePlace,ivShareLocation;
    /**
     * Replaced with a new instance on every location action; it carries no state from one tap to
     * the next.
     */
    LocationService mLocationService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // On newer systems this may only start an asynchronous permission dialog; its outcome
        // arrives later in onRequestPermissionsResult, while onCreate carries on with the next
        // steps.
        checkAndroidVersion();
        // initView must run before initAds, because initAds hides remove_ads_view, which is looked
        // up here.
        initView();
        initAds();
        // Paired with unRegisterBroadcast in onDestroy.
        registerBroadcast();

    }

    private void initView() {
        btFindNearBy = findViewById(R.id.btFindNearBy);
        ivRouteFinder = findViewById(R.id.ivRouteFinder);
        ivMyLocation = findViewById(R.id.ivMyLocation);
        ivFavouritePlace = findViewById(R.id.ivFavouritePlace);
        ivShareLocation = findViewById(R.id.ivShareLocation);
        more_app = findViewById(R.id.more_app);
        ivPrivacyPolicy = findViewById(R.id.ivPrivacyPolicy);
        remove_ads_view = findViewById(R.id.remove_ads_view);
        where_go = findViewById(R.id.where_go);
        direction_view = findViewById(R.id.direction_view);
        try {
            // Any exception while setting the title is ignored, so the screen still loads when no
            // action bar is available.
            getSupportActionBar().setTitle(getString(R.string.actionbar_app_name));
        } catch (Exception e) {
        }
        // Hidden here and again in initAds, so the remove-ads button stays out of view.
        remove_ads_view.setVisibility(View.GONE);
        where_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Three outcomes. If an ad is loaded and AppUtils says ads should show, the ad
                    // is shown and WhereToGoActivity opens from onAdClosed. If an ad is loaded but
                    // ads are not needed, the screen opens at once. If no ad is loaded, a new load
                    // starts and the screen opens at once.
                    if (interstitialAd.isLoaded() && interstitialAd!=null) {
                        if (AppUtils.isBannerAdsNeedToShow(mContext)) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(mContext, WhereToGoActivity.class));
                        }
                    } else {
                        requestNewInterstitial();
                        startActivity(new Intent(mContext, WhereToGoActivity.class));
                    }
                // Set on every tap, replacing the listener set by any earlier tap of either
                // ad-gated button, so closing the ad opens the screen for the most recent tap.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(mContext, WhereToGoActivity.class));
                    }
                });

            }
        });
        direction_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sourceDestinationFinder();
            }
        });
        findViewById(R.id.about_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showAbout(mContext);
            }
        });

        remove_ads_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id is handed to InAppPurchaseManager; ActionBrodcastListener reloads
                // the ads when the ACTION_REMOVE_ADS_PURCHASED broadcast arrives.
                InAppPurchaseManager.getInstance().startPurchaseFlow(MainActivity.this, "com.cynovo.gps.route.finder.removeads");
            }
        });
        btFindNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same three-way gating as where_go, with NearByActivity as the target.
                if (interstitialAd.isLoaded() && interstitialAd!=null) {
                    if (AppUtils.isBannerAdsNeedToShow(mContext)) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(mContext, NearByActivity.class));
                    }
                } else {
                    requestNewInterstitial();
                    startActivity(new Intent(mContext, NearByActivity.class));
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(mContext, NearByActivity.class));

                    }
                });


            }
        });

        ivRouteFinder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ACTION_VIEW intent with no data, limited to the maps package, just opens that
                // app; if no activity in that package handles it, startActivity throws
                // ActivityNotFoundException.
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                final String appPackageName = "com.google.android.apps.maps";
                launchIntent.setPackage(appPackageName);
                startActivity(launchIntent);
            }
        });

        more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              AppUtils.moreAppClicked(mContext);
            }
        });

        ivMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLocationLaunch();
            }
        });
        ivFavouritePlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MyFavoritePlace.class));
            }
        });
        ivShareLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isConnected is false, nothing is shared and checkConnectionUtils runs
                // instead.
                mLocationService = new LocationService(mContext);
                if (mLocationService.isConnected()) {
                    double LATITUDE = mLocationService.getLatitude();
                    double LONGITUTED = mLocationService.getLongitude();
                    // A fix of 12.5, 77.25 gives "...maps?q=loc:12.5,77.25". It is sent as plain
                    // text behind the "Your Friend Location: " prefix to any app that accepts
                    // ACTION_SEND text.
                    String uri = "http://maps.google.com/maps?q=loc:" + LATITUDE + "," + LONGITUTED;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Your Friend Location: "+uri);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } else {
                    mLocationService.checkConnectionUtils();
                }
            }
        });
        ivPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.launchUrl(mContext, "https://privacy.example/policy");
            }
        });

    }

    private void initAds() {
        // A new InterstitialAd is built on every call, so when the receiver calls initAds again,
        // the click listeners use the new instance from then on.
        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(AppConfig.INTERSTITIAL_ADS_ID);

        // Load ads into Interstitial Ads
        requestNewInterstitial();
        RelativeLayout adsView = findViewById(R.id.bottom_adsview);
        // Fills the bottom banner container with the banner unit id through AppUtils.
        AppUtils.setAdsView(mContext, adsView, AppConfig.ADMOB_ADS_ID);
        remove_ads_view.setVisibility(View.GONE);

    }

    private void requestNewInterstitial() {
        // Builds a default request and starts an asynchronous load. isLoaded stays false until the
        // load finishes, which is why the click handlers fall back to opening their screen
        // directly.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void registerBroadcast() {
        // The field keeps this exact instance, because unregisterReceiver must be given the same
        // object that was registered.
        mActionBroadcastReceiver = new ActionBrodcastListener();
        IntentFilter intentFilter = new IntentFilter();
        // The same action that the purchase code broadcasts and that onReceive() checks.
        intentFilter.addAction(AppConstants.ACTION_REMOVE_ADS_PURCHASED);
        // Registered on the activity in onCreate, so broadcasts are received only until onDestroy.
        registerReceiver(mActionBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcast();
    }

    private void unRegisterBroadcast() {
        // The null check and the reset make unregistering happen at most once; unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (mActionBroadcastReceiver != null) {
            unregisterReceiver(mActionBroadcastReceiver);
            mActionBroadcastReceiver = null;
        }
    }

    public class ActionBrodcastListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("TEST", "onReceive");
            // mContext is set in onCreate before the receiver is registered. initAds rebuilds the
            // interstitial and the banner, and hides the remove-ads view again.
            if (mContext != null && action.equals(AppConstants.ACTION_REMOVE_ADS_PURCHASED)) {
                initAds();
            }
        }
    }

    private void myLocationLaunch() {
        // Same connection check as the share button. A fix of 12.5, 77.25 gives
        // "...q=loc:12.5,77.25 (Your Location)", where the bracketed text labels the point.
        mLocationService = new LocationService(this);
        if (mLocationService.isConnected()) {
            double LATITUDE = mLocationService.getLatitude();
            double LONGITUTED = mLocationService.getLongitude();
            final String appPackageName = "com.google.android.apps.maps";
            Intent gmmIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?q=loc:" + LATITUDE + "," + LONGITUTED + " (Your Location)"));
            gmmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setClassName pins the exact component, and setPackage restates the same package;
            // FLAG_ACTIVITY_NEW_TASK starts the maps activity in its own task.
            gmmIntent.setClassName(appPackageName, "com.google.android.maps.MapsActivity");
            gmmIntent.setPackage(appPackageName);
            startActivity(gmmIntent);
        } else {
            mLocationService.checkConnectionUtils();
        }
    }

    private void whereToGo() {
        // One-field variant of the direction dialog, in which the start is the current fix instead
        // of a typed address.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);

        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText destinationAddress = new EditText(this);
        destinationAddress.setHint(getString(R.string.source_hint));
        llLayout.addView(destinationAddress);

        alertBuilder.setView(llLayout);

        alertBuilder.setTitle(getString(R.string.where_you_go))
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                String desti = destinationAddress.getText().toString();
                // Empty text only shows a toast; no LocationService is created.
                if (!TextUtils.isEmpty(desti)) {
                    mLocationService = new LocationService(MainActivity.this);
                    if (mLocationService.isConnected()) {
                        // Start is the current fix, labelled " (Your Location)", and destination
                        // is the typed text, URI-encoded.
                        Intent mapsIntent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="+mLocationService.getLatitude()+","+mLocationService.getLongitude()+" (Your Location)&daddr="
                                        + Uri.encode(destinationAddress.getText().toString())));
                        mapsIntent.setClassName("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity");
                        startActivity(mapsIntent);
                    } else {
                        mLocationService.checkConnectionUtils();
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.empty_source_desti), Toast.LENGTH_SHORT).show();
                }
            }
        }).setIcon(R.mipmap.ic_launcher).show();

    }

    private void sourceDestinationFinder() {
        // Two-field dialog opened from direction_view; the typed source and destination both go
        // into the maps URI.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);

        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText sourceAddress = new EditText(this);
        sourceAddress.setHint(getString(R.string.source_hint));
        llLayout.addView(sourceAddress);
        final EditText destinationAddress = new EditText(this);
        destinationAddress.setHint(getString(R.string.destination_hint));
        llLayout.addView(destinationAddress);

        alertBuilder.setView(llLayout);

        alertBuilder.setTitle(getString(R.string.direction))
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling only dismisses the dialog; the final EditText references still hold
                // the typed text, which is read just after.
                dialog.cancel();
                String source = sourceAddress.getText().toString();
                String desti = destinationAddress.getText().toString();
                // Both fields must be non-empty; whitespace-only text still passes
                // TextUtils.isEmpty(). E.g. "A" and "B" give "...maps?saddr=A&daddr=B", with the
                // text URI-encoded.
                if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(desti)) {
                    // Only the typed addresses form the URI; this LocationService is used only
                    // through isConnected, to choose between opening maps and calling
                    // checkConnectionUtils.
                    mLocationService = new LocationService(MainActivity.this);
                    if (mLocationService.isConnected()) {
                        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
                                + Uri.encode(sourceAddress.getText().toString()) + "&daddr="
                                + Uri.encode(destinationAddress.getText().toString())));
                        mapsIntent.setClassName("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity");
                        startActivity(mapsIntent);
                    } else {
                        mLocationService.checkConnectionUtils();
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.empty_source_desti), Toast.LENGTH_SHORT).show();
                }
            }
        }).setIcon(R.mipmap.ic_launcher).show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_remove_ads);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id is passed to AppUtils. true is returned for every item, known or not, so
        // selection events are always consumed here.
        switch (item.getItemId()) {
            case R.id.action_like:
                AppUtils.updateRateClicked(mContext);
                break;
            case R.id.more_appz:
                AppUtils.moreAppClicked(mContext);
                break;
            case R.id.menu_feedback:
                AppUtils.sendFeedbackByEmail(mContext);
                break;
            case R.id.menu_about:
                AppUtils.showAbout(mContext);
                break;
            case R.id.privacy:
                AppUtils.launchUrl(mContext, "https://privacy.example/policy");
                break;

        }
        return true;
    }

    private void checkAndroidVersion() {
        // Runtime permissions begin at M. Below it, permissions are granted at install time and
        // initProcess() runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            initProcess();
        }
    }

    private void checkPermission() {
        // permission is already granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initProcess();
        } else {
            // permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code pass through with no action.
        if (requestCode == PERMISSION_REQUEST) {
            // an interrupted request delivers an empty result array
            // coarse location alone is enough, as in checkPermission()
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // Indexes follow the array built in checkPermission: 0 is coarse and 1 is fine, so
                // {DENIED, GRANTED} still reaches this branch.
                Log.d("TEST", "Accept Per");
                initProcess();
            } else {
                Log.d("TEST", "NOt Accept Per");
                // Denying both permissions ends the activity instead of continuing without location.
                finish();
            }

        }
    }

    private void initProcess() {

    }

}
