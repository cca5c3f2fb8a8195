// Stands for Play Billing's ConsumeParams.
package Y4;

public final class e_2 {
    /** The purchase token. */
    public String a;
}
