/*
 * Links the billing client to the shared BillingManager2 state. Purchase updates arrive in h,
 * which acknowledges or consumes each purchase and records the owned ones. h then asks for details
 * on a fixed list of product ids, and handleSkuDetails files those details by id. Both paths set
 * state.ready, which the waiting runnables poll. Methods that cast owner to BillingManager2 only
 * work on an instance built from a BillingManager2, because the context constructor stores a list
 * there instead.
 */
package app.billing;

import A4.B_2;

import app.callbacks.TaskRunnable;
import app.executors.AppExecutors;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * BillingManager Class
 */
public final class BillingManager implements z1.g_2, z1.e_2
{
    public final Object owner;

    public static BillingManager instance;

    public static final Object lock = new Object();

    public static BillingManager getInstance(Context context)
    {
        if (BillingManager.instance == null)
        {
            synchronized (BillingManager.lock)
            {
                // Uses the application context, so the long-lived singleton keeps no reference to
                // an Activity that is passed in.
                BillingManager.instance = new BillingManager(context.getApplicationContext());
            }
        }

        return BillingManager.instance;
    }

    public BillingManager(Context context)
    {
        this.owner = new ArrayList<>();
        // Setup is handed to the network executor, so the constructor returns before that task
        // finishes.
        AppExecutors.getInstance().networkExecutor.execute(new TaskRunnable(5, this, context));
    }

    public BillingManager(BillingManager2 state)
    {
        this.owner = state;
    }

    public void handleSkuDetails(ArrayList<SkuDetails> skuDetails)
    {
        final BillingManager2 state = (BillingManager2) this.owner;
        // Old details are dropped first, so a null result leaves the map empty but still marks the
        // state ready.
        state.purchasesBySku.clear();

        if (skuDetails == null)
        {
            state.ready = true;
            return;
        }

        final Iterator<SkuDetails> localIterator = skuDetails.iterator();

        while (localIterator.hasNext())
        {
            final SkuDetails details = localIterator.next();
            final HashMap<String, SkuDetails> map = state.purchasesBySku;

            final ArrayList<String> purchases = state.pendingPurchases;
            final String productId = details.b.optString("productId");

            // Each product id must appear in pendingPurchases, because indexOf returns -1
            // otherwise and get(-1) throws IndexOutOfBoundsException. The key stored is the list's
            // own string that equals productId.
            map.put(purchases.get(purchases.indexOf(productId)), details);
        }

        state.ready = true;
    }

    @Override
    public void e()
    {
        AppExecutors.getInstance().uiExecutor.execute(new ShowThanksRunnable(this));
    }

    @Override
    public void h(List purchases)
    {
        // A null list returns before the product-detail query further down, so pendingPurchases is
        // not refreshed and ready is not set.
        if (purchases == null)
        {
            return;
        }

        final Iterator<Purchase> iterator = purchases.iterator();

        BillingManager2 state;

        while (true)
        {
            if (!iterator.hasNext())
            {
                // With an empty list the loop ends here at once, so state is still assigned before
                // the query that follows the loop.
                state = (BillingManager2) this.owner;
                break;
            }

            final Purchase purchase = iterator.next();

            state = (BillingManager2) this.owner;

            final String productId = (String) purchase.c().get(0);
            final boolean paid = BillingManager2.isPaidProduct(productId);

            final z1.b_2 billingClient = state.billingClient;
            final JSONObject purchaseData = purchase.c;

            String orderId = null;

            // Only a paid product whose a() is 1 is kept as owned. A paid product in any other
            // state falls through to consumption, as does every unpaid product.
            if (paid && purchase.a() == 1)
            {
                // Acknowledge purchased items that have not been acknowledged yet
                if (purchase.a() == 1 && !purchaseData.optBoolean("acknowledged", true))
                {
                    String purchaseToken = purchase.b();

                    if (purchaseToken == null)
                    {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    B_2 params = new B_2(3);
                    params.b = purchaseToken;

                    // The acknowledge call passes the shared state as its listener.
                    billingClient.a(params, state);
                }

                state.ownedPurchases.put(productId, purchase);

                if (productId.equals("ad_free"))
                {
                    state.adFreePurchase = purchase;
                }
                else if (productId.equals("obnelia_pro"))
                {
                    state.proPurchase = purchase;
                }

                // Clearing purchaseInProgress releases BillingTask's busy wait, which began when
                // the purchase flow was launched.
                state.purchaseInProgress = false;
                state.ready = true;

                if (!TextUtils.isEmpty(purchaseData.optString("orderId"))) {
                    orderId = purchaseData.optString("orderId");
                }

                continue;
            }

            // Everything else is consumed
            String purchaseToken = purchase.b();

            if (purchaseToken == null)
            {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            Y4.e_2 consumeParams = new Y4.e_2();
            consumeParams.a = purchaseToken;

            // The consume result goes to an empty callback, so nothing here observes whether the
            // consume succeeded.
            billingClient.b(consumeParams, () -> { });

            state.ready = true;

            if (!TextUtils.isEmpty(purchaseData.optString("orderId"))) {
                orderId = purchaseData.optString("orderId");
            }
        }

        String[] skuLabels = new String[]{
            "ad_free",
            "pack_writers_lexicon",
            "pack_professional_writing",
            "obnelia_pro",
            "happiness_sku",
            "cookies_sku",
            "coffee_sku",
            "pizza_sku",
            "meal_ku",
            "helping_hands_sku",
            "hosting_sku",
            "replacement_parts_sku"
        };

        // These twelve ids become pendingPurchases. BillingTask waits for this list to be non-null
        // and then checks a requested id against it.
        final ArrayList<String> pendingPurchases = new ArrayList<>(Arrays.asList(skuLabels));
        state.pendingPurchases = pendingPurchases;

        final ArrayList skuList2 = new ArrayList<>(pendingPurchases);
        s1.h_2 skuParams = new s1.h_2(7);
        skuParams.b = skuList2;

        // The listener wraps the same state, so its cast of owner to BillingManager2 succeeds.
        final z1.g_2 listener = new BillingManager(state);
        state.billingClient.g(skuParams, listener);
    }
}
