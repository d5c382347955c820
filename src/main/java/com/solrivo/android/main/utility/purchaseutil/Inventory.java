package com.solrivo.android.main.utility.purchaseutil;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases owned by the user, by sku.
 */
public class Inventory {
    Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
