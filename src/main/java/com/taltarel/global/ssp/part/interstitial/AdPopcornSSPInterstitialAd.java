package com.taltarel.global.ssp.part.interstitial;

import android.content.Context;

// SKELETON: filled by the interstitial part.
public class AdPopcornSSPInterstitialAd {
    public AdPopcornSSPInterstitialAd(Context context) {
    }
}
