// Stands for Play Billing's SkuDetails, under the member names the shrinker gave it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    /** The details JSON (productId, type, title, price, packageName). */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        // Unlike Play Billing, this stub accepts an empty productId.
        this.b = new JSONObject(json);
    }

    /** getType. */
    public String a() {
        return b.optString("type");
    }
}
