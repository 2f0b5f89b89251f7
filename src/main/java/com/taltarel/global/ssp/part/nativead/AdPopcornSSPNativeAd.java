/*
 * A MediationWalk drives the load. Own-ad positions download the main image and then the icon
 * before showOwnAd binds them, while adapter positions call loadNativeAd with this view as their
 * listener. Two flags carry the state: loadAd and destroy clear loaded and impressionPending, and
 * showOwnAd sets both just before onNativeAdLoadSuccess. The pre-draw check is registered on
 * attach and removed on detach, so an own-ad impression is counted only while the view is in a
 * window, and at most once per load. Clicks and impressions from adapters are passed to the
 * listener unchanged.
 */
package com.taltarel.global.ssp.part.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltarel.global.R;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.AdServerClient;
import com.taltarel.global.ssp.common.MediationWalk;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationConfigItem;
import com.taltarel.global.ssp.common.util.log.ThreadLogger;
import com.taltarel.global.ssp.part.nativead.listener.INativeAdEventCallbackListener;
import com.taltarel.global.ssp.part.nativead.listener.NativeAdProgressListener;
import com.taltarel.global.viewbinder.AdFitViewBinder;
import com.taltarel.global.viewbinder.AdPopcornViewBinder;
import com.taltarel.global.viewbinder.AppLovinMaxViewBinder;
import com.taltarel.global.viewbinder.MobonViewBinder;

/**
 * A native ad. The server's own ad is bound into the app's views named by the AdPopcornViewBinder
 * (or, in template mode, into views the ad adds to its template) with a privacy icon in the root's
 * corner; other networks go through their adapter, whose progress code 3 means that position
 * failed. The impression is reported once the ad view is shown.
 */
public class AdPopcornSSPNativeAd extends FrameLayout implements NativeAdProgressListener {
    /**
     * Only this code moves the walk on in onProgressChanged; any other code is ignored there.
     */
    private static final int PROGRESS_FAILED = 3;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private String placementId;
    private INativeAdEventCallbackListener listener;
    private AdPopcornViewBinder adPopcornViewBinder;
    private AdFitViewBinder adFitViewBinder;
    private AppLovinMaxViewBinder appLovinMaxViewBinder;
    private MobonViewBinder mobonViewBinder;
    private boolean loaded = false;
    /**
     * Set by a successful showOwnAd and cleared by the first qualifying draw, by loadAd or by
     * destroy, so each own-ad load gives at most one impression.
     */
    private boolean impressionPending = false;
    /**
     * A single icon view, reused across loads; placePrivacyIcon detaches it before adding it
     * again.
     */
    private final ImageView privacyIcon;

    /**
     * Runs before every frame while attached. isShown is true only when this view and all its
     * ancestors are visible and attached, and returning true lets the draw go ahead.
     */
    private final ViewTreeObserver.OnPreDrawListener impressionCheck = () -> {
        if (impressionPending && isShown()) {
            impressionPending = false;
            listener.onImpression();
        }
        return true;
    };

    private final MediationWalk walk = new MediationWalk() {
        @Override
        protected void loadOwnAd(MediationConfigItem item, int position) {
            // The main image is required: a null download fails the position, and the icon is
            // fetched only after the image has arrived.
            AdServerClient.loadBitmap(item.getParameter("image"), image -> {
                // Ignores a download for a position the walk has already left.
                if (position != getPosition()) return;
                if (image == null) {
                    positionFailed(position);
                    return;
                }
                // A null icon does not fail the position; the icon view is just set empty. The
                // position is checked again because the walk may have moved on during this second
                // download.
                AdServerClient.loadBitmap(item.getParameter("icon"), icon -> {
                    if (position == getPosition()) showOwnAd(item, image, icon, position);
                });
            });
        }

        @Override
        protected void loadWithAdapter(BaseMediationAdapter adapter, int position) {
            // Registers this view for adapter clicks and impressions; passing it as the progress
            // listener routes failures to onProgressChanged.
            adapter.setNativeMediationAdapterEventListener(AdPopcornSSPNativeAd.this);
            adapter.loadNativeAd(getContext(), getRequest(), false, position, AdPopcornSSPNativeAd.this);
        }

        @Override
        protected void onLoadFailed(SSPErrorCode errorCode) {
            listener.onNativeAdLoadFailed(errorCode);
        }
    };

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
        privacyIcon = new ImageView(context);
        privacyIcon.setImageResource(R.drawable.oam_privacy_icon);
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdPopcornViewBinder(AdPopcornViewBinder binder) {
        this.adPopcornViewBinder = binder;
    }

    public void setAdFitViewBinder(AdFitViewBinder binder) {
        this.adFitViewBinder = binder;
    }

    public void setAppLovinMaxViewBinder(AppLovinMaxViewBinder binder) {
        this.appLovinMaxViewBinder = binder;
    }

    public void setMobonViewBinder(MobonViewBinder binder) {
        this.mobonViewBinder = binder;
    }

    /**
     * Both flags are cleared before the walk starts, so an impression still pending from the
     * previous ad is not reported for the new one.
     */
    public void loadAd() {
        loaded = false;
        impressionPending = false;
        walk.load(getContext(), placementId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Stops any pending impression and destroys every adapter the walk holds; the bound views and
     * the privacy icon stay in the layout.
     */
    public void destroy() {
        loaded = false;
        impressionPending = false;
        for (BaseMediationAdapter adapter : walk.getAdapters()) {
            adapter.destroyNativeAd();
        }
    }

    /**
     * Binds the server's texts and images into the binder's views (in template mode, views added
     * here), then reports success; the impression follows on the first draw while shown.
     */
    private void showOwnAd(MediationConfigItem item, Bitmap image, Bitmap icon, int position) {
        // With no binder, or no view with the binder's root id under this view, only this position
        // fails, and the failure is handed to the walk.
        AdPopcornViewBinder binder = adPopcornViewBinder;
        ViewGroup root = binder == null ? null : findViewById(binder.nativeAdViewId);
        if (root == null) {
            walk.positionFailed(position);
            return;
        }
        ImageView iconView;
        TextView titleView;
        TextView descView;
        ImageView imageView;
        TextView ctaView;
        // Template mode replaces the root's children. The icon is a 48 dp square; the title sits
        // right of the icon; the description sits right of the icon and below the title; the main
        // image is below the icon; the button is below the image.
        if (binder.useTemplate) {
            root.removeAllViews();
            iconView = addTemplateView(root, new ImageView(getContext()), dp(48), dp(48));
            titleView = addTemplateView(root, new TextView(getContext()), MATCH, WRAP, RelativeLayout.RIGHT_OF, iconView.getId());
            descView = addTemplateView(root, new TextView(getContext()), MATCH, WRAP, RelativeLayout.RIGHT_OF, iconView.getId(),
                    RelativeLayout.BELOW, titleView.getId());
            imageView = addTemplateView(root, new ImageView(getContext()), MATCH, WRAP, RelativeLayout.BELOW, iconView.getId());
            // Lets the image keep its aspect ratio within the WRAP height.
            imageView.setAdjustViewBounds(true);
            ctaView = addTemplateView(root, new Button(getContext()), MATCH, WRAP, RelativeLayout.BELOW, imageView.getId());
        } else {
            // Each view is looked up under the root; an id that is not found yields null, and that
            // part is skipped below.
            iconView = root.findViewById(binder.iconImageViewId);
            titleView = root.findViewById(binder.titleViewId);
            descView = root.findViewById(binder.descViewId);
            imageView = root.findViewById(binder.mainImageViewId);
            ctaView = root.findViewById(binder.callToActionId);
        }
        if (iconView != null) iconView.setImageBitmap(icon);
        if (titleView != null) titleView.setText(item.getParameter("title"));
        if (descView != null) descView.setText(item.getParameter("desc"));
        if (imageView != null) imageView.setImageBitmap(image);
        // The root and the call-to-action share this listener: it reports the click, then opens
        // the landing URL with an ACTION_VIEW intent from this view's context.
        OnClickListener click = v -> {
            listener.onClicked();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getParameter("landing"))));
        };
        root.setOnClickListener(click);
        if (ctaView != null) {
            ctaView.setText(item.getParameter("cta"));
            ctaView.setOnClickListener(click);
        }
        // Binding and icon placement finish before the flags are set and success is reported, so
        // isLoaded is already true inside onNativeAdLoadSuccess.
        placePrivacyIcon(root, binder);
        loaded = true;
        impressionPending = true;
        listener.onNativeAdLoadSuccess();
    }

    /**
     * Adds a view with a new id to the template; rules are (verb, anchor id) pairs.
     */
    private <T extends View> T addTemplateView(ViewGroup template, T view, int width, int height, int... rules) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The rules array must have an even length: with three values, the loop reads rules[3] and
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < rules.length; i += 2) {
            params.addRule(rules[i], rules[i + 1]);
        }
        // The id is generated before the view is added, so later template views can use it as an
        // anchor.
        view.setId(View.generateViewId());
        template.addView(view, params);
        return view;
    }

    /**
     * Puts the privacy icon in the root's corner (0..3: top left, top right, bottom left, bottom
     * right): by rules in the template, else (the app's LinearLayout) first or last along its
     * orientation with the gravity across it.
     */
    private void placePrivacyIcon(ViewGroup root, AdPopcornViewBinder binder) {
        // A view can have only one parent, so the icon is first taken from its previous root; when
        // visibility is off, it stays removed.
        if (privacyIcon.getParent() != null) ((ViewGroup) privacyIcon.getParent()).removeView(privacyIcon);
        if (!binder.privacyIconVisibility) return;
        // For position 3, 3 < 2 is false and 3 % 2 is 1, which gives bottom right; values above 3
        // give bottom, with the side set by parity.
        boolean top = binder.privacyIconPosition < 2;
        boolean left = binder.privacyIconPosition % 2 == 0;
        ViewGroup.MarginLayoutParams params;
        // -1 appends the icon as the last child; 0 makes it the first.
        int index = -1;
        if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(dp(binder.privacyIconWidth), dp(binder.privacyIconHeight));
            relative.addRule(top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            relative.addRule(left ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            params = relative;
        } else {
            // Any root that is not a RelativeLayout must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout layout = (LinearLayout) root;
            LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(dp(binder.privacyIconWidth), dp(binder.privacyIconHeight));
            linear.gravity = (top ? Gravity.TOP : Gravity.BOTTOM) | (left ? Gravity.LEFT : Gravity.RIGHT);
            // The icon goes first when its corner is at the start of the layout's direction: top
            // for vertical, left for horizontal. For example, position 1 in a horizontal layout is
            // on the right, so index stays -1 and the icon is added last with gravity TOP|RIGHT.
            if (layout.getOrientation() == LinearLayout.VERTICAL ? top : left) index = 0;
            params = linear;
        }
        int leftRight = dp(binder.privacyIconLeftRightMargin);
        int topBottom = dp(binder.privacyIconTopBottomMargin);
        // The same dp margin is used on both sides of each axis.
        params.setMargins(leftRight, topBottom, leftRight, topBottom);
        root.addView(privacyIcon, index, params);
    }

    /**
     * Rounds to whole pixels: at density 2.0, 48 dp becomes 96 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Removing the check on detach stops it once the view leaves its window; an impression still
     * pending waits until the view is attached and shown again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(impressionCheck);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(impressionCheck);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClicked() {
        listener.onClicked();
    }

    @Override
    public void onImpression() {
        listener.onImpression();
    }

    @Override
    public void onProgress(int state) {
        // Only logged; no load state changes here.
        ThreadLogger.logDebug(Thread.currentThread(), "AdPopcornSSPNativeAd onProgress : " + state);
    }

    /**
     * The adapters pass the position and a progress code; code 3 means that position failed.
     */
    @Override
    public void onProgressChanged(int position, int code) {
        if (code == PROGRESS_FAILED) walk.positionFailed(position);
    }
}
