// Stand-in for Google Mobile Ads' AdRequest under the name the app's code uses
// (app/callbacks/CallbackDispatcher.kt, kind 4); the SDK is not served.
// It is the com.google.android.gms.ads.AdRequest stand-in.
package ads;

import com.google.android.gms.ads.AdRequest;

public class AdRequestData extends AdRequest {
    public AdRequestData(AdRequest.Builder builder) {
        super(builder);
    }
}
