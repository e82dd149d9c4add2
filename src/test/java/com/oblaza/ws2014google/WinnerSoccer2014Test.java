package com.oblaza.ws2014google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int gravity(View view) {
		return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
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

	@Test
	public void bannerLoadsShowsMovesAndCloses() {
		createSurface();
		HQAdView adv = activity.mHQAdView;
		View banner = HQAdView.mAdView;
		assertSame(activity.findViewById(android.R.id.content), banner.getParent());
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, gravity(banner));
		assertTrue(adv.IsReady());
		HQAdView.bIsReady = false;
		adv.RefreshAdv();
		idle();
		assertTrue(adv.IsReady());

		assertEquals(480, adv.GetWidth());
		assertEquals(75, adv.GetHeight());
		adv.DisplayAdv();
		assertEquals(View.VISIBLE, banner.getVisibility());
		idle();
		adv.DisplayAdv();
		assertEquals(320, HQAdView.mWidth);
		assertEquals(50, HQAdView.mHeight);
		adv.CloseAdv();
		assertEquals(View.GONE, banner.getVisibility());

		adv.EnableAdv(true, 2);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.TOP | Gravity.CENTER, gravity(banner));
		adv.EnableAdv(true, 1);
		assertEquals(View.GONE, banner.getVisibility());

		adv.Destroy();
		adv.EnableAdv(true, 0);
		assertEquals(View.GONE, banner.getVisibility());
		HQAdView.bIsReady = false;
		adv.RefreshAdv();
		idle();
		assertFalse(adv.IsReady());
	}
}
