// Stand-in for Google Mobile Ads' AdView (the banner) under the name the app's code uses for a word
// row's ad (app/words/ui/WordViewHolder.kt); the SDK is not served. It is the AdView stand-in.
package ads;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdView;

public class AdContent extends AdView {
    public AdContent(Context context) {
        super(context);
    }

    public AdContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
