// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationExtrasReceiver (the
// SDK is not served): the marker of an adapter class that takes network extras.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
