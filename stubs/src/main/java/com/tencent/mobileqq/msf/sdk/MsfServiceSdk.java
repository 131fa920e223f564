/*
 * Stand-in for the MSF service (the app's channel to its servers), which cannot be had. It runs
 * in-process: each request goes by its service command to the replacement server registered for
 * that command's family, and the reply reaches the sender's callback on the main thread. A
 * command that no server serves is answered with FromServiceMsg.NO_SERVICE.
 */
package com.tencent.mobileqq.msf.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MsfServiceSdk {

    /** A replacement server for one family of service commands. */
    public interface Server {
        FromServiceMsg handle(ToServiceMsg request);
    }

    public interface Callback {
        void onReply(ToServiceMsg request, FromServiceMsg response);
    }

    /** Servers by service-command prefix. */
    private static final Map<String, Server> SERVERS = new LinkedHashMap<>();

    static {
        SERVERS.put("QQiSvc.ga", new GoogleContactServer());
        SERVERS.put("QQiSvc.versionchecker", new VersionCheckServer());
        SERVERS.put("loginfb", new FacebookRegisterServer());
        SERVERS.put("QQiSvc.query", new GroupSearchServer());
        SERVERS.put("PubAccountSvc.", new PublicAccountServer());
        SERVERS.put("NearFieldTranFileSvr.", new NearFieldServer());
    }

    private MsfServiceSdk() {
    }

    public static void send(ToServiceMsg request, Callback callback) {
        Server server = null;
        for (Map.Entry<String, Server> e : SERVERS.entrySet()) {
            if (request.getServiceCmd().startsWith(e.getKey())) {
                server = e.getValue();
            }
        }
        FromServiceMsg reply = server == null
                ? new FromServiceMsg(request, FromServiceMsg.NO_SERVICE, null) : server.handle(request);
        if (request.isNeedCallback()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReply(request, reply));
        }
    }
}
