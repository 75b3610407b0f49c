/*
 * Wraps the in-app billing helper for one item, the remove-ads SKU, behind a lazily created single
 * instance. initiate builds the helper and starts setup; a successful setup triggers an inventory
 * query whose callback stores whether that SKU is owned in SettingsPreferences. startPurchaseFlow
 * launches a purchase only after setup has succeeded, and the purchase callback records the
 * removal and broadcasts ACTION_REMOVE_ADS_PURCHASED. mContext is shared by these paths and is
 * replaced by whichever context was passed last.
 */
package common.Moreapp.adapter.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.cynovo.gps.route.finder.R;

public class InAppPurchaseManager {

    private Context mContext;
    private IabHelper mBillingHelper;
    private AlertDialog mErrorDialog;
    /**
     * Set only by the setup callback, so it stays false until setup finishes. Purchases and
     * inventory queries are refused until then.
     */
    private boolean mIsBillingSetupSuccess;
    /**
     * Volatile, so a reference written on one thread is visible to others.
     */
    public static volatile InAppPurchaseManager manager = null;


    boolean mIsPremium1Purchased = false;
    boolean mIsPremium2Purchased = false;
    boolean mIsPremium3Purchased = false;
    boolean mIsRemoveAdsPurchased = false;
    boolean mIsPremiumUserPurchased = false;
    boolean mSubscribedToInfiniteGas = false;

    public IabHelper getBillingHelper() {
        return mBillingHelper;
    }

    /**
     * Creates the instance on the first call and returns the same one afterward.
     */
    public static InAppPurchaseManager getInstance() {
        if (manager == null) {
            manager = new InAppPurchaseManager();
        }
        return manager;
    }

    private InAppPurchaseManager() {

    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Setup is asynchronous, so this returns before billing is ready. No purchase can start until
     * the callback has set mIsBillingSetupSuccess.
     */
    public void initiate(Context context) {
        this.mContext = context;
        String base64EncodedPublicKey = AppConfig.base64EncodedPublicKey;
        /* base64EncodedPublicKey should be YOUR APPLICATION'S PUBLIC KEY
       * (that you got from the Google Play developer console).
       * This is not your developer public key,
       * it's the * Google Play public key that's associated with your app.
       * Play Console ----> Your Application ---->
       * Service & APIs ----> Application's Public Key field
       */
        mBillingHelper = new IabHelper(context, base64EncodedPublicKey);
        mBillingHelper.enableDebugLogging(false);
        mBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d("TEST", "IAP Setup finished.");
                if (result.isSuccess()) {
                    mIsBillingSetupSuccess = true;
                    Log.d("TEST", "IAP Setup successful. Querying inventory.");
                    checkPurchases();
                } else {
                    mIsBillingSetupSuccess = false;
                }
            }
        });
    }

    /**
     * Runs from the setup callback, after the success flag has been set.
     */
    private void checkPurchases() {
        if (mIsBillingSetupSuccess) {
            mBillingHelper.queryInventoryAsync(mGotInventoryListener);
        }
    }

    public void startPurchaseFlow(Activity context, String sku) {
        mContext = context;
        if (mIsBillingSetupSuccess) {
            if (mBillingHelper != null) {
                // Marks any earlier asynchronous helper operation as finished first, so the new
                // purchase flow is not refused as a concurrent one.
                mBillingHelper.flagEndAsync();
                Log.d("TEST", "IAP startPurchaseFlow ");
                // The result comes back with request code REQUEST_PURCHASES_ADS and is reported to
                // mPurchaseFinishedListener.
                mBillingHelper.launchPurchaseFlow(context, sku, AppConfig.REQUEST_PURCHASES_ADS, mPurchaseFinishedListener);
            }
        } else {
            // If setup has not succeeded, the user sees an error dialog instead.
            showAlertDialog(context, context.getResources().getString(R.string.error), context.getResources().getString(R.string.login_needed_message));
        }
    }

    // LISTENER CALL BACK FOR INVENTORY QUERY
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("TEST", "IAP Query inventory finished.");
            if (mBillingHelper == null) {
                Log.d("TEST", "IAP mBillingHelper null");
                return;
            }
            if (result.isFailure()) {
                Log.d("TEST", "IAP Failed to query inventory: " + result);
                return;
            }
            Log.d("TEST", "IAP Query inventory was successful.");
            // mContext may be unset when the query completes, so the application context is used
            // as a fallback.
            if (mContext == null) {
                mContext = AppApplication.getAppContext();
            }
            if (mContext != null) {
                // The result is written whether it is true or false, so a SKU that is no longer
                // owned clears the stored flag and ads come back.
                mIsRemoveAdsPurchased = inventory.hasPurchase(AppConfig.SKU_PREMIUM1);
                SettingsPreferences.setRemoveAds(mContext, mIsRemoveAdsPurchased);
                Log.d("TEST", "IAP REMOVE ADS " + mIsRemoveAdsPurchased);
            } else {
                Log.d("TEST", "IAP mGotInventoryListener context null");
            }
        }
    };

    // PURCHASE LISTENER CALL BACK
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                Log.d("TEST", "IAP result.isFailure() ");
                return;
            }
            if (purchase == null) {
                return;
            }

            // Only the remove-ads SKU is acted on; other SKUs are ignored. The context here is the
            // one last set, normally the activity given to startPurchaseFlow.
            if (purchase.getSku().equals(AppConfig.SKU_PREMIUM1)) {
                Log.d("TEST", "IAP setPremium1Purchased true ");
                SettingsPreferences.setRemoveAds(mContext, true);
                mContext.sendBroadcast(new Intent(AppConstants.ACTION_REMOVE_ADS_PURCHASED));
            }
        }
    };

    public void showAlertDialog(Activity context, String title, String message) {
        mErrorDialog = null;
        try {
            ContextThemeWrapper newContext;

            // Uses the Holo dialog theme from API 11 onward and the older light theme before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                newContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                newContext = new ContextThemeWrapper(context, android.R.style.Theme_Light_NoTitleBar);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(newContext);
            builder.setMessage(message).setTitle(title);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            mErrorDialog = builder.create();
            // Any exception while building or showing the dialog is caught and dropped, so this
            // call does not throw and may show nothing.
            mErrorDialog.show();
        } catch (Exception e) {

        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 removes other queued 1s, broadcasts the purchase action and queues message
            // 2 for 100 ms later. Message 2 matches no branch and is dropped when it is delivered.
            if (msg.what == 1) {
                mHandler.removeMessages(1);
                mContext.sendBroadcast(new Intent(AppConstants.ACTION_REMOVE_ADS_PURCHASED));
                mHandler.sendEmptyMessageDelayed(2, 100);
            }
        }
    };
}
