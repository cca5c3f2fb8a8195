/*
 * Resolver that ignores its inputs: find returns 0 for any arguments, and findDefault returns the
 * id fixed at construction, whatever kind is asked for.
 */
package app.config;

import android.content.Context;

import resolvers.IdResolver;

public final class FixedIdResolver implements IdResolver {

    public final int resourceId;

    public FixedIdResolver(int fixedId) {
        super();
        this.resourceId = fixedId;
    }

    @Override
    public int find(Context context, String defType, boolean lenient) {
        return 0;
    }

    @Override
    public int findDefault(Context context, String kind) {
        return this.resourceId;
    }
}
