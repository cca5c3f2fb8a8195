// Stands for Play Billing's SkuDetailsParams (in-app products).
package s1;

import java.util.List;

public final class h_2 {
    /** The product ids. */
    public List<String> b;

    /** The int is the shrinker's merged-class selector; this stand-in has one kind. */
    public h_2(int kind) {
    }
}
