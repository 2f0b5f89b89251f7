/*
 * Loads and shows a full-screen interstitial through a MediationWalk. When the schedule reaches
 * the server's own ad, its image is downloaded and kept with its landing URL; other positions are
 * loaded by an adapter, which reports failures back through onLoadFailed with the position. The
 * loaded flag is set only by a successful own-ad download, so showAd only ever shows the server's
 * own ad. A close by the button or the back key dismisses the dialog and reports which one closed
 * it.
 */
package com.taltarel.global.ssp.part.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarel.global.OAMInterstitial.CustomExtraData;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.common.AdServerClient;
import com.taltarel.global.ssp.common.BackPressMessage;
import com.taltarel.global.ssp.common.MediationWalk;
import com.taltarel.global.ssp.common.adapter.BaseMediationAdapter;
import com.taltarel.global.ssp.common.model.MediationConfigItem;
import com.taltarel.global.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import com.taltarel.global.ssp.part.interstitial.listener.InterstitialEventListener;

import java.util.HashMap;

/**
 * A full-screen image ad. The server's own ad is loaded here (its image fetched) and shown as a
 * Dialog over the current activity; other networks go through their adapters. The custom extras
 * (OAMInterstitial.CustomExtraData keys) are read when the ad is shown, so a map changed after
 * setCustomExtras still applies.
 */
public class AdPopcornSSPInterstitialAd implements InterstitialEventListener {
    /**
     * Values passed to OnInterstitialClosed by close().
     */
    private static final int CLOSE_BY_BUTTON = 1;
    private static final int CLOSE_BY_BACK_KEY = 2;

    private final Context context;
    private Activity currentActivity;
    private String placementId;
    /**
     * Starts empty so showAd and intExtra can read it before setCustomExtras is called;
     * setCustomExtras stores the caller's map itself, so passing null would make those reads
     * throw.
     */
    private HashMap<String, Object> customExtras = new HashMap<>();
    private IInterstitialEventCallbackListener listener;
    /**
     * True only between a successful own-ad download and the next showAd, loadAd or destroy.
     */
    private boolean loaded = false;
    private Bitmap image;
    private String landing;
    private Dialog dialog;

    private final MediationWalk walk = new MediationWalk() {
        @Override
        protected void loadOwnAd(MediationConfigItem item, int position) {
            AdServerClient.loadBitmap(item.getParameter("image"), bitmap -> {
                // Drops a download that finishes for a position the walk is no longer on, so a
                // late result from an earlier position cannot mark this ad loaded.
                if (position != getPosition()) return;
                // A failed download counts as a failure of this position and goes to the walk, not
                // to the listener.
                if (bitmap == null) {
                    positionFailed(position);
                    return;
                }
                // All three fields are set before OnInterstitialLoaded, so a showAd made from
                // inside that callback finds the ad ready.
                image = bitmap;
                landing = item.getParameter("landing");
                loaded = true;
                listener.OnInterstitialLoaded();
            });
        }

        @Override
        protected void loadWithAdapter(BaseMediationAdapter adapter, int position) {
            // Registers this object so the adapter's load and show failures come back through
            // onLoadFailed and onShowFailed.
            adapter.setInterstitialMediationAdapterEventListener(AdPopcornSSPInterstitialAd.this);
            adapter.loadInterstitial(getAdContext(), AdPopcornSSPInterstitialAd.this, getRequest(), false, position);
        }

        @Override
        protected void onLoadFailed(SSPErrorCode errorCode) {
            listener.OnInterstitialReceiveFailed(errorCode);
        }
    };

    public AdPopcornSSPInterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Prefers the activity from setCurrentActivity and falls back to the constructor context;
     * showAd builds its dialog and views in whichever this returns.
     */
    private Context getAdContext() {
        return currentActivity != null ? currentActivity : context;
    }

    public void setInterstitialEventCallbackListener(IInterstitialEventCallbackListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setCustomExtras(HashMap<String, Object> customExtras) {
        this.customExtras = customExtras;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * The flag is cleared first so isLoaded stays false for the whole load; the walk gets the
     * constructor context, not the current activity.
     */
    public void loadAd() {
        loaded = false;
        walk.load(context, placementId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            listener.OnInterstitialOpenFailed(SSPErrorCode.NO_AD_LOADED);
            return;
        }
        // Clearing the flag before showing means a second showAd without a new loadAd reports
        // NO_AD_LOADED.
        loaded = false;
        Context adContext = getAdContext();
        // Read once at show time, and only Boolean.TRUE counts, so a missing key or the string
        // "true" leaves the ending behaviour off.
        boolean endingAd = Boolean.TRUE.equals(customExtras.get(CustomExtraData.IS_ENDING_AD));
        dialog = new Dialog(adContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // Read on every press, so the back key can be disabled or re-enabled while the ad
                // is open; when disabled, the press does nothing.
                if (Boolean.TRUE.equals(customExtras.get(CustomExtraData.DISABLE_BACK_BTN))) return;
                close(CLOSE_BY_BACK_KEY);
                // On an ending ad the back key also finishes the current activity, after the
                // dialog is dismissed and the close is reported; with no activity set, only the
                // dialog closes.
                if (endingAd && currentActivity != null) currentActivity.finish();
            }
        };
        // Not cancelable, so apart from destroy the dialog closes only through close(), from the
        // button or the back handler above.
        dialog.setCancelable(false);
        FrameLayout root = new FrameLayout(adContext);
        root.setBackgroundColor(intExtra(CustomExtraData.BACKGROUND_COLOR, Color.BLACK));

        ImageView imageView = new ImageView(adContext);
        imageView.setImageBitmap(image);
        // A click reports to the listener and opens the landing URL; the dialog stays open.
        imageView.setOnClickListener(v -> {
            listener.OnInterstitialClicked();
            adContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landing)));
        });
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The ending text falls back to the BackPressMessage text when ENDING_TEXT is missing; any
        // other object is shown through its toString. Size defaults to 15 sp and placement to
        // bottom centre.
        if (endingAd) {
            TextView endingText = new TextView(adContext);
            Object text = customExtras.get(CustomExtraData.ENDING_TEXT);
            endingText.setText(text != null ? text.toString() : BackPressMessage.getInstance(adContext).message);
            endingText.setTextColor(intExtra(CustomExtraData.ENDING_TEXT_COLOR, Color.WHITE));
            endingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, intExtra(CustomExtraData.ENDING_TEXT_SIZE, 15));
            root.addView(endingText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    intExtra(CustomExtraData.ENDING_TEXT_GRAVITY, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)));
        }

        // The button is added unless HIDE_CLOSE_BTN is Boolean.TRUE. Its gravity is read from
        // CLOSE_BTN_MARGIN_FROM_EDGE and defaults to top right; each margin extra is in dp.
        if (!Boolean.TRUE.equals(customExtras.get(CustomExtraData.HIDE_CLOSE_BTN))) {
            Button closeButton = new Button(adContext);
            closeButton.setText("Close");
            closeButton.setOnClickListener(v -> close(CLOSE_BY_BUTTON));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    intExtra(CustomExtraData.CLOSE_BTN_MARGIN_FROM_EDGE, Gravity.TOP | Gravity.RIGHT));
            params.setMargins(dp(intExtra(CustomExtraData.CLOSE_BTN_LEFT_MARGIN, 0)), dp(intExtra(CustomExtraData.CLOSE_BTN_TOP_MARGIN, 0)),
                    dp(intExtra(CustomExtraData.CLOSE_BTN_RIGHT_MARGIN, 0)), dp(intExtra(CustomExtraData.CLOSE_BTN_BOTTOM_MARGIN, 0)));
            root.addView(closeButton, params);
        }

        dialog.setContentView(root);
        dialog.show();
        listener.OnInterstitialOpened();
    }

    private void close(int reason) {
        dialog.dismiss();
        listener.OnInterstitialClosed(reason);
    }

    /**
     * Accepts any Number and truncates it: a Double 15.7 gives 15, while a String "15" or a
     * missing key gives the default.
     */
    private int intExtra(String key, int defaultValue) {
        Object value = customExtras.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /**
     * Rounds to whole pixels: at density 1.5, 5 dp is 7.5 and becomes 8 px.
     */
    private int dp(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Clears the flag, dismisses a dialog still on screen and destroys every adapter the walk
     * holds; the held bitmap and landing URL stay.
     */
    public void destroy() {
        loaded = false;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        for (BaseMediationAdapter adapter : walk.getAdapters()) {
            adapter.destroyInterstitial();
        }
    }

    @Override
    public void onLoadFailed(int position) {
        walk.positionFailed(position);
    }

    /**
     * The position is not used; any adapter's show failure reaches the listener as SHOW_FAILED.
     */
    @Override
    public void onShowFailed(int position) {
        listener.OnInterstitialOpenFailed(SSPErrorCode.SHOW_FAILED);
    }
}
