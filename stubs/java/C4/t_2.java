// Stands for Play Billing's BillingFlowParams.
package C4;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public final class t_2 {
    /** Whether the SKU details carry a package name. */
    public boolean a;
    /** The SubscriptionUpdateParams. */
    public o4.b_2 b;
    /** The product details params. */
    public List c;
    /** The SKUs to buy. */
    public ArrayList<SkuDetails> d;
}
