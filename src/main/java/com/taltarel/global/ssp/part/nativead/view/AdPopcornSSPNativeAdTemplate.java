/*
 * RelativeLayout subclass that adds no behaviour of its own. Each of its four constructors passes
 * its arguments straight to the matching RelativeLayout constructor, so the view can be built in
 * code or inflated from layout XML with attributes, a default style attribute or a default style
 * resource.
 */
package com.taltarel.global.ssp.part.nativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdPopcornSSPNativeAdTemplate extends RelativeLayout {
    public AdPopcornSSPNativeAdTemplate(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAdTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdPopcornSSPNativeAdTemplate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdPopcornSSPNativeAdTemplate(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

}
