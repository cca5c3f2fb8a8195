// Stands for Play Billing's BillingClient.Builder.
package v0;

import android.content.Context;

public final class f_2 {
    /** enablePendingPurchases. */
    public o0.a a;
    /** setListener: the PurchasesUpdatedListener. */
    public z1.h_2 b;
    private final Context context;

    public f_2(Context context) {
        this.context = context;
    }

    /** build. */
    public z1.b_2 a() {
        // This build never throws when the listener or pending purchases are unset, unlike Play
        // Billing's build, which does.
        return new z1.b_2(context, b);
    }
}
