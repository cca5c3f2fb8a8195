/*
 * Wraps a Bundle so that two wrappers compare by contents rather than identity; equals and
 * hashCode agree because equal wrappers hold equal key sets. EMPTY is one shared wrapper around a
 * new, empty Bundle.
 */
package app.auth.signin;

import android.os.Bundle;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.G_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public final class BundleWrapper implements e_2 {

    public final Bundle bundle;

    public static final BundleWrapper EMPTY;

    static {
        EMPTY = new BundleWrapper(new Bundle());
    }

    public BundleWrapper(Bundle bundle) {
        super();
        this.bundle = bundle;
    }

    @Override
    public final boolean equals(Object other) {
        boolean isSame = true;
        if (other == this) {
            return isSame;
        }
        if (!(other instanceof BundleWrapper)) {
            return false;
        }

        Bundle otherBundle = ((BundleWrapper) other).bundle;
        Bundle thisBundle = this.bundle;

        // Two null bundles are equal; a null and a non-null are not.
        if (thisBundle == null || otherBundle == null) {
            return thisBundle == otherBundle;
        }
        if (thisBundle.size() != otherBundle.size()) {
            return false;
        }

        Set<String> thisKeys = thisBundle.keySet();
        Set<String> otherKeys = otherBundle.keySet();
        // With equal sizes, containing every key of the other means the key sets match: {a, b}
        // against {a, c} fails here, while {a, b} against {b, a} goes on to the value checks.
        if (!thisKeys.containsAll(otherKeys)) {
            return false;
        }

        Iterator<String> it = thisKeys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            Object a = thisBundle.get(key);
            Object b = otherBundle.get(key);
            // Values are compared key by key with G_2.l, and the first mismatch returns false.
            if (!G_2.l(a, b)) {
                return false;
            }
        }

        return isSame;
    }

    @Override
    public final int hashCode() {
        // equals compares contents, so the hash comes from the keys, which equal wrappers share.
        return Arrays.hashCode(new Object[]{this.bundle == null ? null : this.bundle.keySet()});
    }
}
