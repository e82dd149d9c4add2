/*
 * Creates one banner ad view, attaches it to the game activity anchored at bottom-center, and lets
 * the game show, hide, move or refresh it and forward activity lifecycle events to it. The AdView
 * sits in a static field, so the static lifecycle hooks and every instance act on the same view.
 * The constructor must run first, with the activity reference already set; until then, and after
 * Destroy, the other calls do nothing. A listener logs ad events and marks the ad ready once a
 * load succeeds, and all placement and visibility changes go through EnableAdv.
 */
package com.oblaza.common;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.oblaza.ws2014google.WinnerSoccer2014;

public class HQAdView{
	/**
	 * Shared by every instance and the static hooks; each constructor call replaces it, and
	 * Destroy sets it to null, after which the methods here return without acting.
	 */
	public static AdView mAdView;
	/**
	 * Default banner size, kept until DisplayAdv reads the laid-out view; it matches the fallbacks
	 * in GetWidth and GetHeight.
	 */
	public static int mWidth = 480;
	public static int mHeight = 75;
	/**
	 * Set only by the listener after a successful load; nothing shown here clears it.
	 */
	public static boolean bIsReady = false;
	/**
	 * Turns an ad request error code into log text; any code not listed gives an empty string.
	 */
	private String getErrorReason(int errorCode) {
		switch(errorCode) 
		{
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			return "Internal error";
        case AdRequest.ERROR_CODE_INVALID_REQUEST:
             return "Invalid request";
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
             return "Network Error";
        case AdRequest.ERROR_CODE_NO_FILL:
             return "No fill";
        }
        return "";
	}
	
	/**
	 * Requests a new ad into the existing view; no effect before construction or after Destroy.
	 */
	public void RefreshAdv()
	{
		if (mAdView != null) {
			mAdView.loadAd(new AdRequest.Builder().build());
		}
	}
	
	public HQAdView()
	{
		// The activity reference must already be set, because the view is created and attached
		// through it.
		mAdView = new AdView(WinnerSoccer2014.mThis);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
 		mAdView.setAdListener(new AdListener() {
		  @Override
		  public void onAdClosed() {
			Log.d("UrbanChaserAD", "onAdClosed");
		  }
		  
		  public void onAdFailedToLoad(int errorCode) {
			Log.d("UrbanChaserAD", "onAdFailedToLoad: " + getErrorReason(errorCode));
		  }
		  
		  public void onAdLeftApplication() {
			Log.d("UrbanChaserAD", "onAdLeftApplication");
		  }
		  
		  @Override
		  public void onAdOpened() {
			Log.d("UrbanChaserAD", "onAdOpened");
		  }
		  
		  @Override
		  public void onAdLoaded() {
			Log.d("UrbanChaserAD", "onAdLoaded");
			bIsReady = true;
		  }
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		        LayoutParams.WRAP_CONTENT, 
		        LayoutParams.WRAP_CONTENT, 
		        Gravity.BOTTOM|Gravity.CENTER);
		WinnerSoccer2014.mThis.addContentView(mAdView, params);
		// The first load starts at once, but the banner is then hidden, so it loads unseen until
		// DisplayAdv shows it.
		mAdView.loadAd(new AdRequest.Builder().build());
		
		EnableAdv(false, 0);
	}
	
	public static void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	
	public static void onResume() {
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	
	/**
	 * Releases the AdView itself, whereas Destroy below only hides it and drops the reference.
	 */
	public static void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
	}
	
	public void Destroy()
	{
		CloseAdv();
		mAdView = null;
	}
	
	public void DisplayAdv()
	{
		// Before the first layout the view reports 0, so the 480 by 75 defaults are kept.
		mWidth = GetWidth();
		mHeight = GetHeight();
		EnableAdv(true, 0);
	}
	
	public void CloseAdv()
	{
		EnableAdv(false, 0);
	}
	
	/**
	 * Any nonzero nShowPos anchors the banner top-center and 0 anchors it bottom-center. Value 1
	 * always hides it, and any other value shows or hides it according to bEnable; for example,
	 * EnableAdv(true, 1) moves the banner to the top but leaves it GONE.
	 */
	public void EnableAdv(boolean bEnable, int nShowPos)
	{
		if (mAdView == null){
			return;
		}
		
		if (nShowPos != 0){
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			        LayoutParams.WRAP_CONTENT, 
			        LayoutParams.WRAP_CONTENT, 
			        Gravity.TOP|Gravity.CENTER);
			mAdView.setLayoutParams(params);
		}
		else{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			        LayoutParams.WRAP_CONTENT, 
			        LayoutParams.WRAP_CONTENT, 
			        Gravity.BOTTOM|Gravity.CENTER);
			mAdView.setLayoutParams(params);
		}
		
		if (nShowPos == 2){
			if (bEnable)
			{
				mAdView.setVisibility(AdView.VISIBLE);
			}
			else
			{
				mAdView.setVisibility(AdView.GONE);
			}
		}
		else if (nShowPos == 1){
			mAdView.setVisibility(AdView.GONE);
		}
		else
		{
			if (bEnable)
			{
				mAdView.setVisibility(AdView.VISIBLE);
			}
			else
			{
				mAdView.setVisibility(AdView.GONE);
			}
		}
	}
	
	public int GetWidth()
	{
		if (mAdView != null)
		{
			int w = mAdView.getWidth();
			// A non-positive width, as before layout, falls back to 480.
			if (w>0)
			{
				return w;
			}
		}
		return 480;
	}
	public int GetHeight()
	{
		if (mAdView != null)
		{
			int h = mAdView.getHeight();
			if (h>0)
			{
				return h;
			}
		}
		return 75;
	}
	
	public boolean IsReady()
	{
		return bIsReady;
	}
}
