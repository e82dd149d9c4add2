/*
 * Renders through an HQGameRenderer built with this view and the listener, and forwards each touch
 * to HQRenderLib with coordinates truncated to int and the pointer id.
 */
package com.oblaza.common;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The game's GL view; its renderer drives the native engine, and its touches go to the engine.
 */
public class HQGameView extends GLSurfaceView {
	public HQGameRenderer mRenderer;

	public HQGameView(Context context, HQGameRenderer.RequestListener listener) {
		super(context);
		mRenderer = new HQGameRenderer(context, this, listener);
		setRenderer(mRenderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				HQRenderLib.onPointerMove((int) event.getX(i), (int) event.getY(i), true, event.getPointerId(i));
			}
		} else {
			// Every action other than a move reports only the pointer at the action index,
			// including cancel; down is true only for DOWN and POINTER_DOWN, so cancel reads as a
			// release.
			int i = event.getActionIndex();
			boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
			HQRenderLib.onPointerClick((int) event.getX(i), (int) event.getY(i), down, event.getPointerId(i));
		}
		// Returning true claims the gesture, so later moves and releases of the same touch still
		// reach this view.
		return true;
	}
}
