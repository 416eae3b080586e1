// Stand-in for Google Mobile Ads' InterstitialAd: it fetches and shows no ad. It is loaded once
// loadAd was called and used up by show(), so the caller's own checks run both ways.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Set at once, while the real ad becomes loaded asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
