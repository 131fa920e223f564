/*
 * Stand-in for the group-audio engine (libqav_gaudio_engine), which runs on the device and cannot
 * be had. It holds no rooms: QQGAudioS2C's callbacks register without effect, and a room-info
 * message is taken (0) without raising an engine event. The build makes it with the machine's gcc
 * into target/native, which the tests' java.library.path names.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_tencent_mobileqq_app_QQGAudioS2C_regCallbacks(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT jint JNICALL Java_com_tencent_mobileqq_app_QQGAudioS2C_onS2CMsg(JNIEnv *env, jobject self,
        jbyteArray data, jint type)
{
    return 0;
}
