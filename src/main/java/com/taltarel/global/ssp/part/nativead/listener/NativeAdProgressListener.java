/*
 * Receives click and impression events plus progress updates given as a state code and a percent.
 */
package com.taltarel.global.ssp.part.nativead.listener;

public interface NativeAdProgressListener {
	public void onClicked();
	public void onImpression();
	public void onProgress(int state);
	public void onProgressChanged(int state, int percent);
}
