// Stand-in for Google Mobile Ads' banner view: no ad network runs here, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Never requests an ad and needs no ad size, unlike the library's banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
