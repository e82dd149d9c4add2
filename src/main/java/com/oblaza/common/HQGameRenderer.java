/*
 * Drives the native game from GLSurfaceView's rendering thread: surface creation and resize are
 * forwarded to HQRenderLib, and each frame is drawn and then padded with sleep to hold roughly 30
 * frames per second. Other threads report results through synchronized setters, each of which
 * stores a value and raises a static flag. On the next frame, onDrawFrame takes the same lock,
 * clears each raised flag and calls the matching native callback, so those results reach native
 * code on the rendering thread. Surface setup loads the native library before any native call, and
 * runs native init and the listener before native surface creation.
 */
package com.oblaza.common;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HQGameRenderer implements GLSurfaceView.Renderer {
	public static final boolean LIMIT_FPS = true; // 是否限制帧率
	public static final int FPS = 30; // 帧率
	/**
	 * Integer division: 1000/30 gives 33 ms per frame.
	 */
	public static final int FRAME_TIME = 1000/FPS; // 帧间隔
		
	/**
	 * Static, so shared by all instances; destroy clears it.
	 */
	public static Context mContext;
	public HQGameView mView = null;
	/**
	 * Told the surface size once per surface creation, after native init and before native
	 * onSurfaceCreated.
	 */
	public RequestListener mListener = null;
	public HQGameRenderer(Context context, HQGameView view, RequestListener listener) {
		mContext = context;
		mView = view;
		mListener = listener;
	}
	public interface RequestListener {
		public void onCreate(int nWidth, int nHeight);
	}
	
	public static boolean mNeedCallBack_TextEditFinished = false;
	public static int mNeedCallBackReturn_TextEditFinished = 0;
	/**
	 * Called from other threads. It stores the value and raises the flag under the renderer lock,
	 * and the next frame delivers it; two calls before a frame deliver only the last value, and
	 * only once.
	 */
	public synchronized void SetNeedCallBack_TextEditFinished(int nValueReturn)
	{
		mNeedCallBackReturn_TextEditFinished = nValueReturn;
		mNeedCallBack_TextEditFinished = true;
	}
	
	public static boolean mNeedCallBack_PayOrderDirect_PurchaseFinished = false;
	public static int mNeedCallBackReturn_PayOrderDirect_PurchaseFinished = 0;
	public synchronized void SetNeedCallBack_PayOrderDirect_PurchaseFinished(int nValueReturn)
	{
		mNeedCallBackReturn_PayOrderDirect_PurchaseFinished = nValueReturn;
		mNeedCallBack_PayOrderDirect_PurchaseFinished = true;
	}
	
	public static boolean mNeedCallBack_Adv_HasPopup = false;
	/**
	 * Carries no value, so several calls before a frame collapse into a single callback.
	 */
	public synchronized void SetNeedCallBack_Adv_HasPopup()
	{
		mNeedCallBack_Adv_HasPopup = true;
	}
	
	public static boolean mNeedCallBack_Gamepad_Connected = false;
	public static boolean mNeedCallBackReturn_Gamepad_Connected = false;
	public synchronized void SetNeedCallBack_Gamepad_Connected(boolean bConnected)
	{
		mNeedCallBackReturn_Gamepad_Connected = bConnected;
		mNeedCallBack_Gamepad_Connected = true;
	}
	
	public static boolean mNeedCallBack_WatchVideoAdvFinished = false;
	public static int mNeedCallBackReturn_WatchVideoAdvFinished = 0;
	public synchronized void SetNeedCallBack_WatchVideoAdvFinished(int nValueReturn)
	{
		mNeedCallBackReturn_WatchVideoAdvFinished = nValueReturn;
		mNeedCallBack_WatchVideoAdvFinished = true;
	}
	
	public void onDrawFrame(GL10 gl)//绘制的程序 
	{
		long begin = System.currentTimeMillis();//当前时间 
		
		// Uses the lock the setters use, so a value is never read apart from its flag; each flag
		// is cleared before its callback, so each post fires once.
		synchronized (this) {
 		if (mNeedCallBack_TextEditFinished)
 		{
 			mNeedCallBack_TextEditFinished = false;
 			HQRenderLib.onTextEditFinished(mNeedCallBackReturn_TextEditFinished);
 		}
 		if (mNeedCallBack_PayOrderDirect_PurchaseFinished)
 		{
 			mNeedCallBack_PayOrderDirect_PurchaseFinished = false;
 			HQRenderLib.onPayOrderDirectPurchaseFinished(mNeedCallBackReturn_PayOrderDirect_PurchaseFinished);
 		}
 		if (mNeedCallBack_Adv_HasPopup)
		{
			mNeedCallBack_Adv_HasPopup = false;
			HQRenderLib.onAdvHasPopup();
		}
 		if (mNeedCallBack_Gamepad_Connected)
 		{
 			mNeedCallBack_Gamepad_Connected = false;
 			HQRenderLib.onGamepadConnected(mNeedCallBackReturn_Gamepad_Connected);
 		}
 		
 		if (mNeedCallBack_WatchVideoAdvFinished)
 		{
 			mNeedCallBack_WatchVideoAdvFinished = false;
 			HQRenderLib.onWatchVideoAdvFinished(mNeedCallBackReturn_WatchVideoAdvFinished);
 		}
		}
	    // Drawing runs outside the lock, so setters are not held up for a whole frame.
	    HQRenderLib.onDrawFrame();//更新画面
	    
	    // Leftover frame budget: a 10 ms frame leaves 33 - 10 = 23 ms of sleep, while a frame
	    // longer than 33 ms gives a non-positive value and no sleep.
	    long timeConsume = FRAME_TIME - (System.currentTimeMillis() - begin);//计算本帧剩余时间
	    if(timeConsume > 0L){//还有剩余时间则休眠
	        try{
            	// Any exception here, such as an interruption, is ignored and the frame ends
            	// early.
            	Thread.sleep(timeConsume);//控制帧
            }
	        catch(Exception e){}
	    }
	}
	
	private native void RendererInit();
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        HQRenderLib.onSurfaceChanged(width, height);
    }
    
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	// Used only when no view was given to the constructor.
    	int w = 800;
    	int h = 480;
    	if (mView != null){
    		w = mView.getWidth();
    		h = mView.getHeight();
    	}
    	
    	// The method body is empty; calling it forces HQRenderLib's class initialization, which
    	// loads the native library before RendererInit and the native calls below.
    	HQRenderLib.LoadStaticLib();
		try {
			// Waits 200 ms before native init; if interrupted, the stack trace is printed and
			// setup carries on.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	
    	RendererInit();
		if (mListener != null) {
			mListener.onCreate(w, h);		
		}
		HQRenderLib.onSurfaceCreated();
    }
    
    public void destroy()
    {
    	// Clears only the shared context; the view and listener stay referenced.
    	mContext = null;
    }
}
