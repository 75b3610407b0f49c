// Stand-in for the store's in-app billing inventory: what the billing stand-in owns.
package com.android.vending.billing.util;

public class Inventory {
    private final String mOwnedSku;

    /**
     * Holds at most one owned SKU, unlike the library's inventory, which maps many.
     */
    public Inventory(String ownedSku) {
        mOwnedSku = ownedSku;
    }

    public boolean hasPurchase(String sku) {
        return sku.equals(mOwnedSku);
    }
}
