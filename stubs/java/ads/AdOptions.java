// Stand-in for Google Mobile Ads' AdRequest under the name the app's code uses
// (app/helpers/AppHelpers.kt, buildAdRequest); the SDK is not served.
// It is the com.google.android.gms.ads.AdRequest stand-in.
package ads;

import com.google.android.gms.ads.AdRequest;

public class AdOptions extends AdRequest {
    public AdOptions(AdRequest.Builder builder) {
        super(builder);
    }
}
