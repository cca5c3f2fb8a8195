// Stand-in for Google Mobile Ads' com.google.ads.mediation.admob.AdMobAdapter (the SDK is not
// served): the class whose network extras (such as "npa") an ad request carries for AdMob.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
