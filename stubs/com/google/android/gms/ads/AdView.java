// Stand-in for Google Mobile Ads' banner AdView: a plain empty View that the layouts inflate.
// It fetches and shows no ad; only the members that Logo Cars calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
