// Stands for Play Billing's Purchase, under the member names the shrinker gave it.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    /** The purchase JSON. */
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** getPurchaseState: 1 PURCHASED, 2 PENDING. */
    public int a() {
        return c.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    /** getPurchaseToken. */
    public String b() {
        return c.optString("purchaseToken");
    }

    /** getSkus. */
    public ArrayList<String> c() {
        ArrayList<String> skus = new ArrayList<>();
        // This stub reads only the single productId key, unlike Play Billing, which also reads a
        // productIds array when one is present.
        if (c.has("productId")) skus.add(c.optString("productId"));
        return skus;
    }
}
