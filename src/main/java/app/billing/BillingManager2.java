/*
 * Tracks billing state for the app: one client, the purchases it reports, and the ownership checks
 * built on them. The constructor stores this object in the client's builder and calls the client's
 * h with it. f records paid purchases in ownedPurchases, acknowledges new ones, consumes other
 * purchases through the client and shows a message. The ownership checks answer from
 * ownedPurchases, and only once ready is true.
 */
package app.billing;

import A4.B_2;

import android.app.Activity;
import android.app.Application;

import app.executors.AppExecutors;
import app.core.DeferredTask;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import app.helpers.AppHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import obnelia.eclectik.com.obnelia.dataStructures.Words;

public final class BillingManager2 implements z1.c_2, z1.h_2, z1.a {
    
    public static BillingManager2 instance;
    public static final Object lock = new Object();
    public final Application app;
    public final z1.b_2 billingClient;
    public Purchase adFreePurchase;
    public Purchase proPurchase;
    /**
     * Volatile, so a write on one thread is seen by checks on another; while it is false,
     * hasPurchase reports nothing as owned.
     */
    public volatile boolean ready;

    public BillingManager2(Application app) {
        this.app = app;
        this.ready = false;
        this.adFreePurchase = null;
        v0.f_2 builder = new v0.f_2(app); builder.a = new o0.a(); builder.b = this; this.billingClient = builder.a();
        this.billingClient.h(this);
    }
    
    public static BillingManager2 getInstance(Application app) {
        // The Application from the first creation is kept; later calls get the same object
        // whatever app they pass.
        if (instance == null) {
            synchronized (lock) {
                instance = new BillingManager2(app);
            }
        }
        return instance;
    }
    
    /* Whether the sku is one of the app's in-app products. */
    public static boolean isPaidProduct(String sku) {
        // Matches are exact and case-sensitive; f consumes any purchase whose first sku is not one
        // of these four instead of recording it.
        return "ad_free".equals(sku)
            || "pack_writers_lexicon".equals(sku)
            || "pack_professional_writing".equals(sku)
            || "obnelia_pro".equals(sku);
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final HashMap purchasesBySku = new HashMap();

    /**
     * Maps sku to its latest Purchase; only f writes it, and a repeated sku replaces the earlier
     * entry.
     */
    public final HashMap ownedPurchases = new HashMap();

    public int counter = 0;
    /**
     * The single-thread executor runs BillingTask calls one at a time in call order; the Task
     * completes with the BillingTask's result or exception.
     */
    public Task purchaseAsync(Activity activity, String skuDetails) {
        return Tasks.call(executor, new BillingTask(this, skuDetails, activity));
    }


    @Override
    public final void b(z1.d_2 billingResult) {
        // Only the value 0 in field a leads on to the client's f; any other value hands off to a
        // DeferredTask with code 6 on a new thread.
        if (billingResult.a == 0) {
            this.billingClient.f(new BillingManager(this));
            return;
        }
        else {
            new Thread(new DeferredTask(this, 6)).start();
        }
    }
    
    public volatile ArrayList pendingPurchases;
    /**
     * The returned Task finishes only when PurchaseResultRunnable, run on the network executor,
     * sets a result or exception on this completion source.
     */
    public Task fetchPurchasesAsync() {
        TaskCompletionSource completionSource = new TaskCompletionSource();
        AppExecutors.getInstance().networkExecutor.execute(
            new PurchaseResultRunnable(this, completionSource, 0)
        );
        return completionSource.getTask();
    }


    @Override
    public final void f(z1.d_2 billingResult, List purchases) {
        // Example: 0 with a list walks every purchase; 1 shows the cancel message; 0 with a null
        // list, or any other value, shows the error message.
        if (billingResult.a == 0 && purchases != null) {
            for (Iterator iterator = purchases.iterator(); iterator.hasNext(); ) {
                Purchase purchase = (Purchase) iterator.next();
                String sku = (String) purchase.c().get(0);
                // Example: ad_free with a() equal to 1 is recorded; ad_free with any other a(), or
                // an unknown sku, goes to the consume branch.
                if (isPaidProduct(sku) && purchase.a() == 1) {
                    if (purchase.a() == 1
                        && !purchase.c.optBoolean("acknowledged", true)) {
                        B_2 acknowledgePurchaseParams = new B_2(3);
                        
                        //Just set the token.
                        String token = purchase.b();
                        if (token == null) throw new IllegalArgumentException("Purchase token must be set");
                        acknowledgePurchaseParams.b = token;
                        
                        z1.a acknowledgePurchaseListener = this;
    
                        z1.b_2 readyBillingClient = this.billingClient;
    
                        readyBillingClient.a(acknowledgePurchaseParams, acknowledgePurchaseListener);
                    }
                    
                    // Recorded without waiting for the acknowledgement, and the thank-you message
                    // shows once for each recorded purchase.
                    ownedPurchases.put(sku, purchase);
                    if (sku.equals("ad_free")) {
                        this.adFreePurchase = purchase;
                    }
                    else if (sku.equals("obnelia_pro")) {
                        this.proPurchase = purchase;
                    }
                    purchaseInProgress = false;
                    AppHelpers.runInBackground(this.app, "Purchase Complete!\n\nThank you for supporting me in further development of Obnelia!");
                } else {
                    // Consume the purchase.
                    String token = purchase.b();
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    // The token goes into field a of an e_2, which is sent with a new
                    // BillingManager as listener; the purchase is not added to ownedPurchases.
                    Y4.e_2 consumeParams = new Y4.e_2();
                    consumeParams.a = token;
    
                    BillingManager acknowledgePurchaseListener = new BillingManager(this);
                    
                    z1.b_2 readyBillingClient = this.billingClient;
            
                    readyBillingClient.b(consumeParams, acknowledgePurchaseListener);
                }
            }
        } else if (billingResult.a == 1) {
            purchaseInProgress = false;
            AppHelpers.runInBackground(this.app, "Purchase Cancelled!\n\nThank you for considering!");
        }
        else {
            // Handle any other error codes.
            purchaseInProgress = false;
            AppHelpers.runInBackground(this.app, "Oops!\n\nAn unexpected error occurred. Please try again later.");
        }
    }


    public volatile boolean purchaseInProgress;
    
    /**
     * "builtin" is always owned and obnelia_pro unlocks every id, even unknown ones. Other ids map
     * to their pack_ sku.
     */
    public boolean ownsPack(String packId) {
        if ("builtin".equals(packId)) return true;
        if (hasPurchase("obnelia_pro")) return true;
        if ("writers_lexicon".equals(packId)) return hasPurchase("pack_writers_lexicon");
        if ("professional_writing".equals(packId)) return hasPurchase("pack_professional_writing");
        return false;
    }

    @Override
    public final void h() {
        if (BillingManager2.instance == null) return;
        this.billingClient.h(this);
    }

    public boolean hasPurchase(String sku) {
        // Until ready is true every sku reads as not owned, even one already in ownedPurchases.
        if (!ready) return false;
        return ownedPurchases.containsKey(sku);
    }

    /** Built-in plus any owned paid pack. */
    public boolean canAccess(String packId) {
        if ("builtin".equals(packId)) return true;
        // A valid reward grant for the id opens a pack the user does not own.
        return ownsPack(packId) || RewardGrants.isGrantValid(app, packId);
    }

    public boolean canUse(Words word) {
        // Null yields false; a word that is not premium is always usable; a premium word needs
        // canAccess on its pack id.
        return word != null && (!word.isPremium() || canAccess(word.getPackId()));
    }
}
