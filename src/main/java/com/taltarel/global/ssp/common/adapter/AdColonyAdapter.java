/*
 * Connects the AdColony SDK to the mediation adapter interface, but only the interstitial-video
 * and reward-video formats request ads. Banner and plain interstitial calls report failure at
 * once, native reports a fixed progress code, and most lifecycle hooks are empty. Each video load
 * records the schedule position as its request id, sets a pending flag and may post a timeout on
 * the main looper. It then configures AdColony with the app and zone ids from that schedule item
 * and requests an ad with a listener for that format. SDK callbacks and the timeout race, and
 * whichever comes first cancels the timeout. Listeners are notified only while the pending flag is
 * set, and a show works only after a fill has stored the ad.
 */
package com.taltarel.global.ssp.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.taltarel.global.ssp.AdSize;
import com.taltarel.global.ssp.SdkInitListener;
import com.taltarel.global.ssp.common.AdNetwork;
import com.taltarel.global.ssp.common.model.MediationRequest;
import com.taltarel.global.ssp.common.model.MediationInitParams;
import com.taltarel.global.ssp.common.util.log.ThreadLogger;
import com.taltarel.global.ssp.part.banner.AdPopcornSSPBannerAd;
import com.taltarel.global.ssp.part.banner.listener.BannerEventListener;
import com.taltarel.global.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.taltarel.global.ssp.part.interstitial.listener.InterstitialEventListener;
import com.taltarel.global.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.taltarel.global.ssp.part.nativead.listener.NativeAdProgressListener;
import com.taltarel.global.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.taltarel.global.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.taltarel.global.ssp.part.video.listener.InterstitialVideoEventListener;
import com.taltarel.global.ssp.part.video.listener.RewardVideoEventListener;

import java.util.HashMap;

public class AdColonyAdapter implements BaseMediationAdapter {
    /**
     * Built on the first video load with the confirmation and results dialogs off, then reused by
     * both video formats.
     */
    private AdColonyAdOptions adOptions;
    private BannerEventListener bannerListener;
    private InterstitialEventListener interstitialListener;
    private InterstitialVideoEventListener interstitialVideoEventListener;
    private NativeAdProgressListener nativeListener;
    private RewardVideoEventListener rewardVideoListener;
    /**
     * Stored by the reward fill callback and read by showRewardVideoAd; a later fill replaces it.
     */
    private AdColonyInterstitial rewardAd;
    /**
     * Set only by checkValidMediation, where building the anonymous listener needs the AdColony
     * classes at run time.
     */
    private AdColonyRewardListener sdkCheckRewardListener;
    private AdColonyInterstitial interstitialVideoAd;
    /**
     * Schedule position of the latest reward load, passed back in listener calls so the caller can
     * match each result to its schedule item.
     */
    private int rewardRequestId = 0;
    private int interstitialRequestId = 0;

    /**
     * Created on the first timed reward load and reused, so removeCallbacks can find every post of
     * it. The flag below lets a run that still happens after a cancel return without reporting.
     */
    private Runnable rewardTimeoutTask;
    private boolean rewardTimeoutActive = true;

    private Runnable interstitialTimeoutTask;
    private boolean interstitialTimeoutActive = true;

    /**
     * Bound to the main looper, so timeout runnables run on the main thread whichever thread
     * started the load.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates every reward report. load sets it; onReward and destroyRewardVideoAd clear it, so
     * callbacks that arrive after a destroy are dropped.
     */
    private boolean rewardPending = false;
    private boolean interstitialPending = false;
    /**
     * Load and open callbacks for the reward format. It has no onClosed, because closing is
     * reported by rewardListener after the reward result.
     */
    AdColonyInterstitialListener rewardRequestListener = new AdColonyInterstitialListener() {
        public void onExpiring(AdColonyInterstitial ad) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter onExpiring");
        }

        public void onOpened(AdColonyInterstitial ad) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter onOpened");
            // Opening is reported as show success. showRewardVideoAd itself only reports failures.
            if (rewardPending && rewardVideoListener != null) {
                rewardVideoListener.onShowSuccess(rewardRequestId);
            }
        }

        public void onRequestFilled(AdColonyInterstitial ad) {

            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter onRequestFilled");
            // The ad is stored before onLoadSuccess, so a caller that shows right away from that
            // callback finds it.
            rewardAd = ad;

            // Cancelled before reporting, so a timeout that is still posted cannot add a load
            // failure after this success.
            cancelTimeout(true);

            if (rewardPending && rewardVideoListener != null) {
                rewardVideoListener.onLoadSuccess(rewardRequestId);
            }
        }

        // A failed fill ends the race the same way a fill does: the timeout is cancelled, then one
        // failure is reported for the current request id.
        public void onRequestNotFilled(AdColonyZone zone) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter onRequestNotFilled");
            cancelTimeout(true);

            if (rewardPending && rewardVideoListener != null) {
                rewardVideoListener.onLoadFailed(rewardRequestId);
            }
        }
    };
    /**
     * AdColony.setRewardListener registers this globally just before each reward request, so it
     * receives the result of whichever reward ad plays.
     */
    AdColonyRewardListener rewardListener = new AdColonyRewardListener() {
        // A null or unsuccessful reward (an ad closed early) reports completion without reward. In
        // the reward flow, close is reported from here. rewardPending is cleared afterwards, so later
        // callbacks for this load are ignored.
        public void onReward(AdColonyReward reward) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter onReward");
            if (reward != null && reward.success()) {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onCompleted(AdNetwork.ADCOLONY.getCode(), true);
                }
            } else {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onCompleted(AdNetwork.ADCOLONY.getCode(), false);
                }
            }
            if (rewardVideoListener != null) {
                rewardVideoListener.onClosed();
            }

            rewardPending = false;
        }
    };
    /**
     * Callbacks for the interstitial-video format. Unlike the reward flow, closing is reported
     * here, and onClosed is not gated by interstitialPending.
     */
    AdColonyInterstitialListener interstitialVideoAdListener = new AdColonyInterstitialListener() {

        public void onClosed(AdColonyInterstitial ad) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter IV onClosed");
            if(interstitialVideoEventListener != null) {
                interstitialVideoEventListener.onClosed();
            }
        }

        public void onExpiring(AdColonyInterstitial ad) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter IV onExpiring");
        }

        public void onOpened(AdColonyInterstitial ad) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter IV onOpened");

            // Open means the show succeeded; like the other reports, it is dropped after
            // destroyInterstitialVideoAd clears the pending flag.
            if (interstitialPending && interstitialVideoEventListener != null) {
                interstitialVideoEventListener.onShowSuccess(interstitialRequestId);
            }
        }

        public void onRequestFilled(AdColonyInterstitial ad) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter IV onRequestFilled");
            // Kept for showInterstitialVideoAd, which checks it for null or expiry before calling
            // show.
            interstitialVideoAd = ad;

            cancelTimeout(false);

            if (interstitialPending && interstitialVideoEventListener != null) {
                interstitialVideoEventListener.onLoadSuccess(interstitialRequestId);
            }
        }

        public void onRequestNotFilled(AdColonyZone zone) {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter IV onRequestNotFilled");

            cancelTimeout(false);

            if (interstitialPending && interstitialVideoEventListener != null) {
                interstitialVideoEventListener.onLoadFailed(interstitialRequestId);
            }
        }
    };

    /**
     * Clears the active flag before removing the post, so a runnable that still runs returns
     * without reporting. removeCallbacks drops every pending post of the shared runnable,
     * including ones left from earlier loads. Exceptions are swallowed, so calls from catch blocks
     * cannot throw again.
     */
    private void cancelTimeout(boolean isRewarded) {
        try {
            if (isRewarded) {
                rewardTimeoutActive = false;
                if (timeoutHandler == null) return;
                timeoutHandler.removeCallbacks(rewardTimeoutTask);
            } else {
                interstitialTimeoutActive = false;
                if (timeoutHandler == null) return;
                timeoutHandler.removeCallbacks(interstitialTimeoutTask);
            }
        } catch (Exception ignored) {
        }
    }

    public void stopBannerTimer() {
    }

    public void checkIgawNativeImpression() {
    }

    /**
     * An AdColony class missing at run time would surface as an error from this call before the
     * log line, so reaching the log means the SDK classes resolved.
     */
    public void checkValidMediation() {
        sdkCheckRewardListener = new AdColonyRewardListener() {
            public void onReward(AdColonyReward reward) {
            }
        };
        ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter SDK imported");
    }

    public void destroyBannerAd() {
    }

    public void destroyInterstitial() {
    }

    /**
     * Clearing the pending flag silences any callbacks still on the way for the stored ad, and the
     * timeout is cancelled; the ad object itself is kept.
     */
    public void destroyInterstitialVideoAd() {

        try {
            interstitialPending = false;
            cancelTimeout(false);
        } catch (Exception ignored) {
        }
    }

    public void destroyNativeAd() {
    }

    /**
     * The reward counterpart of destroyInterstitialVideoAd: the flag is cleared and the timeout
     * removed, while rewardAd stays set.
     */
    public void destroyRewardVideoAd() {
        try {
            rewardPending = false;
            cancelTimeout(true);
        } catch (Exception ignored) {
        }
    }

    public String getBiddingToken(Context context) {
        return null;
    }

    public String getNetworkName() {
        return AdNetwork.ADCOLONY.getName();
    }

    /**
     * AdColony is configured only for an Activity context. The listener hears that setup finished
     * on every path, including a missing SDK class or method and a null params, so initialisation
     * never leaves the caller waiting.
     */
    public void initializeSDK(Context context, MediationInitParams params, SdkInitListener listener) {
        try {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter initializeSDK");
            if (context instanceof Activity) {
                AdColony.configure((Activity) context, params.getValue("adcolony_app_id"));
            }
            if(listener != null) {
                listener.onInitializationFinished();
            }
        }
        catch (NoClassDefFoundError noClassDefFoundError) {
            if(listener != null) {
                listener.onInitializationFinished();
            }
        }
        catch (NoSuchMethodError noSuchMethodError) {
            if(listener != null) {
                listener.onInitializationFinished();
            }
        }
        catch (Exception exception) {
            if(listener != null) {
                listener.onInitializationFinished();
            }
        }

    }

    public void internalStopBannerAd() {
    }

    /**
     * This adapter has no plain interstitial, so the request fails at once for its position.
     */
    public void loadInterstitial(Context context, AdPopcornSSPInterstitialAd adPopcornSSPInterstitial, MediationRequest mediationRequest, boolean debugMode, int position) {
        if(interstitialListener != null) {
            interstitialListener.onLoadFailed(position);
        }
    }

    public void loadInterstitialVideoAd(Context context, AdPopcornSSPInterstitialVideoAd adPopcornSSPInterstitialVideo, MediationRequest mediationRequest, boolean debugMode, int position) {

        ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter.loadInterstitialVideoAd()");
        // Set before the try, so the timeout runnable and the SDK callbacks report the same id as
        // this call.
        interstitialRequestId = position;
        try {
            interstitialPending = true;
            interstitialTimeoutActive = true;
            // A timeout of zero or less posts nothing, and then only the SDK callbacks end the
            // load. With 5000, for example, onLoadFailed fires after 5 seconds unless a fill or
            // no-fill came first.
            if (adPopcornSSPInterstitialVideo.getNetworkScheduleTimeout() > 0) {
                if (timeoutHandler == null) timeoutHandler = new Handler();

                if (interstitialTimeoutTask == null) {
                    interstitialTimeoutTask = new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialTimeoutActive) {
                                ThreadLogger.logError(Thread.currentThread(), String.format("Time out in : %s", getNetworkName()));
                                cancelTimeout(false);

                                if (interstitialPending && interstitialVideoEventListener != null) {
                                    interstitialVideoEventListener.onLoadFailed(interstitialRequestId);
                                }
                            }
                        }
                    };
                }
                // Every timed load posts the runnable again; interstitialTimeoutActive was set
                // back to true above, so this new post can fire.
                timeoutHandler.postDelayed(interstitialTimeoutTask, adPopcornSSPInterstitialVideo.getNetworkScheduleTimeout());
            }

            // get(position) throws when the position is past the schedule's items; that lands in
            // the catch below and is reported as a load failure.
            String appId = mediationRequest.getNetworkSchedule().getItems().get(position).getParameter("AdColonyAppId");
            String zoneId = mediationRequest.getNetworkSchedule().getItems().get(position).getParameter("AdColonyZoneId");

            AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);

            // Unlike the reward path, a context that is not an Activity is only logged, and the
            // request below still goes ahead without configure.
            if (context instanceof Activity) {
                ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter IV configure");
                AdColony.configure((Activity) context, appOptions, appId, zoneId);
            } else {
                ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter IV context not match");
            }

            if (adOptions == null) {
                adOptions = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);

            }
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter IV load ad");
            // The result arrives later through interstitialVideoAdListener, which stores the ad or
            // reports failure.
            AdColony.requestInterstitial(zoneId, interstitialVideoAdListener, adOptions);

        } catch (Exception e) {
            // The timeout is cancelled first, so an exception gives one failure report and not a
            // second one from the timer.
            cancelTimeout(false);
            ThreadLogger.logException(Thread.currentThread(), e);

            if (interstitialPending && interstitialVideoEventListener != null) {
                interstitialVideoEventListener.onLoadFailed(position);
            }
        }
    }

    /**
     * Nothing is loaded; the position is only reported to the native listener with the fixed
     * progress code shown.
     */
    public void loadNativeAd(Context context, MediationRequest mediationRequest, boolean debugMode, int position, AdPopcornSSPNativeAd adPopcornSSPNative) {
        if(nativeListener != null) {
            nativeListener.onProgressChanged(position, 3);
        }
    }

    public void loadRewardVideoAd(Context context, AdPopcornSSPRewardVideoAd adPopcornSSPRewardVideo, MediationRequest mediationRequest, boolean debugMode, int position) {
        rewardRequestId = position;
        ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter.loadRewardVideoAd() : " + rewardRequestId);
        try {
            rewardPending = true;
            rewardTimeoutActive = true;
            if (adPopcornSSPRewardVideo.getNetworkScheduleTimeout() > 0) {
                if (timeoutHandler == null) timeoutHandler = new Handler();

                if (rewardTimeoutTask == null) {
                    rewardTimeoutTask = new Runnable() {
                        @Override
                        public void run() {
                            if (rewardTimeoutActive) {
                                ThreadLogger.logError(Thread.currentThread(), String.format("Time out in : %s", getNetworkName()));
                                cancelTimeout(true);
                                if (rewardPending && rewardVideoListener != null) {
                                    rewardVideoListener.onLoadFailed(rewardRequestId);
                                }
                            }
                        }
                    };
                }
                timeoutHandler.postDelayed(rewardTimeoutTask, adPopcornSSPRewardVideo.getNetworkScheduleTimeout());
            }


            String appId = mediationRequest.getNetworkSchedule().getItems().get(position).getParameter("AdColonyAppId");
            String zoneId = mediationRequest.getNetworkSchedule().getItems().get(position).getParameter("AdColonyZoneId");

            AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);

            // A context that is not an Activity ends the reward load here: the timeout is
            // cancelled, one failure is reported, and no request is made.
            if (context instanceof Activity) {
                ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter configure");
                AdColony.configure((Activity) context, appOptions, appId, zoneId);
            } else {
                ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter context not match");

                cancelTimeout(true);

                if(rewardPending && rewardVideoListener != null) {
                    rewardVideoListener.onLoadFailed(rewardRequestId);
                }

                return;
            }
            if (adOptions == null) {
                adOptions = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);
            }

            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter load ad");
            // The global reward listener is set before the request, so the reward result of this
            // ad goes to rewardListener.
            AdColony.setRewardListener(rewardListener);
            AdColony.requestInterstitial(zoneId, rewardRequestListener, adOptions);
        } catch (Exception e) {
            ThreadLogger.logException(Thread.currentThread(), e);

            cancelTimeout(true);

            if(rewardPending && rewardVideoListener != null) {
                rewardVideoListener.onLoadFailed(rewardRequestId);
            }
        }
    }

    /**
     * The pause and resume hooks below have empty bodies for this network.
     */
    public void onPauseBanner() {
    }

    public void onResumeBanner() {
    }

    public void pauseInterstitialVideoAd() {
    }

    public void pauseRewardVideoAd() {
    }

    public void resumeInterstitial() {
    }

    public void resumeInterstitialVideoAd() {
    }

    public void resumeRewardVideoAd() {
    }

    public void setBannerMediationAdapterEventListener(BannerEventListener listener) {
        bannerListener = listener;
    }

    public void setCustomExtras(HashMap<String, Object> extra) {
    }

    public void setInterstitialMediationAdapterEventListener(InterstitialEventListener listener) {
        interstitialListener = listener;
    }

    public void setInterstitialVideoMediationAdapterEventListener(InterstitialVideoEventListener listener) {
        interstitialVideoEventListener = listener;
    }

    public void setNativeMediationAdapterEventListener(NativeAdProgressListener listener) {
        nativeListener = listener;
    }

    public void setRewardVideoMediationAdapterEventListener(RewardVideoEventListener listener) {
        rewardVideoListener = listener;
    }

    /**
     * Showing a plain interstitial always reports failure, matching loadInterstitial.
     */
    public void showInterstitial(Context context, MediationRequest mediationRequest, boolean debugMode, int position) {
        if(interstitialListener != null) {
            interstitialListener.onShowFailed(position);
        }
    }

    /**
     * The stored ad must exist and not be expired. Success is not reported here but by onOpened
     * once the ad appears, and failures are reported only while a load is still pending.
     */
    public void showInterstitialVideoAd(Context context, MediationRequest mediationRequest, boolean debugMode, int position) {
        try {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter.showInterstitialVideoAd()");
            if (interstitialVideoAd == null || interstitialVideoAd.isExpired()) {
                if (interstitialPending && interstitialVideoEventListener != null) {
                    interstitialVideoEventListener.onShowFailed(position);
                }
            } else {
                interstitialVideoAd.show();
            }
        } catch (Exception e) {
            if (interstitialPending && interstitialVideoEventListener != null) {
                interstitialVideoEventListener.onShowFailed(position);
            }
        }
    }

    /**
     * Same checks as showInterstitialVideoAd, applied to rewardAd and gated by rewardPending.
     */
    public void showRewardVideoAd(Context context, MediationRequest mediationRequest, boolean debugMode, int position) {
        try {
            ThreadLogger.logDebug(Thread.currentThread(), "AdColonyAdapter.showRewardVideoAd()");
            if (rewardAd == null || rewardAd.isExpired()) {
                if (rewardPending && rewardVideoListener != null) {
                    rewardVideoListener.onShowFailed(position);
                }
            } else {
                rewardAd.show();
            }
        } catch (Exception e) {
            if (rewardPending && rewardVideoListener != null) {
                rewardVideoListener.onShowFailed(position);
            }
        }
    }

    /**
     * Banners are not supported, so the load fails at once for its position.
     */
    public void startBannerAd(Context context, AdSize adSize, AdPopcornSSPBannerAd adPopcornSSPBanner, MediationRequest mediationRequest, boolean debugMode, int position) {
        if(bannerListener != null) {
            bannerListener.onBannerLoadFailed(position);
        }
    }
}
