/*
 * Java side of the native library HQRenderLib, loaded once when the class is first initialized.
 * Each method is a native entry point, covering surface lifecycle and drawing, touch, key and
 * gamepad input, app pause, resume and exit, device orientation, and results from text entry,
 * purchases, ads and gamepads.
 */
package com.oblaza.common;

import android.content.res.AssetManager;

public class HQRenderLib {
	static { 
		// Runs once, on the first use of the class; if the library cannot be loaded, the error is
		// thrown here, before any native method can run.
		System.loadLibrary("HQRenderLib"); 
	}
	/**
	 * Has no body; a call only triggers the static initializer above.
	 */
	public static void LoadStaticLib() {
	}
	public static native void onSurfaceCreated();
	public static native void onSurfaceChanged(int width, int height);
	public static native void onDrawFrame();
	public static native boolean onPointerMove(int x, int y, boolean downing, int index);
	public static native boolean onPointerClick(int x, int y, boolean bDown, int index);
	public static native boolean onKeyClick(int keyCode, boolean isDown);
	public static native boolean onBackStatusChange(int nStatus);
	public static native boolean onGamepadClick(int keyCode, boolean isDown);
	public static native void onGamepadStickChanged(float lXStick, float lYStick, float rXStick,float rYStick);
	public static native void onSetAssetManager(AssetManager asset_manager);
	public static native void onPause();
	public static native void onResume();
	public static native void onExit();
	public static native void onTextEditFinished(int nValueReturn);
	public static native void onPayOrderDirectPurchaseFinished(int nValueReturn);
	public static native void onAdvHasPopup();
	public static native void onGamepadConnected(boolean bConnected);
	public static native void onOrientationChanged(float fY,float fP,float fR);
	public static native void onWatchVideoAdvFinished(int nValueReturn);
}
