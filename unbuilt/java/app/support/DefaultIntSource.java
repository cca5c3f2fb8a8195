/*
 * Shared instance whose value() forwards each call to IntSources.defaultInt(), caching nothing.
 */
package app.support;

import app.callbacks.IntSources;

public final class DefaultIntSource {
    public static final DefaultIntSource INSTANCE = new DefaultIntSource();

    public int value() {
        return IntSources.defaultInt();
    }
}
