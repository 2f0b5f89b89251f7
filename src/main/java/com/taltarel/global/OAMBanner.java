/*
 * Wraps an AdPopcornSSPBannerAd inside a LinearLayout, so apps can place a banner from XML through
 * the Context constructors or in code with an Activity. The Activity path attaches a full-screen
 * transparent layer to the window content and aligns the ad by gravity. Fluent setters forward
 * settings to the inner ad and return this for chaining, and load() starts the request. The inner
 * ad stays INVISIBLE until the success callback shows it. Ad callbacks are relayed to the optional
 * IOAMBannerEventListener, with failures converted to OAMError.
 */
package com.taltarel.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltarel.global.listener.IOAMBannerEventListener;
import com.taltarel.global.ssp.AdSize;
import com.taltarel.global.ssp.BannerAnimType;
import com.taltarel.global.ssp.SSPErrorCode;
import com.taltarel.global.ssp.part.banner.AdPopcornSSPBannerAd;
import com.taltarel.global.ssp.part.banner.listener.IBannerEventCallbackListener;

import java.util.HashMap;

public class OAMBanner extends LinearLayout implements IBannerEventCallbackListener {
	
	/**
	 * Each constructor path builds this once, through either initAdView or setupView; every setter
	 * dereferences it.
	 */
	private AdPopcornSSPBannerAd adView = null;
	private IOAMBannerEventListener eventListener = null;
	
	public OAMBanner(Context context) {
		super(context);
		
		initAdView(context);
	}

	public OAMBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAdView(context);
	}

	public OAMBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initAdView(context);
	}
	
	public OAMBanner(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		
		initAdView(context);
	}

	/**
	 * Covers the whole content area with MATCH_PARENT, so gravity (for example Gravity.BOTTOM)
	 * decides where the banner sits; the layer is added to the content view right away, so no
	 * extra addView is needed.
	 */
	public OAMBanner(Activity activity, int gravity) {
		super(activity);
		View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        setupView(activity,  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), gravity, contentView);
	}
	
	/**
	 * Applies placement, size and animation in that order through the chain; a null size or
	 * animType throws on ordinal().
	 */
	public OAMBanner(Activity activity, int gravity, String placementId, Size size, AnimType animType) {
		this(activity, gravity);
		setPlacementId(placementId)
		.setSize(size)
		.setAnimType(animType)
		;
	}
	
	private int newViewId() {
		
		// generateViewId exists only from API 17; older devices get View.NO_ID.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return View.generateViewId();
		}
		return View.NO_ID;
	}
	
	private void initAdView(Context context) {
		adView = new AdPopcornSSPBannerAd(context);
		adView.setBannerEventCallbackListener(this);
		adView.setGravity(Gravity.CENTER);
		adView.setVisibility(View.INVISIBLE);
		addView(adView);
	}
	
	/**
	 * This layer and the ad both get fresh ids; the ad fills the width and wraps its height, so
	 * the outer gravity positions it.
	 */
	private void setupView(Context context, ViewGroup.LayoutParams layoutParams, int gravity, ViewGroup contentView) {
		setId(newViewId());
		setGravity(gravity);
		setOrientation(VERTICAL);
		setLayoutParams(layoutParams);
		setBackgroundColor(Color.TRANSPARENT);
		
		contentView.addView(this);

		adView = new AdPopcornSSPBannerAd(context);
		adView.setId(newViewId());
		adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		adView.setGravity(Gravity.CENTER);
		adView.setBannerEventCallbackListener(this);
		adView.setVisibility(View.INVISIBLE);
		addView(adView);
	}
	
	public OAMBanner load() {
		adView.loadAd();
		return this;
	}
	
	public OAMBanner setPlacementId(String placementId) {
		adView.setPlacementId(placementId);
		return this;
	}
	
	public OAMBanner setEventListener(IOAMBannerEventListener eventListener) {
		this.eventListener = eventListener;
		return this;
	}
	
	public OAMBanner setAnimType(AnimType animType) {
		// Maps by position, so AnimType and BannerAnimType must declare constants in the same
		// order: FADE_IN, ordinal 1, becomes BannerAnimType.values()[1].
		adView.setBannerAnimType(BannerAnimType.values()[animType.ordinal()]);
		return this;
	}
	
	public OAMBanner setAutoBgColor(boolean isEnable) {
		adView.setAutoBgColor(isEnable);
		return this;
	}
	
	public OAMBanner setSize(Size size) {
		// Same position mapping as setAnimType: BANNER_300x250, ordinal 1, selects
		// AdSize.values()[1].
		adView.setAdSize(AdSize.values()[size.ordinal()]);
		return this;
	}
	
	public OAMBanner setMediationExtras(HashMap<String, Object> mediationExtras) {
		adView.setMediationExtras(mediationExtras);
		return this;
	}
	
	public OAMBanner setNetworkScheduleTimeout(int networkScheduleTimeout) {
		adView.setNetworkScheduleTimeout(networkScheduleTimeout);
		return this;
	}
	
	public OAMBanner setRefreshTime(int refreshTime) {
		adView.setRefreshTime(refreshTime);
		return this;
	}
	
	public boolean isLoaded() {
		return adView.isDisplayed();
	}
	
	public void onPause() {
		adView.onPause();
	}
	
	public void onResume() {
		adView.onResume();
	}
	
	public void stop() {
		adView.stopAd();
	}

	@Override
	public void OnBannerAdClicked() {
		// Every callback checks eventListener because it is optional and may be set after load.
		if(eventListener != null) {
			eventListener.onClicked();
		}
	}

	@Override
	public void OnBannerAdReceiveFailed(SSPErrorCode errorCode) {
		if(eventListener != null) {
			eventListener.onLoadFailed(new OAMError(errorCode.getErrorCode(), errorCode.getErrorMessage()));
		}
	}

	@Override
	public void OnBannerAdReceiveSuccess() {
		// Made visible before onLoaded fires; failures leave visibility unchanged.
		adView.setVisibility(View.VISIBLE);
		
		if(eventListener != null) {
			eventListener.onLoaded();
		}
	}

	public enum AnimType {
		/**애니메이션 없음*/
		NONE,
		/**Fade In 애니메이션 적용*/
		FADE_IN,
		/**Slide Left 애니메이션 적용*/
		SLIDE_LEFT,
		/**Slide Right 애니메이션 적용*/
		SLIDE_RIGHT,
		/**Slide Top 애니메이션 적용*/
		TOP_SLIDE,
		/**Slide Bottom 애니메이션 적용*/
		BOTTOM_SLIDE,
		/**Circle(돌리는) 애니메이션 적용*/
		CIRCLE,
	}
	
	public enum Size {
		/**
		* 기본형 배너
		*/
		BANNER_320x50,
		/**
		* 정사각형 배너
		*/
		BANNER_300x250,
		/**
		* 큰 배너
		*/
		BANNER_320x100,
	}
	
	public enum MediationExtra {
		
		//Cauly extra info
		/**
		 * CAULY 광고 랜딩시 화면 Lock
		 */
		CAULY_ENABLE_LOCK("CAULY_ENABLE_LOCK"),
		/**
		 * CAULY RELOAD_INTERVAL 변경시 설정
		 */
		CAULY_ENABLE_DYNAMIC_RELOAD_INTERVAL("CAULY_DYNAMIC_RELOAD_INTERVAL"),
		/**
		 * CAULY RELOAD_INTERVAL 숫자 설정
		 */
		CAULY_RELOAD_INTERVAL("CAULY_RELOAD_INTERVAL"),
		/**
		 * CAULY 광고 내부 노출 및 클릭 스레드 설정
		 */
		CAULY_THREAD_PRIORITY("CAULY_THREAD_PRIORITY"),

		//Mezzo extra info
		/**
		 * MEZZO 백그라운드 체크 사용 여부
		 */
		MEZZO_ENABLE_BACKGROUND_CHECK("MEZZO_IS_USED_BACKGROUND_CHECK"),
		/**
		 * MEZZO 광고 연령 지정
		 */
		MEZZO_AGE_LEVEL("MEZZO_AGE_LEVEL"),
		/**
		 * MEZZO 스토어 URL
		 */
		MEZZO_STORE_URL("MEZZO_STORE_URL"),

		;
		private MediationExtra(String key) {
		}
	}
}
