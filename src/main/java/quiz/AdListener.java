package quiz;

/** The listener of the chooser's native ad load (kind 0); a failed load leaves the screen as it is. */
public final class AdListener extends com.google.android.gms.ads.AdListener {
    public final int kind;

    public AdListener(int kind) {
        this.kind = kind;
    }
}
