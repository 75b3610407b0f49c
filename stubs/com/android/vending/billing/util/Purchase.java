// Stand-in for the store's in-app billing purchase: the SKU that was bought.
package com.android.vending.billing.util;

public class Purchase {
    private final String mSku;

    /**
     * Built from the SKU alone, unlike the library, which parses JSON and a signature.
     */
    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
