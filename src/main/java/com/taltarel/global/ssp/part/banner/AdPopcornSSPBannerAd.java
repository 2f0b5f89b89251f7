/*
 * Runs a banner through a MediationWalk. loadAd fetches the schedule; each position is either an
 * image downloaded and shown here or a start handed to that network's adapter, and failures move
 * the walk on. Showing an ad, a failed load and onResume all go through scheduleRefresh, which
 * keeps at most one pending reload on the main-thread handler. Callbacks for a stopped banner, or
 * for a position the walk has left, are dropped.
 */
package com.taltarel.global.ssp.part.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltarel.global.ssp.AdSize;
import com.taltarel.global.ssp.BannerAnimType;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.AdServerClient;
import com.taltarel.global.ssp.common.MediationWalk;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationConfigItem;
import com.taltarel.global.ssp.part.banner.listener.BannerEventListener;
import com.taltarel.global.ssp.part.banner.listener.IBannerEventCallbackListener;

import java.util.HashMap;

/**
 * A banner. The server's own ad shows its image in an ImageView sized by AdSize (dp), with the
 * BannerAnimType animation; other networks go through their adapter. With a refresh time it loads
 * again every that many seconds while an ad shows, except while paused; stopAd ends that.
 */
public class AdPopcornSSPBannerAd extends RelativeLayout implements BannerEventListener {
    /**
     * Called without a null check, so it must be set before loadAd.
     */
    private IBannerEventCallbackListener listener;
    private String placementId;
    private AdSize adSize = AdSize.BANNER_320x50;
    private BannerAnimType animType = BannerAnimType.NONE;
    private boolean autoBgColor = false;
    private HashMap<String, Object> mediationExtras = new HashMap<>();
    /** Milliseconds; no banner adapter reads it yet. */
    private int networkScheduleTimeout = 0;
    private int refreshTime = 0;
    private boolean displayed = false;
    private boolean paused = false;
    private boolean stopped = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find the pending refresh; a new method
     * reference each time would not match it.
     */
    private final Runnable refreshTask = this::loadAd;

    private final MediationWalk walk = new MediationWalk() {
        @Override
        protected void loadOwnAd(MediationConfigItem item, int position) {
            AdServerClient.loadBitmap(item.getParameter("image"), bitmap -> {
                if (stopped || position != getPosition()) return;
                if (bitmap == null) {
                    // A missing or undecodable image counts as this position's failure, and the
                    // walk tries the next position.
                    positionFailed(position);
                } else {
                    show(bitmap, item.getParameter("landing"));
                }
            });
        }

        @Override
        protected void loadWithAdapter(BaseMediationAdapter adapter, int position) {
            adapter.setBannerMediationAdapterEventListener(AdPopcornSSPBannerAd.this);
            // Listener and extras are set again on every load, because the same adapter is reused
            // across positions and reloads.
            adapter.setCustomExtras(mediationExtras);
            adapter.startBannerAd(getContext(), adSize, AdPopcornSSPBannerAd.this, getRequest(), false, position);
        }

        @Override
        protected void onLoadFailed(SSPErrorCode errorCode) {
            listener.OnBannerAdReceiveFailed(errorCode);
            // A refresh is scheduled only if an earlier ad still shows. A first load that fails is
            // not retried, while a failed refresh keeps the old ad and tries again later.
            scheduleRefresh();
        }
    };

    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAnimType(BannerAnimType animType) {
        this.animType = animType;
    }

    public void setAutoBgColor(boolean autoBgColor) {
        this.autoBgColor = autoBgColor;
    }

    public void setMediationExtras(HashMap<String, Object> mediationExtras) {
        this.mediationExtras = mediationExtras;
    }

    /**
     * Takes seconds.
     */
    public void setNetworkScheduleTimeout(int sec) {
        // Stored in milliseconds: 5 becomes 5000.
        this.networkScheduleTimeout = sec * 1000;
    }

    /**
     * Seconds between loads while an ad shows; 0 or less loads once.
     */
    public void setRefreshTime(int sec) {
        this.refreshTime = sec;
    }

    public void loadAd() {
        // Clears the stop flag so results of this load are no longer dropped.
        stopped = false;
        walk.load(getContext(), placementId);
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void onPause() {
        paused = true;
        // Drops any pending refresh; onResume schedules a new one with the full delay.
        handler.removeCallbacks(refreshTask);
    }

    public void onResume() {
        paused = false;
        scheduleRefresh();
    }

    /**
     * Stops the refresh and removes the ad; a load still under way is dropped.
     */
    public void stopAd() {
        stopped = true;
        displayed = false;
        handler.removeCallbacks(refreshTask);
        removeAllViews();
        // Every adapter used so far is destroyed, not only the current position's.
        for (BaseMediationAdapter adapter : walk.getAdapters()) {
            adapter.destroyBannerAd();
        }
    }

    @Override
    public void onBannerLoadFailed(int position) {
        walk.positionFailed(position);
    }

    private void show(Bitmap bitmap, String landing) {
        float density = getResources().getDisplayMetrics().density;
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        // dp to pixels: BANNER_320x50 at density 2.0 gives 640 x 100, and at 1.5 gives 480 x 75.
        image.setLayoutParams(new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
        image.setOnClickListener(v -> {
            listener.OnBannerAdClicked();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landing)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        // The image's top-left pixel colours the space around the banner.
        if (autoBgColor) setBackgroundColor(bitmap.getPixel(0, 0));
        // Removing first lets a refresh replace the old image instead of stacking a second one.
        removeAllViews();
        addView(image);
        Animation animation = animation();
        if (animation != null) {
            animation.setDuration(500);
            image.startAnimation(animation);
        }
        // displayed must be true before scheduleRefresh, which only schedules while an ad shows.
        displayed = true;
        listener.OnBannerAdReceiveSuccess();
        scheduleRefresh();
    }

    private Animation animation() {
        switch (animType) {
            case FADE_IN:
                return new AlphaAnimation(0f, 1f);
            case SLIDE_LEFT:
                // Starts one banner width to the right and moves left into place. SLIDE_RIGHT
                // mirrors it, and the vertical pair start one height above or below.
                return slide(1f, 0f);
            case SLIDE_RIGHT:
                return slide(-1f, 0f);
            case TOP_SLIDE:
                return slide(0f, -1f);
            case BOTTOM_SLIDE:
                return slide(0f, 1f);
            case CIRCLE:
                // One full turn about the banner's centre.
                return new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // NONE gives no animation.
            default:
                return null;
        }
    }

    /** Slides in from the given side (fractions of the banner's own size) to its place. */
    private static Animation slide(float fromX, float fromY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        // Multiplying by 1000L does the arithmetic in long so large values cannot overflow int; 30
        // seconds gives 30000 ms.
        if (displayed && !paused && refreshTime > 0) handler.postDelayed(refreshTask, refreshTime * 1000L);
    }
}
