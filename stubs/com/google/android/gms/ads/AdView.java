package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: it shows and fetches nothing. It keeps the last request
 * it was asked to load and the lifecycle call it followed last.
 */
public class AdView extends View {

	private AdRequest mAdRequest = null;
	private String mState = "created";

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest adRequest) {
		mAdRequest = adRequest;
	}

	public AdRequest getAdRequest() {
		return mAdRequest;
	}

	public void resume() {
		mState = "resumed";
	}

	public void pause() {
		mState = "paused";
	}

	public void destroy() {
		mState = "destroyed";
	}

	public String getState() {
		return mState;
	}
}
