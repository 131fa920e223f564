/*
 * Replacement for the near-field transfer server behind NearFieldTranFileSvr.* (who is near whom
 * and how two users can exchange files), which cannot be had. It keeps in memory the users that
 * report their abilities and position (ReqReportNearFiledAbi) or search (ReqGetList), each with
 * the near-field info it sent last. ReqGetList is answered with the other kept users near the
 * asker (on the same Wi-Fi, or GPS fixes within NEAR_METERS), ReqAIOJudge with whether the asker
 * and a user can transfer, ReqExit drops the asker. A verdict is 0 on the same Wi-Fi (with its
 * SSID), 1 when the asker can host a hotspot the other can join, 2 the other way round, else 3;
 * for a user it does not keep it is 4 (wait JUDGE_WAIT_SECONDS for the user's report). Bodies
 * carry a 4-byte length header that counts itself, both ways.
 */
package com.tencent.mobileqq.msf.sdk;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.BusiRespHead;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.GPS;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.JudgeResult;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.NearfieldInfo;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.ReqAIOJudge;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.ReqExit;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.ReqGetList;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.ReqReportNearFieldAbi;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.RespAIOJudge;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.RespExit;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.RespGetList;
import tencent.im.s2c.msgtype0x211.submsgtype0x8.C2CType0x211_SubC2CType0x8.UserProfile;

final class NearFieldServer implements MsfServiceSdk.Server {

    static final double NEAR_METERS = 1000;
    static final int JUDGE_WAIT_SECONDS = 5;
    static final int UPDATE_INTERVAL_SECONDS = 60;
    /** The latitude (and longitude) a client sends when it has no fix. */
    private static final int NO_FIX = 900000000;

    /** Near-field info by uin. */
    private final Map<Long, NearfieldInfo> users = new ConcurrentHashMap<>();

    @Override
    public FromServiceMsg handle(ToServiceMsg request) {
        long uin = Long.parseLong(request.getUin());
        byte[] body = request.getWupBuffer();
        body = Arrays.copyOfRange(body, 4, body.length);
        byte[] reply;
        try {
            switch (request.getServiceCmd()) {
                case "NearFieldTranFileSvr.ReqReportNearFiledAbi":
                    users.put(uin, new ReqReportNearFieldAbi().mergeFrom(body).msg_nearfield_info.get());
                    reply = new byte[0];
                    break;
                case "NearFieldTranFileSvr.ReqGetList": {
                    ReqGetList req = new ReqGetList().mergeFrom(body);
                    NearfieldInfo asker = req.msg_nearfield_info.get();
                    users.put(uin, asker);
                    RespGetList resp = new RespGetList();
                    resp.msg_head.set(head(req.msg_head.int32_seq.get()));
                    for (Map.Entry<Long, NearfieldInfo> user : users.entrySet()) {
                        if (user.getKey() != uin && near(asker, user.getValue())) {
                            resp.rpt_msg_user_list.add(profile(user.getKey(), user.getValue(), judge(asker, user.getValue())));
                        }
                    }
                    resp.uint32_session_id.set(req.uint32_session_id.get());
                    resp.int32_update_interval.set(UPDATE_INTERVAL_SECONDS);
                    if (req.bytes_cookie.has()) {
                        resp.bytes_cookie.set(req.bytes_cookie.get());
                    }
                    reply = resp.toByteArray();
                    break;
                }
                case "NearFieldTranFileSvr.ReqAIOJudge": {
                    ReqAIOJudge req = new ReqAIOJudge().mergeFrom(body);
                    NearfieldInfo peer = users.get(req.uint64_to_uin.get());
                    RespAIOJudge resp = new RespAIOJudge();
                    resp.msg_head.set(head(req.msg_head.int32_seq.get()));
                    if (peer == null) {
                        JudgeResult wait = new JudgeResult();
                        wait.type.set(4);
                        resp.msg_result.set(wait);
                        resp.uint32_timeout.set(JUDGE_WAIT_SECONDS);
                    } else {
                        resp.msg_result.set(judge(req.msg_nearfield_info.get(), peer));
                        resp.int32_peer_ip.set(peer.msg_ip_info.int32_ip.get());
                        resp.int32_peer_port.set(peer.msg_ip_info.int32_port.get());
                        if (peer.bytes_extra.has()) {
                            resp.bytes_peer_extra.set(peer.bytes_extra.get());
                        }
                    }
                    reply = resp.toByteArray();
                    break;
                }
                case "NearFieldTranFileSvr.ReqExit": {
                    ReqExit req = new ReqExit().mergeFrom(body);
                    users.remove(uin);
                    RespExit resp = new RespExit();
                    resp.msg_head.set(head(req.msg_head.int32_seq.get()));
                    reply = resp.toByteArray();
                    break;
                }
                default:
                    return new FromServiceMsg(request, FromServiceMsg.NO_SERVICE, null);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            return new FromServiceMsg(request, FromServiceMsg.NO_SERVICE, null);
        }
        return new FromServiceMsg(request, FromServiceMsg.SUCCESS,
                ByteBuffer.allocate(4 + reply.length).putInt(4 + reply.length).put(reply).array());
    }

    private static BusiRespHead head(int seq) {
        BusiRespHead head = new BusiRespHead();
        head.int32_seq.set(seq);
        head.int32_reply_code.set(0);
        return head;
    }

    private static UserProfile profile(long uin, NearfieldInfo info, JudgeResult verdict) {
        UserProfile profile = new UserProfile();
        profile.uint64_uin.set(uin);
        profile.int32_ip.set(info.msg_ip_info.int32_ip.get());
        profile.int32_port.set(info.msg_ip_info.int32_port.get());
        profile.msg_result.set(verdict);
        if (info.bytes_extra.has()) {
            profile.bytes_extra.set(info.bytes_extra.get());
        }
        return profile;
    }

    /** The Wi-Fi the user is on (or hosts), null when it is on none. */
    private static String wifi(NearfieldInfo info) {
        String ssid = info.msg_wifi_detail.str_ssid.get();
        return info.msg_conn_type.type.get() == 1 && !ssid.isEmpty() ? ssid : null;
    }

    private static boolean near(NearfieldInfo a, NearfieldInfo b) {
        if (wifi(a) != null && wifi(a).equals(wifi(b))) {
            return true;
        }
        GPS p = a.msg_lbs_info.msg_gps.get();
        GPS q = b.msg_lbs_info.msg_gps.get();
        if (!p.int32_lat.has() || !q.int32_lat.has() || p.int32_lat.get() == NO_FIX || q.int32_lat.get() == NO_FIX) {
            return false;
        }
        // millionths of a degree; one degree of latitude is about 111 km
        double dLat = (p.int32_lat.get() - q.int32_lat.get()) / 1e6;
        double dLon = (p.int32_lon.get() - q.int32_lon.get()) / 1e6 * Math.cos(Math.toRadians(p.int32_lat.get() / 1e6));
        return Math.hypot(dLat, dLon) * 111_195 <= NEAR_METERS;
    }

    private static JudgeResult judge(NearfieldInfo from, NearfieldInfo to) {
        JudgeResult verdict = new JudgeResult();
        if (wifi(from) != null && wifi(from).equals(wifi(to))) {
            verdict.type.set(0);
            verdict.str_ssid.set(wifi(from));
        } else if (from.msg_wifi_abi.bool_establish_abi.get() && to.msg_wifi_abi.bool_auto_connect_abi.get()) {
            verdict.type.set(1);
        } else if (to.msg_wifi_abi.bool_establish_abi.get() && from.msg_wifi_abi.bool_auto_connect_abi.get()) {
            verdict.type.set(2);
        } else {
            verdict.type.set(3);
        }
        return verdict;
    }
}
