package com.oblaza.ws2014google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.oblaza.common.HQAdView;
import com.oblaza.common.HQGameRenderer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs the game as the program joins it and reads what the engine stand-in was handed. */
@RunWith(RobolectricTestRunner.class)
public class WinnerSoccer2014Test {
	private final ByteArrayOutputStream engine = new ByteArrayOutputStream();
	private final PrintStream out = System.out;
	private ActivityController<WinnerSoccer2014> controller;
	private WinnerSoccer2014 activity;
	private HQGameRenderer renderer;

	@Before
	public void start() {
		System.setOut(new PrintStream(engine, true));
		HQAdView.bIsReady = false;
		controller = Robolectric.buildActivity(WinnerSoccer2014.class).setup();
		activity = controller.get();
		renderer = activity.mView.mRenderer;
	}

	@After
	public void restore() {
		System.setOut(out);
	}

	private void createSurface() {
		renderer.onSurfaceCreated(null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** How often the engine was handed exactly this call. */
	private int calls(String line) {
		int n = 0;
		for (String said : engine.toString().split("\n")) {
			if (said.equals("HQRenderLib " + line)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void opensWithTheGameViewAndHandsTheAssetsToTheEngine() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mView, content.getChildAt(0));
		assertSame(activity, WinnerSoccer2014.mThis);
		assertEquals(1, calls("onSetAssetManager AssetManager"));
	}

	@Test
	public void surfaceInitialisesTheEngineAndFramesAreHeldToThirtyPerSecond() {
		createSurface();
		String said = engine.toString();
		assertTrue(said.indexOf("HQGameRenderer RendererInit") < said.indexOf("HQRenderLib onSurfaceCreated"));
		assertNotNull(activity.mHQAdView);
		renderer.onSurfaceChanged(null, 640, 360);
		assertEquals(1, calls("onSurfaceChanged 640 360"));
		long begin = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			renderer.onDrawFrame(null);
		}
		assertTrue(System.currentTimeMillis() - begin >= 3 * HQGameRenderer.FRAME_TIME);
		assertEquals(3, calls("onDrawFrame"));
	}

	@Test
	public void postedEventsReachTheEngineOnceWithTheLatestValue() {
		renderer.SetNeedCallBack_TextEditFinished(1);
		renderer.SetNeedCallBack_TextEditFinished(2);
		renderer.SetNeedCallBack_PayOrderDirect_PurchaseFinished(3);
		renderer.SetNeedCallBack_Adv_HasPopup();
		renderer.SetNeedCallBack_Gamepad_Connected(true);
		renderer.SetNeedCallBack_WatchVideoAdvFinished(4);
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);
		assertEquals(0, calls("onTextEditFinished 1"));
		assertEquals(1, calls("onTextEditFinished 2"));
		assertEquals(1, calls("onPayOrderDirectPurchaseFinished 3"));
		assertEquals(1, calls("onAdvHasPopup"));
		assertEquals(1, calls("onGamepadConnected true"));
		assertEquals(1, calls("onWatchVideoAdvFinished 4"));
	}

	@Test
	public void pauseResumeAndExitReachTheEngineAndTheRenderer() {
		createSurface();
		controller.pause();
		assertEquals(1, calls("onPause"));
		controller.resume();
		assertEquals(2, calls("onResume"));
		controller.pause().stop().destroy();
		assertEquals(1, calls("onExit"));
		assertNull(HQGameRenderer.mContext);
	}
}
