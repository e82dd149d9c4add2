package com.oblaza.common;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view; its renderer drives the native engine.
 */
public class HQGameView extends GLSurfaceView {
	public HQGameRenderer mRenderer;

	public HQGameView(Context context, HQGameRenderer.RequestListener listener) {
		super(context);
		mRenderer = new HQGameRenderer(context, this, listener);
		setRenderer(mRenderer);
	}
}
