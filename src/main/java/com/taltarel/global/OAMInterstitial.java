/*
 * Fronts an AdPopcornSSPInterstitialAd for full-screen ads. The constructor registers this object
 * as its callback listener, the fluent setters pass placement, custom extras and the current
 * Activity straight through, and load() then show() drive the ad. Incoming callbacks go to the
 * optional IOAMInterstitialEventListener, with SSPErrorCode turned into OAMError and close reasons
 * into OAMCloseEvent.
 */
package com.taltarel.global;

import android.app.Activity;
import android.content.Context;

import com.taltarel.global.enums.OAMCloseEvent;
import com.taltarel.global.listener.IOAMInterstitialEventListener;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.taltarel.global.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;

import java.util.HashMap;

public class OAMInterstitial implements IInterstitialEventCallbackListener {
	
	private AdPopcornSSPInterstitialAd adView = null;
	private IOAMInterstitialEventListener eventListener = null;

	/**
	 * Key names for the map given to setCustomExtras; the class holds only constants.
	 */
	public class CustomExtraData {
		/** 전면 광고 배경색 */
		public static final String BACKGROUND_COLOR = "backgroundColor";
		/** 전면 광고 Close 버튼 숨김 */
		public static final String HIDE_CLOSE_BTN = "hideCloseBtn";
		/** 전면 광고 Back 버튼 동작 비활성화 */
		public static final String DISABLE_BACK_BTN = "disableBackBtn";
		/** 전면 광고 엔딩 광고 사용 여부 */
		public static final String IS_ENDING_AD = "isEndingAd";
		/** 전면 광고 엔딩 텍스트 */
		public static final String ENDING_TEXT = "endingText";
		/** 전면 광고 엔딩 텍스트 색상 */
		public static final String ENDING_TEXT_COLOR = "endingTextColor";
		/** 전면 광고 엔딩 텍스트 폰트 사이즈 */
		public static final String ENDING_TEXT_SIZE = "endingTextSize";
		/** 전면 광고 엔딩 텍스트 gravity */
		public static final String ENDING_TEXT_GRAVITY = "endingTextGravity";
		/** 전면 광고 닫기 버튼 - 마진 기준 가장자리 */
		public static final String CLOSE_BTN_MARGIN_FROM_EDGE = "closeBtnGravityFromEdge";
		/** 전면 광고 닫기 버튼 - top margin */
		public static final String CLOSE_BTN_TOP_MARGIN = "closeBtnTopMargin";
		/** 전면 광고 닫기 버튼 - left margin */
		public static final String CLOSE_BTN_LEFT_MARGIN = "closeBtnLeftMargin";
		/** 전면 광고 닫기 버튼 - right margin */
		public static final String CLOSE_BTN_RIGHT_MARGIN = "closeBtnRightMargin";
		/** 전면 광고 닫기 버튼 - bottom margin */
		public static final String CLOSE_BTN_BOTTOM_MARGIN = "closeBtnBottomMargin";
	}
	
	public OAMInterstitial(Context context) {
		adView = new AdPopcornSSPInterstitialAd(context);
		adView.setInterstitialEventCallbackListener(this);
	}
	
	/**
	 * The outcome is reported through OnInterstitialLoaded or OnInterstitialReceiveFailed; the
	 * return value is only for chaining.
	 */
	public OAMInterstitial load() {
		adView.loadAd();
		return this;
	}
	
	/**
	 * The result comes back as OnInterstitialOpened or OnInterstitialOpenFailed; isLoaded()
	 * forwards the inner ad's own loaded flag.
	 */
	public OAMInterstitial show() {
		adView.showAd();
		return this;
	}
	
	public OAMInterstitial setPlacementId(String placementId) {
		adView.setPlacementId(placementId);
		return this;
	}
	
	public OAMInterstitial setEventListener(IOAMInterstitialEventListener eventListener) {
		this.eventListener = eventListener;
		return this;
	}
	
	public OAMInterstitial setCustomExtras(HashMap<String, Object> customExtras) {
		adView.setCustomExtras(customExtras);
		return this;
	}
	
	public boolean isLoaded() {
		return adView.isLoaded();
	}
	
	public OAMInterstitial setCurrentActivity(Activity activity) {
		adView.setCurrentActivity(activity);
		return this;
	}
	
	public void destroy() {
		adView.destroy();
	}

	@Override
	public void OnInterstitialClicked() {
		if(eventListener != null) {
			eventListener.onClicked();
		}
	}

	@Override
	public void OnInterstitialClosed(int reason) {
		if(eventListener != null) {
			// reason is used as an ordinal into OAMCloseEvent, so 0 maps to its first constant and
			// a value outside its range throws ArrayIndexOutOfBoundsException, but only when a
			// listener is set.
			eventListener.onClosed(OAMCloseEvent.values()[reason]);
		}
	}

	@Override
	public void OnInterstitialLoaded() {
		if(eventListener != null) {
			eventListener.onLoaded();
		}
	}

	@Override
	public void OnInterstitialOpenFailed(SSPErrorCode errorCode) {
		if(eventListener != null) {
			eventListener.onOpenFailed(new OAMError(errorCode.getErrorCode(), errorCode.getErrorMessage()));
		}
	}

	@Override
	public void OnInterstitialOpened() {
		if(eventListener != null) {
			eventListener.onOpened();
		}
	}

	/**
	 * Load failures go to onLoadFailed, while show failures above go to onOpenFailed; both carry
	 * the SDK's code and message.
	 */
	@Override
	public void OnInterstitialReceiveFailed(SSPErrorCode errorCode) {
		if(eventListener != null) {
			eventListener.onLoadFailed(new OAMError(errorCode.getErrorCode(), errorCode.getErrorMessage()));
		}
	}
}
