/*
 * Holds the sku of one owned item, the same string Inventory uses as its map key.
 */
package com.solrivo.android.main.utility.purchaseutil;

/**
 * An owned in-app item.
 */
public class Purchase {
    String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
