/*
 * Has two paths. Security settings are written and read synchronously through WtLoginImpl and then
 * reported on the main thread, with no reply from the servers involved. Group info goes out as a
 * protobuf request on CMD_TROOP_INFO and comes back through onReceive, which parses it and reports
 * TYPE_TROOP_INFO.
 */
package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.msf.core.wtlogin.WtLoginImpl;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import tencent.im.kqq.searchgroup.SearchGroup;

/**
 * Business handler 1: the account's friends and its settings. FriendListObservers hear it.
 */
public class FriendListHandler extends BusinessHandler {

    /** The device lock or safe login setting; data is its state (Boolean). */
    public static final int TYPE_DEV_LOCK = 40;
    public static final int TYPE_SAFE_LOGIN = 41;
    /** The info of a group (requestTroopInfo); data is its SearchGroup.GroupInfo, null on failure. */
    public static final int TYPE_TROOP_INFO = 42;

    static final String CMD_TROOP_INFO = "QQiSvc.querygroupinfo";

    public FriendListHandler(QQAppInterface app) {
        super(app);
    }

    /**
     * Asks the sign-in service for the setting TYPE_DEV_LOCK or TYPE_SAFE_LOGIN, after setting it
     * to on unless on is null; the observers hear the state it answers.
     */
    public void requestSecuritySetting(int type, Boolean on) {
        // Any type other than TYPE_DEV_LOCK selects safe login, not only TYPE_SAFE_LOGIN.
        String name = type == TYPE_DEV_LOCK ? WtLoginImpl.DEV_LOCK : WtLoginImpl.SAFE_LOGIN;
        WtLoginImpl wtlogin = new WtLoginImpl();
        if (on != null) {
            wtlogin.setSecuritySetting(app.getApplicationContext(), app.getAccount(), name, on);
        }
        // The state is read back after any write, so observers hear what the service holds rather
        // than the value that was asked for.
        boolean state = wtlogin.getSecuritySetting(app.getApplicationContext(), app.getAccount(), name);
        // Posting to the main looper runs the observers on the UI thread after this method
        // returns, even when it was called from the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> notifyObservers(type, true, state));
    }

    /**
     * Asks the group directory for the info of group troopUin. flags name the parts wanted; the
     * directory answers them all.
     */
    public void requestTroopInfo(long troopUin, int flags) {
        SearchGroup.GroupInfo req = new SearchGroup.GroupInfo();
        req.dwGroupCode.set(troopUin);
        ToServiceMsg request = new ToServiceMsg("mobileqq.service", app.getCurrentAccountUin(), CMD_TROOP_INFO);
        // This flag makes sendToService skip its JCE coders and send the bytes as given, so the
        // reply reaches onReceive as the raw buffer.
        request.extraData.putBoolean("req_pb_protocol_flag", true);
        request.putWupBuffer(req.toByteArray());
        send(request);
    }

    @Override
    protected Class getObserverClass() {
        return FriendListObserver.class;
    }

    @Override
    public void onReceive(ToServiceMsg request, FromServiceMsg response, Object data) {
        // Every reply the runtime gets comes here, so only this handler's command is handled.
        if (!CMD_TROOP_INFO.equals(request.getServiceCmd())) {
            return;
        }
        SearchGroup.GroupInfo info = null;
        if (response.isSuccess()) {
            try {
                // data is the raw reply buffer because the request was flagged as protobuf.
                SearchGroup.SearchGroupRes res = new SearchGroup.SearchGroupRes().mergeFrom((byte[]) data);
                // A nonzero result or an empty list counts as failure. When several groups come
                // back, only the first is reported.
                if (res.dwResult.get() == 0 && res.stGroupClusterInfo.vGroupInfo.size() > 0) {
                    info = res.stGroupClusterInfo.vGroupInfo.get(0);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                // An unreadable reply is a failure.
            }
        }
        // Success means only that a group was found, so transport failures, unreadable replies and
        // empty answers all report false with null.
        notifyObservers(TYPE_TROOP_INFO, info != null, info);
    }
}
