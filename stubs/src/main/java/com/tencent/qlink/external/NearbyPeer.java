/*
 * Stand-in for another phone running Qlink near this one (a device, which cannot be had here). It
 * runs its own transfer engine (QlinkJniProxy) on a free port of this machine and answers the
 * nearby channel's commands as Qlink encodes them (NbytransMsg): a scan with a scan answer, a
 * profile (3) or a targeted profile (5) with its own profile (4, 6). It keeps what it hears in
 * heard ("command:uin"; uin 0 for scans). It can scan an address itself, leave nearby mode there,
 * and search the near-field server (which keeps it, on the Wi-Fi it names, at 127.0.0.1).
 * Files offered to it (7) it takes at once, through its engine, into inbox: whole ones land in
 * received (by name), the sessions of failed ones in failed; while hold is set, a receive waits at its
 * first chunk until hold is counted down. It can offer files itself (its engine serves them) and
 * keeps the file states it is told (8) in fileStates ("session:state").
 */
package com.tencent.qlink.external;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.protocol.c2c.NbytransMsg;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8;

public class NearbyPeer {

    /** 127.0.0.1 as an address int (first byte lowest). */
    public static final int LOOPBACK = 0x0100007F;

    public final long uin;
    public final List<String> heard = new CopyOnWriteArrayList<>();
    /** The uins the server last listed near this phone; null until it answers. */
    public volatile List<Long> nearby;
    public final File inbox;
    public final Map<String, File> received = new ConcurrentHashMap<>();
    public final List<Long> failed = new CopyOnWriteArrayList<>();
    public final List<String> fileStates = new CopyOnWriteArrayList<>();
    public volatile CountDownLatch hold;
    /** The files it offers, by their session. */
    private final Map<Long, File> offered = new ConcurrentHashMap<>();
    private final QlinkJniProxy engine = new QlinkJniProxy(null);
    private final AtomicInteger seq = new AtomicInteger(1);
    private volatile int port;
    private volatile int webPort;

    public NearbyPeer(long uin) {
        this.uin = uin;
        inbox = new File(System.getProperty("java.io.tmpdir"), "nearby" + uin);
    }

    /** Starts the engine; returns its UDP port. */
    public int start() {
        engine.start(uin, (short) 0, (short) 0, new QlinkJniNotifier(null) {
            @Override
            public void onStart(boolean result, short web, short udpPort) {
                port = udpPort & 0xFFFF;
                webPort = web & 0xFFFF;
            }

            @Override
            public void onSendData(boolean result, long nSeq) {
            }

            @Override
            public void onData(int fromIp, short fromPort, char cmd, byte[] data, long cookie) {
                answer(fromIp, fromPort, cmd, data);
            }

            @Override
            public void onFileRequest(int fromIp, short fromPort, String url, long task) {
                long session = Long.parseLong(url.substring(url.indexOf("/?") + 2));
                File file = offered.get(session);
                if (file == null) {
                    engine.refuseFile(task, session, "not offered");
                } else {
                    engine.acceptFile(task, session, file.getPath(), session);
                }
            }

            @Override
            public void onSendProgress(String path, long sent, long total, int speed, long chunk, long session) {
            }

            @Override
            public void onSendDone(boolean result, int reason, String path, int speedIn, int speedOut, long session) {
            }

            @Override
            public void onRecvStart(String url, long offset, long total, long session) {
            }

            @Override
            public void onRecvProgress(String url, long got, long total, int speed, long chunk, long session) {
                CountDownLatch latch = hold;
                if (latch != null) {
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

            @Override
            public void onRecvDone(boolean result, int reason, String url, String path, int speedIn, int speedOut, long session) {
                if (result) {
                    received.put(new File(path).getName(), new File(path));
                } else {
                    failed.add(session);
                }
            }
        });
        return port;
    }

    /** Stops answering. */
    public void stop() {
        engine.stop();
    }

    public void sniff(int ip, int toPort) {
        send(ip, toPort, 1, scan());
    }

    private static NbytransMsg.MsgBody scan() {
        NbytransMsg.MsgBody scan = new NbytransMsg.MsgBody();
        scan.msg_scan.int32_data.set(1);
        scan.msg_scan.setHasFlag(true);
        return scan;
    }

    /** Offers the files (7) to the phone at ip:toPort, one session each (from first on), served by its engine. */
    public void offer(int ip, int toPort, long first, File... files) {
        NbytransMsg.MsgBody offer = new NbytransMsg.MsgBody();
        for (File file : files) {
            long session = first++;
            offered.put(session, file);
            NbytransMsg.NearFieldFileInfo info = new NbytransMsg.NearFieldFileInfo();
            info.uint64_session_id.set(session);
            info.str_file_name.set(file.getName());
            info.int64_file_size.set(file.length());
            info.str_file_md5.set(QlinkUtil.getMd5(FileManagerUtil.getFileMd5(file.getPath(), null)));
            info.str_file_url.set("http://{fromip}:" + webPort + "/?" + session);
            offer.msg_sendfile.msg_file_req.rpt_msg_file_list.add(info);
        }
        offer.msg_sendfile.msg_file_req.setHasFlag(true);
        offer.msg_sendfile.uint64_from_uin.set(uin);
        offer.msg_sendfile.setHasFlag(true);
        send(ip, toPort, 7, offer);
    }

    public void exit(int ip, int toPort) {
        NbytransMsg.MsgBody exit = new NbytransMsg.MsgBody();
        exit.msg_exit.int32_type.set(1);
        exit.msg_exit.uint64_uin.set(uin);
        exit.msg_exit.setHasFlag(true);
        send(ip, toPort, 17, exit);
    }

    /** Asks the near-field server who is near, being on the Wi-Fi ssid; the answer lands in nearby. */
    public void search(String ssid) {
        C2CType0x211_SubC2CType0x8.NearfieldInfo info = new C2CType0x211_SubC2CType0x8.NearfieldInfo();
        info.msg_conn_type.type.set(1);
        info.msg_conn_type.setHasFlag(true);
        info.msg_ip_info.int32_ip.set(LOOPBACK);
        info.msg_ip_info.int32_port.set(port);
        info.msg_ip_info.setHasFlag(true);
        info.msg_wifi_detail.str_ssid.set(ssid);
        info.msg_wifi_detail.setHasFlag(true);
        info.msg_wifi_abi.bool_auto_connect_abi.set(true);
        info.msg_wifi_abi.bool_establish_abi.set(true);
        info.msg_wifi_abi.setHasFlag(true);
        C2CType0x211_SubC2CType0x8.UserExtraInfo extra = new C2CType0x211_SubC2CType0x8.UserExtraInfo();
        extra.ability.int32_abs_wifi_host.set(1);
        extra.ability.int32_abs_wifi_client.set(1);
        extra.ability.int32_abs_net_reachablecheck.set(1);
        extra.ability.setHasFlag(true);
        info.bytes_extra.set(ByteStringMicro.copyFrom(extra.toByteArray()));
        C2CType0x211_SubC2CType0x8.ReqGetList req = new C2CType0x211_SubC2CType0x8.ReqGetList();
        req.msg_nearfield_info.set(info);
        byte[] body = req.toByteArray();
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", String.valueOf(uin), "NearFieldTranFileSvr.ReqGetList");
        msg.putWupBuffer(ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array());
        MsfServiceSdk.send(msg, (request, response) -> {
            byte[] reply = response.getWupBuffer();
            try {
                List<Long> uins = new ArrayList<>();
                for (C2CType0x211_SubC2CType0x8.UserProfile user : new C2CType0x211_SubC2CType0x8.RespGetList()
                        .mergeFrom(Arrays.copyOfRange(reply, 4, reply.length)).rpt_msg_user_list.get()) {
                    uins.add(user.uint64_uin.get());
                }
                nearby = uins;
            } catch (InvalidProtocolBufferMicroException e) {
                nearby = null;
            }
        });
    }

    private void answer(int fromIp, short fromPort, char cmd, byte[] data) {
        NbytransMsg.MsgBody body;
        try {
            body = new NbytransMsg.MsgBody().mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            return;
        }
        long from = cmd == 17 ? body.msg_exit.uint64_uin.get() : cmd == 7 ? body.msg_sendfile.uint64_from_uin.get()
                : cmd == 8 ? body.msg_sync.uint64_from_uin.get() : body.msg_discover.msg_user.int64_uin.get();
        heard.add((int) cmd + ":" + from);
        if (cmd == 7) {
            String host = QlinkNetworkUtil.intToIp(fromIp);
            for (NbytransMsg.NearFieldFileInfo file : body.msg_sendfile.msg_file_req.rpt_msg_file_list.get()) {
                long session = file.uint64_session_id.get();
                engine.recvFile(file.str_file_url.get().replace("{fromip}", host), new File(inbox, file.str_file_name.get()).getPath(),
                        file.str_file_md5.get(), session, session);
            }
        } else if (cmd == 8) {
            fileStates.add(body.msg_sync.uint64_session_id.get() + ":" + body.msg_sync.eType.get());
        } else if (cmd == 1) {
            send(fromIp, fromPort, 2, scan());
        } else if (cmd == 3 || cmd == 5) {
            NbytransMsg.MsgBody profile = new NbytransMsg.MsgBody();
            profile.msg_discover.msg_user.int64_uin.set(uin);
            profile.msg_discover.msg_user.str_nick.set(String.valueOf(uin));
            NbytransMsg.UserExtraInfo extra = new NbytransMsg.UserExtraInfo();
            extra.ability.int32_abs_wifi_host.set(1);
            extra.ability.int32_abs_wifi_client.set(1);
            extra.ability.int32_abs_net_reachablecheck.set(1);
            extra.ability.setHasFlag(true);
            profile.msg_discover.msg_user.str_extra.set(ByteStringMicro.copyFrom(extra.toByteArray()));
            profile.msg_discover.msg_user.setHasFlag(true);
            profile.msg_discover.setHasFlag(true);
            send(fromIp, fromPort, cmd + 1, profile);
        }
    }

    private void send(int ip, int toPort, int cmd, NbytransMsg.MsgBody body) {
        engine.sendData(ip, (short) toPort, 0L, (char) cmd, body.toByteArray(), 0L, seq.getAndIncrement());
    }
}
