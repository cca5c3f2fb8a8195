package quiz;

import com.google.android.gms.ads.AdListener;

/** The listener of the chooser's native ad load; a failed load leaves the screen as it is. */
public final class ChooserAdListener extends AdListener {
}
