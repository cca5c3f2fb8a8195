// Stands for Play Billing's BillingClientStateListener: b is onBillingSetupFinished, h is
// onBillingServiceDisconnected.
package z1;

public interface c_2 {
    void b(d_2 billingResult);

    void h();
}
