/*
 * Wraps an SSP native ad view inside a FrameLayout so an app can place it in a layout and
 * configure it through chained setters. Every constructor creates the wrapped ad as a hidden child
 * and registers this object as its event callback. The ad is made visible only in
 * onNativeAdLoadSuccess. The binder setters move the app's own ad layout out of this frame and
 * into the wrapped ad, then hand the binder over. Ad callbacks go to the optional app listener,
 * and SSP errors become an OAMError with the same code and message.
 */
package com.taltarel.global;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taltarel.global.listener.IOAMNativeEventListener;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.taltarel.global.ssp.part.nativead.listener.INativeAdEventCallbackListener;
import com.taltarel.global.ssp.part.nativead.view.AdPopcornSSPNativeAdTemplate;
import com.taltarel.global.viewbinder.AdFitViewBinder;
import com.taltarel.global.viewbinder.AdPopcornViewBinder;
import com.taltarel.global.viewbinder.AppLovinMaxViewBinder;
import com.taltarel.global.viewbinder.MobonViewBinder;
import com.taltarel.global.viewbinder.OAMViewBinder;

public class OAMNative extends FrameLayout implements INativeAdEventCallbackListener {

    /**
     * Assigned only in initAd, which every constructor calls, so the methods below use it without
     * null checks.
     */
    private AdPopcornSSPNativeAd nativeAd = null;
    /**
     * Optional app listener. Each callback copies it into a local and forwards nothing while it is
     * null, so events that arrive before setEventListener are dropped.
     */
    private IOAMNativeEventListener eventListener = null;

    public OAMNative(Context context) {
        super(context);
        initAd(context);
    }

    public OAMNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAd(context);
    }

    public OAMNative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAd(context);
    }

    public OAMNative(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAd(context);
    }

    private int newViewId() {
        // API 17 (JELLY_BEAN_MR1) and later get a fresh generated id. Older releases get NO_ID, so
        // the template root built in setViewBinder is then left without a distinct id.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.generateViewId() : ViewGroup.NO_ID;
    }


    /**
     * Hands the app's layout with this id to the wrapped ad. If nothing matches the id, nothing
     * moves and the binder stays applied. The view should be a direct child of this frame, because
     * removeView only detaches direct children.
     */
    private OAMNative moveViewToAd(int id) {
        View target = findViewById(id);
        if (target != null) {
            this.removeView(target);
            this.nativeAd.addView(target);
        }
        return this;
    }

    private void initAd(Context context) {
        this.nativeAd = new AdPopcornSSPNativeAd(context);
        this.nativeAd.setNativeAdEventCallbackListener(this);
        // Hidden from the start so the frame shows no empty ad before a load succeeds.
        this.nativeAd.setVisibility(INVISIBLE);

        // Added during construction, so it comes before any children inflated from XML, which the
        // binder setters later move inside it.
        this.addView(this.nativeAd);
    }

    public void destroy() {
        this.nativeAd.destroy();
    }

    public boolean isLoaded() {
        return this.nativeAd.isLoaded();
    }

    public OAMNative load() {
        this.nativeAd.loadAd();
        return this;
    }

    @Override
    public void onClicked() {
        IOAMNativeEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public void onImpression() {
        // The wrapped ad's impression is reported to the app as onOpened.
        IOAMNativeEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onOpened();
        }
    }

    @Override
    public void onNativeAdLoadFailed(SSPErrorCode sspErrorCode) {
        IOAMNativeEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onLoadFailed(new OAMError(sspErrorCode.getErrorCode(), sspErrorCode.getErrorMessage()));
        }
    }

    @Override
    public void onNativeAdLoadSuccess() {
        // The ad is revealed before the listener is told, so a listener that measures or inspects
        // the view finds it visible.
        this.nativeAd.setVisibility(VISIBLE);
        IOAMNativeEventListener listener = this.eventListener;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public OAMNative setAdFitViewBinder(AdFitViewBinder binder) {
        // The binder is passed on first, and then the layout named by nativeAdViewId is moved into
        // the wrapped ad.
        this.nativeAd.setAdFitViewBinder(binder);
        return moveViewToAd(binder.nativeAdViewId);
    }

    public OAMNative setAppLovinMaxViewBinder(AppLovinMaxViewBinder binder) {
        this.nativeAd.setAppLovinMaxViewBinder(binder);
        return moveViewToAd(binder.nativeAdViewId);
    }

    public OAMNative setEventListener(IOAMNativeEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public OAMNative setMobonViewBinder(MobonViewBinder binder) {
        this.nativeAd.setMobonViewBinder(binder);
        return moveViewToAd(binder.nativeAdViewId);
    }

    public OAMNative setPlacementId(String placementId) {
        this.nativeAd.setPlacementId(placementId);
        return this;
    }

    /**
     * Template mode builds its own root view. Otherwise getNativeAdViewId must name a LinearLayout
     * child of this frame, because it is taken as one.
     */
    public OAMNative setViewBinder(OAMViewBinder binder) {
        // Each branch below replaces this with the id of the root view that the built binder will
        // refer to.
        int adNativeViewId = ViewGroup.NO_ID;

        if (binder.getUseTemplate()) {
            AdPopcornSSPNativeAdTemplate view = new AdPopcornSSPNativeAdTemplate(getContext());
            // The template gets a generated id so the builder can name it. It is full width, and
            // its height wraps its content.
            adNativeViewId = newViewId();
            view.setId(adNativeViewId);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            );

            this.nativeAd.addView(view);
        } else {
            adNativeViewId = binder.getNativeAdViewId();
            // The id is taken to name a LinearLayout, and that view is moved from this frame into
            // the wrapped ad, as in moveViewToAd.
            LinearLayout layout = findViewById(adNativeViewId);

            this.removeView(layout);
            this.nativeAd.addView(layout);
        }

        AdPopcornViewBinder.Builder builder = new AdPopcornViewBinder.Builder(adNativeViewId);
        // Copies each view id and privacy-icon setting into the SSP builder. The position is sent
        // as its ordinal: TOP_LEFT gives 0, TOP_RIGHT 1, BOTTOM_LEFT 2 and BOTTOM_RIGHT 3.
        // Reordering OAMPrivacyIconPosition therefore changes the value sent.
        builder.iconImageViewId(binder.getIconImageId())
                .titleViewId(binder.getTitleId())
                .descViewId(binder.getDescId())
                .callToActionId(binder.getCallToActionId())
                .mainImageViewId(binder.getMainImageId())
                .privacyIconVisibility(binder.getPrivacyIconVisibility())
                .privacyIconWidth(binder.getPrivacyIconWidth())
                .privacyIconHeight(binder.getPrivacyIconHeight())
                .privacyIconPosition(binder.getPrivacyIconPosition().ordinal())
                .privacyIconLeftRightMargin(binder.getPrivacyIconLRMargin())
                .privacyIconTopBottomMargin(binder.getPrivacyIconTBMargin())
                .useTemplate(binder.getUseTemplate());

        this.nativeAd.setAdPopcornViewBinder(builder.build());

        return this;
    }
}
