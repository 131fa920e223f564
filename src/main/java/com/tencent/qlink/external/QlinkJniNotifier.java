package com.tencent.qlink.external;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;

/**
 * Methods here are reached from the native side by name and signature, so renaming one or changing
 * its parameter types breaks the lookup.
 */
public class QlinkJniNotifier {

    private static final String TAG = "QlinkJniNotifier";
    private QlinkAppInterface app;

    /**
     * No null check: a null app makes every forwarding callback throw. Only OnLog, onPostFile and
     * onFilePost leave it untouched.
     */
    public QlinkJniNotifier(QlinkAppInterface _app) {
        app = _app;
    }

    /**
     * Log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public void OnLog(byte[] tag, byte[] msg) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+ug5Mw6ia9wQkqFONlzjSvpeh6KyAmFYg", 0);

        // Both start as null because the catch path returns before either is used. A null byte
        // array throws NullPointerException, which is not caught.
        String tag_x = null;
        String strMsg = null;
        try {
            tag_x = new String(tag, "UTF-8");

            strMsg = new String(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            QLog.e("QlinkNative ", 1, "native log encoding utf8 failed");
            return;
        }

        // The "QlinkNative " prefix groups all native log tags under one name.
        QLog.i("QlinkNative " + tag_x, 1, strMsg);
    }

    /**
     * 启动响应
     *
     * @param result the result
     */
    public void onStart(boolean result, short iWebPort, short iUdpPort) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+4wcrDWVfnJFqyrAggUsB8aB2ZgmL9SNe4G6cAx52e8Q=", 0);

        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "jni:onStart success:" + result + " iWebPort:" + iWebPort + " iUdpPort" + iUdpPort);

        // Ports arrive as signed 16-bit shorts and are stored as given: port 40000 arrives as
        // 40000 - 65536 = -25536.
        app.getDataCenter().setWebPort(iWebPort);
        app.getDataCenter().setUdpPort(iUdpPort);
    }

    /**
     * 直连发数据返回
     *
     * @param result the result
     * @param nSeq   the n seq
     */
    public void onSendData(boolean result, long nSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+iPXKYK5Pq3JgtZtqGHMbBsIJtqKXYpFaCouuFw+17ng=", 0);

        app.getSignalMgr().onSendData(result, nSeq);
    }

    /**
     * 发送文件返回
     *
     * @param result the result
     * @param nSeq   the n seq
     */
    public void onPostFile(boolean result, long nSeq) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+nv/5V4nc7T/merDYtbMpW8IJtqKXYpFaCouuFw+17ng=", 0);

    }


    /**
     * 接收文件回调
     *
     * @param path the path
     * @param uSeq the u seq
     * @param uRes the u res
     * @param size the size
     */
    public void onRecvStart(String path, long uSeq, long uRes, long size) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+QkhJufuZ1vOGqzmAHdz7oK9h4j7XYiUOCii8HXZBA42+IuM0ySPbBA==", 0);

        // The file proxy is fetched from app on every call, not cached, so callbacks always reach
        // the current proxy.
        app.getFileTransProxy().onThumbProgress(path, uSeq, uRes, size);
    }

    /**
     * 接收文件进度回调
     *
     * @param path    the path
     * @param uSeq    the u seq
     * @param uOffset the u offset
     * @param speed   the speed
     * @param uTime   the u time
     * @param uRes    the u res
     */
    public void onRecvProgress(String path, long uSeq, long uOffset, int speed, long uTime, long uRes) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+QkhJufuZ1vMd566QmHejHWxOKcM94ale37hwWSQrfUeEkjuyMymPUfS9r9UpSV87LsIarWCOlUc=", 0);

        app.getFileTransProxy().onRecvProgress(path, uSeq, uOffset, speed, uTime, uRes);
    }

    /**
     * 接收文件结束回调
     *
     * @param result   the result
     * @param reason   the reason
     * @param path     the path
     * @param filename the filename
     * @param uTime    the u time
     * @param uSeq     the u seq
     * @param size     the size
     */
    public void onRecvDone(boolean result, int reason, String path, String filename, int uTime, int uSeq, long size) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+QkhJufuZ1vNVrQaPoR0dXYhbM6ABqVjFB9qcBmoi7BJAlHH0Lh6xMUVrxiOCTv5EviLjNMkj2wQ=", 0);

        // uSeq is an int here but a long in onRecvStart and onRecvProgress. Matching one transfer
        // across these calls depends on the sequence staying within int range.
        app.getFileTransProxy().onRecvComplete(result, reason, path, filename, uTime, uSeq, size);
    }

    /**
     * 发送文件进度回调
     *
     * @param path    the path
     * @param uSeq    the u seq
     * @param uOffset the u offset
     * @param speed   the speed
     * @param uTime   the u time
     * @param uRes    the u res
     */
    public void onSendProgress(String path, long uSeq, long uOffset, int speed, long uTime, long uRes) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+iPXKYK5Pq3Id566QmHejHWxOKcM94ale37hwWSQrfUeEkjuyMymPUfS9r9UpSV87LsIarWCOlUc=", 0);

        app.getFileTransProxy().onSendProgress(path, uSeq, uOffset, speed, uTime, uRes);
    }

    /**
     * 发送文件结束回调
     *
     * @param result   the result
     * @param reason   the reason
     * @param filename the filename
     * @param uTime    the u time
     * @param uSeq     the u seq
     * @param size     the size
     */
    public void onSendDone(boolean result, int reason, String filename, int uTime, int uSeq, long size) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+iPXKYK5Pq3JVrQaPoR0dXYhbM6ABqVjFB9qcBmoi7BLT1rh+AhCcRvmImRak+Zd1", 0);

        app.getFileTransProxy().onSendComplete(result, reason, filename, uTime, uSeq, size);
    }

    /**
     * Java char is unsigned 16-bit, so flag keeps its full 0..65535 range when forwarded.
     */
    public void onData(int type, short psid, char flag, byte[] data, long s_del) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/++yy4qqntZkc9CfNuvw5VUnQ+4nw9jvSgJi2ENUGmhr8Ki64XD7XueA==", 0);

        app.getSignalMgr().onC2cData(type, psid, flag, data, s_del);
    }

    public void onFilePost(int iFileType, short cSubType, byte[] cPath, QlinkPostContext sContext) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+aPQMEqGObZeyCoZbnzsu1jPEz+jUupWuxvBWKLpstIjBT20xNTaEgUyzwrEO960A", 0);

    }

    public void onFileRequest(int nSeq, short addr_type, String addr, long offset) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPdj6JDUbWc7kLs/FHJHmk5+jDa43EE0077kEuOlSss/+aPQMEqGObZcAPG37VR1fk4pWCskOywTflV91tp90jE0JZgXd2aLqYA==", 0);

        app.getFileTransProxy().onFileRequest(nSeq, addr_type, addr, offset);
    }

}
