/*
 * Stand-in for the ad service's banner view, which no registry here serves: it fetches no ad,
 * shows a solid banner of its AdSize and reports every loadAd as loaded, on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize = AdSize.BANNER;
	private AdListener mAdListener = new AdListener() {};

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(() -> mAdListener.onAdLoaded());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(mAdSize.width * density), Math.round(mAdSize.height * density));
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
