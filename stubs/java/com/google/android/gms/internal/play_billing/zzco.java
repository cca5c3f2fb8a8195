// Stands for Play Billing's internal immutable list; zzl() is its empty list.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class zzco {
    public static <E> List<E> zzl() {
        return Collections.emptyList();
    }
}
