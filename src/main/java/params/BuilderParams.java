/*
 * Keeps a mode number and ignores every billing result and purchase list passed to f; nothing else
 * happens here.
 */
package params;

import java.util.List;

/**
 * The widget settings' purchases-updated listener for its billing client. That screen starts no
 * purchase flow, so there is nothing to handle.
 */
public final class BuilderParams implements z1.h_2 {
    public final int mode;

    public BuilderParams(int mode) {
        this.mode = mode;
    }

    @Override
    public void f(z1.d_2 billingResult, List purchases) {
    }
}
