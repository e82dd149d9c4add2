/*
 * Stand-in for the native engine HQRenderLib, which can't be had here: each call only prints
 * its name and arguments through Java's System.out. The boolean calls return false: it takes
 * no input, so Android's default handling runs.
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
#define NOARGS(name) LIB(name)(JNIEnv *e, jclass c) { SAY(e, #name); }
#define ONEINT(name) LIB(name)(JNIEnv *e, jclass c, jint v) { SAY(e, #name " %d", v); }
#define ASK(name) JNIEXPORT jboolean JNICALL Java_com_oblaza_common_HQRenderLib_##name

JNIEXPORT void JNICALL Java_com_oblaza_common_HQGameRenderer_RendererInit(JNIEnv *e, jobject o)
{ say(e, "HQGameRenderer RendererInit"); }

NOARGS(onSurfaceCreated)
LIB(onSurfaceChanged)(JNIEnv *e, jclass c, jint w, jint h) { SAY(e, "onSurfaceChanged %d %d", w, h); }
NOARGS(onDrawFrame)
ASK(onPointerMove)(JNIEnv *e, jclass c, jint x, jint y, jboolean downing, jint index)
{ SAY(e, "onPointerMove %d %d %s %d", x, y, B(downing), index); return JNI_FALSE; }
ASK(onPointerClick)(JNIEnv *e, jclass c, jint x, jint y, jboolean down, jint index)
{ SAY(e, "onPointerClick %d %d %s %d", x, y, B(down), index); return JNI_FALSE; }
ASK(onKeyClick)(JNIEnv *e, jclass c, jint key, jboolean down)
{ SAY(e, "onKeyClick %d %s", key, B(down)); return JNI_FALSE; }
ASK(onBackStatusChange)(JNIEnv *e, jclass c, jint status)
{ SAY(e, "onBackStatusChange %d", status); return JNI_FALSE; }
ASK(onGamepadClick)(JNIEnv *e, jclass c, jint key, jboolean down)
{ SAY(e, "onGamepadClick %d %s", key, B(down)); return JNI_FALSE; }
LIB(onGamepadStickChanged)(JNIEnv *e, jclass c, jfloat lx, jfloat ly, jfloat rx, jfloat ry)
{ SAY(e, "onGamepadStickChanged %g %g %g %g", lx, ly, rx, ry); }
LIB(onSetAssetManager)(JNIEnv *e, jclass c, jobject assets)
{ SAY(e, "onSetAssetManager %s", assets ? "AssetManager" : "null"); }
NOARGS(onPause)
NOARGS(onResume)
NOARGS(onExit)
ONEINT(onTextEditFinished)
ONEINT(onPayOrderDirectPurchaseFinished)
NOARGS(onAdvHasPopup)
LIB(onGamepadConnected)(JNIEnv *e, jclass c, jboolean connected)
{ SAY(e, "onGamepadConnected %s", B(connected)); }
LIB(onOrientationChanged)(JNIEnv *e, jclass c, jfloat y, jfloat p, jfloat r)
{ SAY(e, "onOrientationChanged %g %g %g", y, p, r); }
ONEINT(onWatchVideoAdvFinished)
