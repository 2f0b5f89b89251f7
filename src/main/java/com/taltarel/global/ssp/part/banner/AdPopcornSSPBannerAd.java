package com.taltarel.global.ssp.part.banner;

import android.content.Context;
import android.widget.RelativeLayout;

// SKELETON: filled by the banner part.
public class AdPopcornSSPBannerAd extends RelativeLayout {
    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }
}
