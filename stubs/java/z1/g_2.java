// Stands for Play Billing's PurchasesResponseListener (h) and SkuDetailsResponseListener
// (handleSkuDetails): the app's BillingManager is both, and the library handed it the SKU details
// through handleSkuDetails.
package z1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public interface g_2 {
    void h(List purchases);

    default void handleSkuDetails(ArrayList<SkuDetails> skuDetails) {
    }
}
