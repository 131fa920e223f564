/*
 * Binds the in-process Qlink service on creation and queues commands until the binding arrives.
 * Qlink's notifications come in through transfer. Event 1 becomes a receive command, event 3 sends
 * a contact's head image path, and event 9 says whether a file session is new. Sending and the
 * binding state share the instance's lock.
 */
package cooperation.qlink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.qlink.service.QlinkService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's side of Qlink: it hears Qlink's events ("qlink.notify", the kind in "Event") and
 * answers those that ask the app something, through QlinkService, which it binds: 3 a contact's
 * head (the app's copy of it), 9 whether a file offer is new (one whose session the app has not
 * seen). A file handed over from the unreceived ones (1, once the user takes them) it asks Qlink to
 * receive. The other events tell the app of transfers and links.
 */
public class QQProxyForQlink implements PluginInterface, ServiceConnection {

    /**
     * Tied to an application context; a request with a different application context replaces it
     * and binds again.
     */
    private static QQProxyForQlink instance;

    private final Context context;
    private IQlinkService service;
    /**
     * Commands issued before onServiceConnected, kept in call order and replayed there.
     */
    private final List<SendMsg> pending = new ArrayList<>();
    /**
     * Session ids already answered for event 9; nothing here ever removes one.
     */
    private final Set<Long> seenSessions = new HashSet<>();

    public static synchronized QQProxyForQlink getInstance(Context context) {
        // Compares against the application context, so all activities of the app share one
        // instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new QQProxyForQlink(context.getApplicationContext());
        }
        return instance;
    }

    private QQProxyForQlink(Context context) {
        this.context = context;
        // BIND_AUTO_CREATE starts the service if needed. The connection callback arrives later on
        // the main thread, so sends made before it are queued.
        context.bindService(new Intent(context, QlinkService.class), this, Context.BIND_AUTO_CREATE);
    }

    /** Sends the command to Qlink's service; before it is bound, once it is. */
    public synchronized void send(SendMsg msg) {
        // The lock keeps a command from being queued after onServiceConnected has drained the
        // queue, where it would never be sent.
        if (service != null) {
            service.sendMsg(msg);
        } else {
            pending.add(msg);
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        // Relies on the service running in this process, where the binder handed over is the Stub
        // itself.
        service = (IQlinkService) binder;
        if (service != null) {
            for (SendMsg msg : pending) {
                service.sendMsg(msg);
            }
            // Cleared after the replay so a later reconnect doesn't resend old commands.
            pending.clear();
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // Later sends queue again until the next onServiceConnected.
        service = null;
    }

    @Override
    public void transfer(String cmd, Bundle data) {
        if (!"qlink.notify".equals(cmd)) {
            return;
        }
        // Used by events 3 and 9; event 1 reads the uin from the key Uin instead.
        String uin = data.getString("param.uin");
        switch (data.getInt("Event")) {
            case 1: {
                QLAndQQStructDef.Ql2QQRecvFileInfo file = (QLAndQQStructDef.Ql2QQRecvFileInfo) data.getSerializable("FileInfo");
                // one the sender has cancelled comes failed
                if (!file.failed) {
                    // Copies the offer's address, network and key fields unchanged into a receive
                    // request keyed by the offer's session id.
                    QLAndQQStructDef.QQ2QlRecvFileInfo recv = new QLAndQQStructDef.QQ2QlRecvFileInfo();
                    recv.sessionid = file.fileinfo.fileSessionId;
                    recv.fileinfo = file.fileinfo;
                    recv.peerIp = file.peerIp;
                    recv.peerPort = file.peerPort;
                    recv.ssid = file.ssid;
                    recv.source = file.source;
                    recv.connApTimeout = file.connApTimeout;
                    recv.forceConnAp = file.forceConnAp;
                    recv.preSharedKey = file.preSharedKey;
                    SendMsg msg = new SendMsg("cmd.recvfilemsg");
                    msg.bundle.putString("param.uin", data.getString("Uin"));
                    msg.bundle.putSerializable("param.recvfilefilenbyinfo", recv);
                    send(msg);
                }
                break;
            }
            case 3: {
                String path = QQAppInterface.getHeadPath(uin);
                // No command is sent when the head image file is missing, so Qlink gets no answer
                // for that contact.
                if (new File(path).isFile()) {
                    SendMsg msg = new SendMsg("cmd.sendcontacthead");
                    msg.bundle.putString("param.uin", uin);
                    msg.bundle.putString("param.headpath", path);
                    send(msg);
                }
                break;
            }
            case 9: {
                long sessionId = data.getLong("param.sessionid");
                QLAndQQStructDef.QQ2QlNeedDataOfMsg needData = new QLAndQQStructDef.QQ2QlNeedDataOfMsg();
                needData.strUin = uin;
                // The current app runtime is cast to QQAppInterface to look up the contact's
                // nickname.
                needData.strNick = ((QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime()).getNickname(uin);
                SendMsg msg = new SendMsg("cmd.isnewmsg");
                msg.bundle.putLong("param.sessionid", sessionId);
                // Set.add returns true only the first time, so two events for session 42 answer
                // true and then false.
                msg.bundle.putBoolean("param.isnewmsg", seenSessions.add(sessionId));
                msg.bundle.putSerializable("param.newmsgneeddata", needData);
                send(msg);
                break;
            }
            default:
                break;
        }
    }
}
