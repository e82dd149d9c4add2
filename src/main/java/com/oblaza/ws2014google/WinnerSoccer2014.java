package com.oblaza.ws2014google;

import android.app.Activity;
import android.os.Bundle;

import com.oblaza.common.HQAdView;
import com.oblaza.common.HQGameRenderer;
import com.oblaza.common.HQGameView;
import com.oblaza.common.HQRenderLib;

/**
 * The start: hands the assets to the engine and shows the game view; once the surface is
 * created, adds the banner.
 */
public class WinnerSoccer2014 extends Activity implements HQGameRenderer.RequestListener {
	public static WinnerSoccer2014 mThis;
	public HQGameView mView;
	public HQAdView mHQAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mThis = this;
		HQRenderLib.onSetAssetManager(getAssets());
		mView = new HQGameView(this, this);
		setContentView(mView);
	}

	public void onCreate(int nWidth, int nHeight) {
		runOnUiThread(() -> mHQAdView = new HQAdView());
	}

	@Override
	protected void onPause() {
		super.onPause();
		mView.onPause();
		HQAdView.onPause();
		HQRenderLib.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
		HQAdView.onResume();
		HQRenderLib.onResume();
	}

	@Override
	protected void onDestroy() {
		HQAdView.onDestroy();
		HQRenderLib.onExit();
		mView.mRenderer.destroy();
		super.onDestroy();
	}
}
