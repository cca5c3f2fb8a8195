// Stand-in for Google Mobile Ads' AdRequest.Builder under the name the app's code uses
// (app/callbacks/CallbackDispatcher.kt, kind 4); the SDK is not served.
// It is the com.google.android.gms.ads.AdRequest.Builder stand-in.
package ads;

import com.google.android.gms.ads.AdRequest;

public class AdRequestBuilder extends AdRequest.Builder {
}
