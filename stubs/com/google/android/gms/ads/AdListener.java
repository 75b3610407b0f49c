// Stand-in for Google Mobile Ads' AdListener: no ad network runs here, so no ad ever opens or closes.
package com.google.android.gms.ads;

/**
 * Has only onAdClosed, unlike the library's listener, which also has onAdLoaded.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
