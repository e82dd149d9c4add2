/*
 * Activity that gives the native engine the asset manager, shows an HQGameView, and relays keys,
 * gamepad buttons, joystick axes and orientation readings to HQRenderLib. The renderer's request
 * listener is this activity, and its onCreate(int, int) builds the HQAdView on the UI thread.
 * Pause, resume and destroy are passed on to the view, HQAdView and the engine. The orientation
 * listener exists only between onResume and onPause.
 */
package com.oblaza.ws2014google;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.oblaza.common.HQAdView;
import com.oblaza.common.HQGameRenderer;
import com.oblaza.common.HQGameView;
import com.oblaza.common.HQRenderLib;

/**
 * The start: hands the assets to the engine and shows the game view; once the surface is
 * created, adds the banner. Keys, sticks and the orientation sensor go to the engine.
 */
public class WinnerSoccer2014 extends Activity
		implements HQGameRenderer.RequestListener, SensorEventListener {
	/**
	 * Static handle on the most recently created activity; nothing here clears it.
	 */
	public static WinnerSoccer2014 mThis;
	public HQGameView mView;
	public HQAdView mHQAdView;
	private SensorManager mSensorManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mThis = this;
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The engine gets the assets before the view and its renderer are constructed.
		HQRenderLib.onSetAssetManager(getAssets());
		mView = new HQGameView(this, this);
		setContentView(mView);
	}

	public void onCreate(int nWidth, int nHeight) {
		// Until the posted runnable runs, mHQAdView stays null.
		runOnUiThread(() -> mHQAdView = new HQAdView());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The listener is dropped first, so no orientation reading reaches the engine once pausing
		// begins.
		mSensorManager.unregisterListener(this);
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
		// Registered anew on every resume, at game rate, to pair with the unregister in onPause.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onDestroy() {
		// The ad and engine shut down before the renderer is destroyed and before super.onDestroy.
		HQAdView.onDestroy();
		HQRenderLib.onExit();
		mView.mRenderer.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the engine returns false, the key falls through to the Activity's default handling,
		// which for back lets the activity finish.
		return onKey(keyCode, event, true) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return onKey(keyCode, event, false) || super.onKeyUp(keyCode, event);
	}

	/** Hands a key to the engine; answers whether the engine took it. */
	private boolean onKey(int keyCode, KeyEvent event, boolean down) {
		// The gamepad check comes first, so a gamepad button goes to onGamepadClick even if its
		// code is back; back from other sources is sent as 1 for down and 0 for up.
		if (event.isFromSource(InputDevice.SOURCE_GAMEPAD)) {
			return HQRenderLib.onGamepadClick(keyCode, down);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return HQRenderLib.onBackStatusChange(down ? 1 : 0);
		}
		return HQRenderLib.onKeyClick(keyCode, down);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// Only joystick motion is consumed; anything else gets the default handling.
		if (!event.isFromSource(InputDevice.SOURCE_JOYSTICK)) {
			return super.onGenericMotionEvent(event);
		}
		HQRenderLib.onGamepadStickChanged(event.getAxisValue(MotionEvent.AXIS_X),
				event.getAxisValue(MotionEvent.AXIS_Y), event.getAxisValue(MotionEvent.AXIS_Z),
				event.getAxisValue(MotionEvent.AXIS_RZ));
		return true;
	}

	public void onSensorChanged(SensorEvent event) {
		// The first three values go to the engine in order.
		HQRenderLib.onOrientationChanged(event.values[0], event.values[1], event.values[2]);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
