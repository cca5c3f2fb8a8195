// Stands for Play Billing's BillingClient (BillingClientImpl), under the names the shrinker gave it.
// A plain stand-in with no store and no network: it connects at once, lists the products asked
// for, and holds no purchase unless a test set one with setPurchasesForTest. A purchase flow for
// any product the test did not set ends as USER_CANCELED.
package z1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    private static final String TOKEN = "test-token-";
    /** The purchases a test set: product id to whether it was acknowledged. */
    private static final Map<String, Boolean> TEST_PURCHASES = new LinkedHashMap<>();

    /** The client's lock. */
    public final Object a = new Object();
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed; read under the lock. */
    public int connectionState;
    private final Context context;
    private final h_2 purchasesUpdatedListener;

    public b_2(Context context, h_2 purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: the store holds a purchase of each product id, replacing any set before. */
    public static void setPurchasesForTest(String... productIds) {
        synchronized (TEST_PURCHASES) {
            TEST_PURCHASES.clear();
            for (String id : productIds) TEST_PURCHASES.put(id, false);
        }
    }

    /** For tests only: the store holds no purchase. */
    public static void clearForTest() {
        synchronized (TEST_PURCHASES) { TEST_PURCHASES.clear(); }
    }

    /** startConnection: setup finishes OK at once. */
    public void h(c_2 listener) {
        // Play Billing binds to the Play Store and reports setup later. Here the state becomes
        // connected and the listener hears OK before h returns.
        synchronized (a) { connectionState = 2; }
        listener.b(new d_2(0));
    }

    /** endConnection. */
    public void disconnect() {
        synchronized (a) { connectionState = 3; }
    }

    /** queryPurchasesAsync (in-app). */
    public void f(g_2 listener) {
        // Nothing checks readiness, so this answers even after disconnect, whereas Play Billing
        // reports SERVICE_DISCONNECTED.
        ArrayList<Purchase> purchases = new ArrayList<>();
        synchronized (TEST_PURCHASES) {
            for (Map.Entry<String, Boolean> p : TEST_PURCHASES.entrySet()) purchases.add(purchase(p.getKey(), p.getValue()));
        }
        listener.h(purchases);
    }

    /** querySkuDetailsAsync: details for each id asked, titled by the id. */
    public void g(s1.h_2 params, g_2 listener) {
        ArrayList<SkuDetails> details = new ArrayList<>();
        for (String id : params.b) {
            Map<String, Object> json = new HashMap<>();
            json.put("productId", id);
            json.put("type", "inapp");
            json.put("title", id);
            json.put("price", "0.00");
            json.put("packageName", context.getPackageName());
            try { details.add(new SkuDetails(new JSONObject(json).toString())); } catch (JSONException e) { throw new IllegalStateException(e); }
        }
        listener.handleSkuDetails(details);
    }

    /** launchBillingFlow: the outcome reaches the purchases-updated listener later, on the main thread. */
    public d_2 e(Activity activity, C4.t_2 params) {
        // activity is ignored and no purchase screen appears, unlike Play Billing, which shows its
        // purchase dialog.
        String id = params.d.get(0).b.optString("productId");
        ArrayList<Purchase> bought = null;
        synchronized (TEST_PURCHASES) {
            if (TEST_PURCHASES.containsKey(id)) {
                bought = new ArrayList<>();
                bought.add(purchase(id, TEST_PURCHASES.get(id)));
            }
        }
        final ArrayList<Purchase> result = bought;
        // 0 OK, 1 USER_CANCELED
        new Handler(Looper.getMainLooper()).post(() -> purchasesUpdatedListener.f(new d_2(result == null ? 1 : 0), result));
        return new d_2(0);
    }

    /** acknowledgePurchase. */
    public void a(A4.B_2 params, a listener) {
        synchronized (TEST_PURCHASES) { TEST_PURCHASES.replace(params.b.replace(TOKEN, ""), true); }
        listener.b(new d_2(0));
    }

    /** consumeAsync: a consumed purchase leaves the store. */
    public void b(Y4.e_2 params, e_2 listener) {
        synchronized (TEST_PURCHASES) { TEST_PURCHASES.remove(params.a.replace(TOKEN, "")); }
        listener.e();
    }

    private Purchase purchase(String id, boolean acknowledged) {
        Map<String, Object> json = new HashMap<>();
        json.put("orderId", "TEST." + id);
        json.put("packageName", context.getPackageName());
        json.put("productId", id);
        json.put("purchaseState", 0);
        json.put("purchaseToken", TOKEN + id);
        json.put("acknowledged", acknowledged);
        try { return new Purchase(new JSONObject(json).toString()); } catch (JSONException e) { throw new IllegalStateException(e); }
    }
}
