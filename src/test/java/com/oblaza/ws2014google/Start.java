/*
 * Smoke test: builds the activity with setup, then makes the GL thread's calls by hand, creating
 * the surface, sizing it to the view and drawing three frames, before idling the main looper so
 * any work posted to the UI thread runs.
 */
package com.oblaza.ws2014google;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblaza.common.HQGameRenderer;
import com.oblaza.common.HQGameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and does the GL thread's part, which Robolectric does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		HQGameView view = Robolectric.buildActivity(WinnerSoccer2014.class).setup().get().mView;
		HQGameRenderer renderer = view.mRenderer;
		// Null GL arguments are passed; the renderer must not dereference them.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		for (int i = 0; i < 3; i++) {
			renderer.onDrawFrame(null);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
