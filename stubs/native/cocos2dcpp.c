/*
 * Stand-in for the native game library libcocos2dcpp.so (the cocos2d-x game is not rebuilt).
 * It implements every native method of the project by printing the call and its arguments on
 * one line through java.lang.System.out, so that a run or a test can follow what native code
 * was handed.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Writes String.valueOf(obj) into buf. */
static void text(JNIEnv *env, jobject obj, char *buf, size_t size) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallStaticObjectMethod(env, string, valueOf, obj);
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

#define LINE 4096

/* com.cloud.sdk.facade.JNIApi */

JNIEXPORT void JNICALL Java_com_cloud_sdk_facade_JNIApi_onDataLoadedFailure(JNIEnv *env, jclass cls, jint type, jstring errors) {
    char errorsText[LINE - 64], line[LINE];
    text(env, errors, errorsText, sizeof errorsText);
    snprintf(line, sizeof line, "native JNIApi.onDataLoadedFailure(%d, %s)", type, errorsText);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_cloud_sdk_facade_JNIApi_onDataLoadedSuccess(JNIEnv *env, jclass cls, jint type, jstring json) {
    char jsonText[LINE - 64], line[LINE];
    text(env, json, jsonText, sizeof jsonText);
    snprintf(line, sizeof line, "native JNIApi.onDataLoadedSuccess(%d, %s)", type, jsonText);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_cloud_sdk_facade_JNIApi_onFreeCoin(JNIEnv *env, jclass cls, jint coin) {
    char line[LINE];
    snprintf(line, sizeof line, "native JNIApi.onFreeCoin(%d)", coin);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_cloud_sdk_facade_JNIApi_onPaymentResult(JNIEnv *env, jclass cls, jint result, jint index) {
    char line[LINE];
    snprintf(line, sizeof line, "native JNIApi.onPaymentResult(%d, %d)", result, index);
    say(env, line);
}

static void flag(JNIEnv *env, const char *name, jboolean value) {
    char line[LINE];
    snprintf(line, sizeof line, "native JNIApi.%s(%s)", name, value ? "true" : "false");
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_cloud_sdk_facade_JNIApi_onVerifyCode(JNIEnv *env, jclass cls, jboolean succeed) {
    flag(env, "onVerifyCode", succeed);
}

JNIEXPORT void JNICALL Java_com_cloud_sdk_facade_JNIApi_onVerifyMail(JNIEnv *env, jclass cls, jboolean succeed) {
    flag(env, "onVerifyMail", succeed);
}

JNIEXPORT void JNICALL Java_com_cloud_sdk_facade_JNIApi_hasNewMail(JNIEnv *env, jclass cls, jboolean hasNew) {
    flag(env, "hasNewMail", hasNew);
}

/* cn.valritia.brisato.JniBrisatoActivity */

static void key(JNIEnv *env, const char *name, jint playerOrder, jint keyCode, jobject event) {
    char eventText[LINE - 128], line[LINE];
    text(env, event, eventText, sizeof eventText);
    snprintf(line, sizeof line, "native JniBrisatoActivity.%s(%d, %d, %s)", name, playerOrder, keyCode, eventText);
    say(env, line);
}

JNIEXPORT void JNICALL Java_cn_valritia_brisato_JniBrisatoActivity_onControllerKeyDown(JNIEnv *env, jobject self, jint playerOrder, jint keyCode, jobject event) {
    key(env, "onControllerKeyDown", playerOrder, keyCode, event);
}

JNIEXPORT void JNICALL Java_cn_valritia_brisato_JniBrisatoActivity_onControllerKeyUp(JNIEnv *env, jobject self, jint playerOrder, jint keyCode, jobject event) {
    key(env, "onControllerKeyUp", playerOrder, keyCode, event);
}

static void stick(JNIEnv *env, const char *name, jint playerOrder, jfloat degree, jfloat amplitude) {
    char line[LINE];
    snprintf(line, sizeof line, "native JniBrisatoActivity.%s(%d, %g, %g)", name, playerOrder, degree, amplitude);
    say(env, line);
}

JNIEXPORT void JNICALL Java_cn_valritia_brisato_JniBrisatoActivity_onLeftStickChanged(JNIEnv *env, jobject self, jint playerOrder, jfloat degree, jfloat amplitude) {
    stick(env, "onLeftStickChanged", playerOrder, degree, amplitude);
}

JNIEXPORT void JNICALL Java_cn_valritia_brisato_JniBrisatoActivity_onRightStickChanged(JNIEnv *env, jobject self, jint playerOrder, jfloat degree, jfloat amplitude) {
    stick(env, "onRightStickChanged", playerOrder, degree, amplitude);
}

JNIEXPORT void JNICALL Java_cn_valritia_brisato_JniBrisatoActivity_onPaymentStateUpdate(JNIEnv *env, jobject self, jstring token, jint state, jobject order) {
    char tokenText[LINE / 2 - 64], orderText[LINE / 2 - 64], line[LINE];
    text(env, token, tokenText, sizeof tokenText);
    text(env, order, orderText, sizeof orderText);
    snprintf(line, sizeof line, "native JniBrisatoActivity.onPaymentStateUpdate(%s, %d, %s)", tokenText, state, orderText);
    say(env, line);
}

JNIEXPORT void JNICALL Java_cn_valritia_brisato_JniBrisatoActivity_JavaCallWithPosition(JNIEnv *env, jobject self, jfloat x, jfloat y) {
    char line[LINE];
    snprintf(line, sizeof line, "native JniBrisatoActivity.JavaCallWithPosition(%g, %g)", x, y);
    say(env, line);
}
