/*
 * Stand-in for the app store's in-app billing: it only answers whether a SKU is owned. Nothing is
 * ever bought here; a test marks a SKU owned itself.
 */
package com.example.asp_win_7.makemeoldfacereading.IAB;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StoreBilling {
    private static final Set<String> sOwnedSkus = Collections.synchronizedSet(new HashSet<String>());

    /**
     * False unless setOwnedForTest marked the SKU owned.
     */
    public static boolean isOwned(String sku) {
        return sku != null && sOwnedSkus.contains(sku);
    }

    /**
     * For tests only: marks the SKU owned until the process ends.
     */
    public static void setOwnedForTest(String sku) {
        sOwnedSkus.add(sku);
    }
}
