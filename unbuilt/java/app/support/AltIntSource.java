/*
 * Shared instance whose value() returns IntSources.altInt() afresh on each call.
 */
package app.support;

import app.callbacks.IntSources;

public final class AltIntSource {
    public static final AltIntSource INSTANCE = new AltIntSource();

    public int value() {
        return IntSources.altInt();
    }
}
