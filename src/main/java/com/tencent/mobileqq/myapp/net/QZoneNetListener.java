/*
 * Callbacks come from the task's worker thread, not the UI thread. The data array of onReceiveData
 * is reused, so only its first length bytes are valid and they must be copied.
 */
package com.tencent.mobileqq.myapp.net;

import android.os.Bundle;

/**
 * Hears a QZoneNetTask: its start, each chunk of the answer as it arrives, and its end or failure,
 * each with the task's extras.
 */
public interface QZoneNetListener {

    void onStart();

    void onCancel();

    void onReceiveData(byte[] data, int length);

    void onError(Bundle extras, int code, String message);

    void onFinish(Bundle extras);
}
