// Stands for Play Billing's AcknowledgePurchaseResponseListener (onAcknowledgePurchaseResponse is b).
package z1;

public interface a {
    void b(d_2 billingResult);
}
