/*
 * Stand-in for the game's native engine library HQRenderLib, which can't be had here.
 * One JNI function per native method; each only writes one line through Java's System.out
 * naming the call and its arguments. The boolean calls return false: the stand-in takes no
 * input, so Android's default handling runs. No game logic.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[256];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
		"println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

#define SAY(e, ...) say(e, "HQRenderLib " __VA_ARGS__)
#define B(b) ((b) ? "true" : "false")
#define LIB(name) JNIEXPORT void JNICALL Java_com_oblaza_common_HQRenderLib_##name
#define ASK(name) JNIEXPORT jboolean JNICALL Java_com_oblaza_common_HQRenderLib_##name

JNIEXPORT void JNICALL Java_com_oblaza_common_HQGameRenderer_RendererInit(JNIEnv *e, jobject o)
{ say(e, "HQGameRenderer RendererInit"); }

LIB(onSurfaceCreated)(JNIEnv *e, jclass c) { SAY(e, "onSurfaceCreated"); }
LIB(onSurfaceChanged)(JNIEnv *e, jclass c, jint w, jint h) { SAY(e, "onSurfaceChanged %d %d", w, h); }
LIB(onDrawFrame)(JNIEnv *e, jclass c) { SAY(e, "onDrawFrame"); }
ASK(onPointerMove)(JNIEnv *e, jclass c, jint x, jint y, jboolean downing, jint index)
{ SAY(e, "onPointerMove %d %d %s %d", x, y, B(downing), index); return JNI_FALSE; }
ASK(onPointerClick)(JNIEnv *e, jclass c, jint x, jint y, jboolean down, jint index)
{ SAY(e, "onPointerClick %d %d %s %d", x, y, B(down), index); return JNI_FALSE; }
ASK(onKeyClick)(JNIEnv *e, jclass c, jint key, jboolean down)
{ SAY(e, "onKeyClick %d %s", key, B(down)); return JNI_FALSE; }
ASK(onBackStatusChange)(JNIEnv *e, jclass c, jint x)
{ SAY(e, "onBackStatusChange %d", x); return JNI_FALSE; }
ASK(onGamepadClick)(JNIEnv *e, jclass c, jint key, jboolean down)
{ SAY(e, "onGamepadClick %d %s", key, B(down)); return JNI_FALSE; }
LIB(onGamepadStickChanged)(JNIEnv *e, jclass c, jfloat lx, jfloat ly, jfloat rx, jfloat ry)
{ SAY(e, "onGamepadStickChanged %g %g %g %g", lx, ly, rx, ry); }
LIB(onSetAssetManager)(JNIEnv *e, jclass c, jobject assets)
{ SAY(e, "onSetAssetManager %s", assets ? "AssetManager" : "null"); }
LIB(onPause)(JNIEnv *e, jclass c) { SAY(e, "onPause"); }
LIB(onResume)(JNIEnv *e, jclass c) { SAY(e, "onResume"); }
LIB(onExit)(JNIEnv *e, jclass c) { SAY(e, "onExit"); }
LIB(onTextEditFinished)(JNIEnv *e, jclass c, jint v) { SAY(e, "onTextEditFinished %d", v); }
LIB(onPayOrderDirectPurchaseFinished)(JNIEnv *e, jclass c, jint v)
{ SAY(e, "onPayOrderDirectPurchaseFinished %d", v); }
LIB(onAdvHasPopup)(JNIEnv *e, jclass c) { SAY(e, "onAdvHasPopup"); }
LIB(onGamepadConnected)(JNIEnv *e, jclass c, jboolean connected)
{ SAY(e, "onGamepadConnected %s", B(connected)); }
LIB(onOrientationChanged)(JNIEnv *e, jclass c, jfloat y, jfloat p, jfloat r)
{ SAY(e, "onOrientationChanged %g %g %g", y, p, r); }
LIB(onWatchVideoAdvFinished)(JNIEnv *e, jclass c, jint v) { SAY(e, "onWatchVideoAdvFinished %d", v); }
