package com.taltarel.global.ssp.part.nativead;

import android.content.Context;
import android.widget.FrameLayout;

// SKELETON: filled by the native part.
public class AdPopcornSSPNativeAd extends FrameLayout {
    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }
}
