/*
 * Stand-in for the native game library "ezjoygame", which is not here. It implements only the
 * native method that the Java side calls: the game takes every grant.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_valberia_helper_EzAppUtils_onIAPSuccess(JNIEnv *env, jclass cls, jint type, jint amount)
{
    return JNI_TRUE;
}
