package app.billing;

import A4.B_2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;




/**
 * BillingTask Class
 */
public final class BillingTask implements Callable {

    /**
     * Selects the branch in call(). The meaning of argument, owner and target depends on kind.
     */
    public final int kind;

    public final Object argument;

    public final Object owner;

    public final Object target;

    public BillingTask(Object argument, Object owner, Object target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.owner = owner;
        this.target = target;
    }

    public BillingTask(BillingManager2 billingManager2, String purchasedSku, Activity activity) {
        this.kind = 0;
        this.target = billingManager2; //BillingManager2
        this.argument = purchasedSku; //String
        this.owner = activity; //Activity
    }


    @Override
    public final Object call() throws Exception {

        // Kind 0 starts a purchase; the other kinds are the billing library's own.
        switch (this.kind) {
            case 0:
            default:
            {
                BillingManager2 state;

                //Wait until the BillingManager has loaded product info
                do
                {
                    state = (BillingManager2)this.target;
                }
                while (state.pendingPurchases == null);

                final String skuId = (String)this.argument;
                final ArrayList<String> pendingPurchases = state.pendingPurchases;

                //Ensure that the SKU is one of the known products
                if (pendingPurchases.contains(skuId)) {

                    final HashMap<String, SkuDetails> purchaseMap = state.purchasesBySku;

                    //Ensure that the details of the SKU have been loaded
                    if (purchaseMap.containsKey(skuId)) {

                        //Retrieve details from the specified SKU id
                        final SkuDetails skuDetails = purchaseMap.get(skuId);

                        //Add the details to a new ArrayList
                        final ArrayList<SkuDetails> detailsList = new ArrayList<SkuDetails>();
                        // The list holds exactly one entry; a null stored in purchasesBySku is
                        // rejected by the null check below.
                        detailsList.add(skuDetails);

                        if (detailsList.isEmpty()) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        } else {
                            if (detailsList.contains(null)) {
                                throw new IllegalArgumentException("SKU cannot be null.");
                            } else {
                                if (detailsList.size() > 1) {

                                    //Ensure that all the purchase details are the same SKU type
                                    SkuDetails details = detailsList.get(0);
                                    final String skuDetailsToken = details.a();

                                    int detailsCount = detailsList.size();

                                    //Make sure that all the items in the provided ArrayList are the same SKU type
                                    for(int k = 0; k < detailsCount; ++k) {
                                        final SkuDetails skuDetails2 = detailsList.get(k);
                                        // Play Pass subscriptions are exempt from the same-type
                                        // rule.
                                        if (!skuDetailsToken.equals("play_pass_subs") && !skuDetails2.a().equals("play_pass_subs") && !skuDetailsToken.equals(skuDetails2.a())) {
                                            throw new IllegalArgumentException("SKUs should have the same type.");
                                        }
                                    }

                                    //Check that there is only one package name included in this purchase
                                    final String a = details.b.optString("packageName");
                                    int ic = detailsList.size();

                                    for(int jc = 0; jc < ic; ++jc) {
                                        final SkuDetails sku2 = detailsList.get(jc);
                                        if (!skuDetailsToken.equals("play_pass_subs") && !sku2.a().equals("play_pass_subs") && !a.equals(sku2.b.optString("packageName"))) {
                                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    }
                                }

                                //Create and set the billing flow params
                                final C4.t_2 params = new C4.t_2();

                                String packageName = "";

                                if (!detailsList.isEmpty()) {
                                    packageName = detailsList.get(0).b.optString("packageName");
                                }

                                // True only when the first entry carries a non-empty package name.
                                params.a = !packageName.isEmpty(); //Package name

                                final boolean hasOldSku = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                                if (hasOldSku && !TextUtils.isEmpty(null)) {
                                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                }

                                params.b = new o4.b_2();
                                params.d = new ArrayList<>(detailsList);
                                params.c = zzco.zzl();

                                // Launches the purchase UI for this activity.
                                state.billingClient.e((Activity)this.owner, params);
                                state.purchaseInProgress = true;

                                // Spins until purchase handling (h or ShowThanksRunnable) clears
                                // the flag, then reports success.
                                do {
                                }
                                while (state.purchaseInProgress);

                                //Let the parent callable know the purchase was valid
                                return true;
                            }
                        }
                    }
                }

                //Let the parent callable know the purchase could not be started
                return false;
            }
        }
    }
}
