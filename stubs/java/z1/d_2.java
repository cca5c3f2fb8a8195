// Stands for Play Billing's BillingResult.
package z1;

public final class d_2 {
    /** The response code: 0 OK, 1 USER_CANCELED. */
    public final int a;

    public d_2(int responseCode) {
        this.a = responseCode;
    }
}
