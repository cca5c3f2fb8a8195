// Stands for Play Billing's PurchasesUpdatedListener (onPurchasesUpdated is f).
package z1;

import java.util.List;

public interface h_2 {
    void f(d_2 billingResult, List purchases);
}
