/*
 * Robolectric tests that drive WinnerSoccer2014 through its lifecycle, surface callbacks and
 * input. Each test then reads System.out, where every HQRenderLib and HQGameRenderer call is
 * expected as one line: the name followed by its arguments. The activity is only created before a
 * TYPE_ORIENTATION sensor is added to the shadow SensorManager, so that resume can find it. said
 * compares only the tail of the captured output, so a test checks just the latest calls and their
 * order. Work queued on the main looper runs only when a test idles it.
 */
package com.oblaza.ws2014google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Runs the game as the program joins it and reads what the engine stand-in was handed. */
@RunWith(RobolectricTestRunner.class)
public class WinnerSoccer2014Test {
	private final ByteArrayOutputStream engine = new ByteArrayOutputStream();
	/**
	 * The real System.out, kept so restore can put it back after each test.
	 */
	private final PrintStream out = System.out;
	private ActivityController<WinnerSoccer2014> controller;
	private WinnerSoccer2014 activity;
	private HQGameRenderer renderer;
	private ShadowSensorManager sensors;

	@Before
	public void start() {
		// Autoflush makes each printed line land in the buffer at once.
		System.setOut(new PrintStream(engine, true));
		// The flag is static and would carry over between tests, so it is cleared before each
		// activity is built.
		HQAdView.bIsReady = false;
		controller = Robolectric.buildActivity(WinnerSoccer2014.class).create();
		activity = controller.get();
		sensors = shadowOf((SensorManager) activity.getSystemService(WinnerSoccer2014.SENSOR_SERVICE));
		// Added between create and resume because onResume looks the sensor up with
		// getDefaultSensor.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		controller.start().resume().visible();
		renderer = activity.mView.mRenderer;
	}

	@After
	public void restore() {
		System.setOut(out);
	}

	/** Checks that the engine's latest calls were these, in this order. */
	private void said(String... calls) {
		String expected = "";
		for (String call : calls) {
			// Calls not starting with HQ get the HQRenderLib prefix, so said("onResume") expects
			// the line "HQRenderLib onResume" followed by a newline.
			expected += (call.startsWith("HQ") ? "" : "HQRenderLib ") + call + "\n";
		}
		// Output before the listed calls is ignored, but nothing may follow them; on failure the
		// message is the whole output.
		assertTrue(engine.toString(), engine.toString().endsWith(expected));
	}

	private void createSurface() {
		renderer.onSurfaceCreated(null, null);
		// Idling runs whatever surface creation queued on the main looper, such as the banner's
		// loaded callback.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pointer i has id i and the given values of AXIS_X, AXIS_Y, AXIS_Z, AXIS_RZ. */
	private static MotionEvent motion(int action, int source, float[]... pointers) {
		// Each pointer's values fill these axes in order, so {10, 20} sets only X and Y, while
		// {0.5f, -0.5f, 0.25f, 1} sets all four.
		int[] axes = {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ};
		int[] ids = new int[pointers.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
		for (int i = 0; i < pointers.length; i++) {
			ids[i] = i;
			coords[i] = new MotionEvent.PointerCoords();
			for (int a = 0; a < pointers[i].length; a++) {
				coords[i].setAxisValue(axes[a], pointers[i][a]);
			}
		}
		// Meta state, device id, edge flags and flags are 0 and both precisions are 1; the source
		// decides which branch the isFromSource checks take.
		return MotionEvent.obtain(0, 0, action, pointers.length, ids, coords, 0, 1, 1, 0, 0, source, 0);
	}

	private static int gravity(View view) {
		// The cast holds because the banner's parent is the content FrameLayout.
		return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
	}

	@Test
	public void opensWithTheGameViewAndHandsTheAssetsToTheEngine() {
		assertSame(activity.mView, ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0));
		said("onSetAssetManager AssetManager", "onResume");
	}

	@Test
	public void surfaceInitialisesTheEngineAndFramesAreHeldToThirtyPerSecond() {
		createSurface();
		// The renderer's own init line is expected directly before the engine's onSurfaceCreated.
		said("HQGameRenderer RendererInit", "onSurfaceCreated");
		assertNotNull(activity.mHQAdView);
		renderer.onSurfaceChanged(null, 640, 360);
		long begin = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			renderer.onDrawFrame(null);
		}
		// Three frames must take at least three FRAME_TIME of wall-clock time, so onDrawFrame has
		// to wait out each frame's budget.
		assertTrue(System.currentTimeMillis() - begin >= 3 * HQGameRenderer.FRAME_TIME);
		said("onSurfaceChanged 640 360", "onDrawFrame", "onDrawFrame", "onDrawFrame");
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
		// Of the two text-edit values only 2 arrives, and all pending callbacks arrive once, in
		// this order, ahead of the first frame; the second frame delivers nothing but itself.
		said("onResume", "onTextEditFinished 2", "onPayOrderDirectPurchaseFinished 3", "onAdvHasPopup",
				"onGamepadConnected true", "onWatchVideoAdvFinished 4", "onDrawFrame", "onDrawFrame");
	}

	@Test
	public void pauseResumeAndExitReachTheEngineAndTheRenderer() {
		createSurface();
		// Stop adds no engine call; destroy yields onExit and must leave the static mContext null.
		controller.pause().resume().pause().stop().destroy();
		said("onSurfaceCreated", "onPause", "onResume", "onPause", "onExit");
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
		// Already ready, because AdView.loadAd posts onAdLoaded and the idle in createSurface ran
		// it.
		assertTrue(adv.IsReady());
		HQAdView.bIsReady = false;
		// Clearing the flag and refreshing shows that a reload sets it again once the looper runs.
		adv.RefreshAdv();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(adv.IsReady());

		// Before display the sizes read 480 and 75; after display, layout and a second DisplayAdv,
		// the static fields hold 320 and 50.
		assertEquals(480, adv.GetWidth());
		assertEquals(75, adv.GetHeight());
		adv.DisplayAdv();
		assertEquals(View.VISIBLE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		adv.DisplayAdv();
		assertEquals(320, HQAdView.mWidth);
		assertEquals(50, HQAdView.mHeight);
		adv.CloseAdv();
		assertEquals(View.GONE, banner.getVisibility());

		// With 2 the banner shows at top centre, and with 1 it hides again.
		adv.EnableAdv(true, 2);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.TOP | Gravity.CENTER, gravity(banner));
		adv.EnableAdv(true, 1);
		assertEquals(View.GONE, banner.getVisibility());

		adv.Destroy();
		// After Destroy, enabling no longer shows the banner, and a refresh leaves it not ready.
		adv.EnableAdv(true, 0);
		assertEquals(View.GONE, banner.getVisibility());
		HQAdView.bIsReady = false;
		adv.RefreshAdv();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(adv.IsReady());
	}

	@Test
	public void touchReachesTheEngineWithCoordinatesAndPointerIds() {
		// Pointer index 1 is shifted into the action's index bits, so POINTER_DOWN | second marks
		// the second pointer as the changing one.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		float[] one = {10, 20};
		float[] two = {30, 40};
		int touch = InputDevice.SOURCE_TOUCHSCREEN;
		View view = activity.mView;
		assertTrue(view.dispatchTouchEvent(motion(MotionEvent.ACTION_DOWN, touch, one)));
		view.dispatchTouchEvent(motion(MotionEvent.ACTION_POINTER_DOWN | second, touch, one, two));
		view.dispatchTouchEvent(motion(MotionEvent.ACTION_MOVE, touch, one, two));
		view.dispatchTouchEvent(motion(MotionEvent.ACTION_POINTER_UP | second, touch, one, two));
		view.dispatchTouchEvent(motion(MotionEvent.ACTION_UP, touch, one));
		// Down and up events report only the acting pointer, the move reports both, and the ids
		// are 0 and 1 as motion() assigns them.
		said("onPointerClick 10 20 true 0", "onPointerClick 30 40 true 1", "onPointerMove 10 20 true 0",
				"onPointerMove 30 40 true 1", "onPointerClick 30 40 false 1", "onPointerClick 10 20 false 0");
	}

	@Test
	public void keysSticksAndOrientationReachTheEngine() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		// The gamepad source routes this key to onGamepadClick; key codes appear in the output as
		// plain integers.
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 0, 0, 0,
				InputDevice.SOURCE_GAMEPAD));
		activity.onGenericMotionEvent(motion(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_JOYSTICK,
				new float[] {0.5f, -0.5f, 0.25f, 1}));
		SensorEvent orientation = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION),
				new float[] {90, -10, 5}).build();
		sensors.sendSensorEventToListeners(orientation);
		controller.pause();
		// This reading comes after pause has unregistered the listener, so only one
		// onOrientationChanged is expected.
		sensors.sendSensorEventToListeners(orientation);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		said("onKeyClick 29 true", "onGamepadClick 96 false", "onGamepadStickChanged 0.5 -0.5 0.25 1",
				"onOrientationChanged 90 -10 5", "onPause", "onBackStatusChange 1", "onBackStatusChange 0");
		// Finishing shows that the back key also reached the Activity's default handling.
		assertTrue(activity.isFinishing());
	}
}
