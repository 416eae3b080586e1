// Stand-in for Google Mobile Ads' AdRequest, which no registry of this build serves: an ad service
// is not rebuilt here. It carries nothing; only the members that Logo Cars calls.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
