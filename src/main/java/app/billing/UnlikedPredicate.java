/*
 * Tests Words objects and passes those that are not liked; a non-Words argument throws
 * ClassCastException.
 */
package app.billing;

import java.util.function.Predicate;

import obnelia.eclectik.com.obnelia.dataStructures.Words;

public final class UnlikedPredicate implements Predicate {
    
    @Override
    public boolean test(Object obj) {
        return !((Words)obj).isLiked();
    }
}
