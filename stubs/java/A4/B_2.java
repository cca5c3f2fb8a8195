// Stands for Play Billing's AcknowledgePurchaseParams.
package A4;

public final class B_2 {
    /** The purchase token. */
    public String b;

    /** The int is the shrinker's merged-class selector; this stand-in has one kind. */
    public B_2(int kind) {
    }
}
