/*
 * Forwards SDK events to whichever DownloadReportListener sits in the static reportListener; while
 * none is set, events are dropped without error.
 */
package com.tencent.download.task;

import android.content.Context;

import com.tencent.download.DownloadReportListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the SDK's events to the DownloadReportListener that the app set, if any.
 */
public class EventReporter {
    public static DownloadReportListener reportListener = null;

    public static void report(String directory, boolean isSuccess, long hasDownSize, long totalSize, Map value, boolean silent) {
        // Read once into a local so that a listener cleared by another thread between the check
        // and the call cannot cause a null dereference.
        DownloadReportListener listener = reportListener;
        if (listener != null) {
            listener.onReportUserAction(directory, isSuccess, hasDownSize, totalSize, value, silent);
        }
    }

    /** Keys as in DownloadStatReporter: B1 the url, B8 the step of the detection. */
    public static void reportNetworkDetect(Context context, String url, int type, String result) {
        Map value = new HashMap();
        value.put("B1", url);
        value.put("B8", String.valueOf(type));
        value.put("result", result);
        // Detection events always go out as successful and silent, with both sizes zero.
        report("send_network_detect_event", true, 0, 0, value, true);
    }
}
