/*
 * Holds three public, mutable flags; the no-argument constructor yields enabled true and the other
 * two false, while the three-argument constructor ends with exactly the values passed in.
 */
package app.config;

public final class FeatureFlags {

    public boolean enabled;

    public boolean visible;

    public boolean interactive;

    public FeatureFlags(boolean enabled, boolean visible, boolean interactive) {
        super();
        this.enabled = true;
        this.visible = false;
        this.interactive = false;
        this.enabled = enabled;
        this.visible = visible;
        this.interactive = interactive;
    }

    public FeatureFlags() {
        super();
        this.enabled = true;
        this.visible = false;
        this.interactive = false;
    }
}
