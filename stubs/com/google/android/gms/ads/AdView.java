package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: it fetches nothing and shows a grey bar of its size. It
 * keeps the last request it was asked to load and the lifecycle call it followed last.
 */
public class AdView extends View {

	private AdSize mAdSize = null;
	private AdRequest mAdRequest = null;
	private String mState = "created";

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				mAdSize == null ? 0 : Math.round(mAdSize.heightDp * density));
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
