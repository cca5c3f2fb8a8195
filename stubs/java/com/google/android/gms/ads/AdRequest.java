// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest and its Builder (the SDK is
// not served). It only carries what the app puts in: keywords and an extras Bundle (addExtras is
// the app's name for the network-extras call).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> keywords;
    private final Bundle extras;

    public AdRequest(Builder builder) {
        keywords = new LinkedHashSet<>(builder.keywords);
        extras = new Bundle(builder.extras);
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public Bundle getExtras() {
        return extras;
    }

    public static class Builder {
        final Set<String> keywords = new LinkedHashSet<>();
        final Bundle extras = new Bundle();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder addExtras(Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
