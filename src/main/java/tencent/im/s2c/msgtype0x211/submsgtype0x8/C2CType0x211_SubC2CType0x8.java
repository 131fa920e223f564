/*
 * Protobuf messages of near-field file transfer. MsgBody holds a msg_type number beside four
 * nested payloads at tags 2 to 5. The server requests and replies begin with a BusiReqHead or
 * BusiRespHead at tag 1, and the requests embed a NearfieldInfo describing location, connection,
 * address and Wi-Fi. JudgeResult is nested by PushJudgeResult, RespAIOJudge and UserProfile, and
 * UserProfile by NotifyList and RespGetList, so a tag change in a shared type changes every
 * message that holds it.
 */
package tencent.im.s2c.msgtype0x211.submsgtype0x8;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The near-field file transfer messages: the server's requests and replies
 * (NearFieldTranFileSvr.*) and the C2C message body (type 0x211, sub type 8) that carries abilities
 * queries, judge results, file offers and file states between two users. The field numbers are
 * this program's own; the app, its server and its peers all use these classes.
 */
public final class C2CType0x211_SubC2CType0x8 {

    /**
     * Every payload field is built by field(...) around a fresh instance, so each one is non-null
     * even when the message carries only one of them.
     */
    public static final class MsgBody extends MessageMicro<MsgBody> {
        public final PBUInt32Field msg_type = new PBUInt32Field(1);
        public final NearFieldAbiQuery msg_ccnf_abi_query = field(2, new NearFieldAbiQuery());
        public final PushJudgeResult msg_cc_push_judge_result = field(3, new PushJudgeResult());
        public final NearFieldFileSendReq msg_ccnf_filesend_req = field(4, new NearFieldFileSendReq());
        public final NearFieldFileStateSync msg_ccnf_filestate_sync = field(5, new NearFieldFileStateSync());
    }

    /**
     * Sent as MsgBody tag 2: two uins as unsigned 64-bit, a signed timeout, a peer ip and port,
     * and opaque cookie and extra bytes.
     */
    public static final class NearFieldAbiQuery extends MessageMicro<NearFieldAbiQuery> {
        public final PBUInt64Field uint64_to_uin = new PBUInt64Field(1);
        public final PBUInt64Field uint64_from_uin = new PBUInt64Field(2);
        public final PBBoolField bool_need_tips = new PBBoolField(3);
        public final PBInt32Field int32_timeout = new PBInt32Field(4);
        /**
         * int32 fields keep the Java int's sign, so a 32-bit value with its top bit set reads back
         * negative; for example, 0x80000000 gives -2147483648.
         */
        public final PBInt32Field int32_peer_ip = new PBInt32Field(5);
        public final PBInt32Field int32_peer_port = new PBInt32Field(6);
        public final PBBytesField bytes_cookie = new PBBytesField(7);
        public final PBBytesField bytes_peer_extra = new PBBytesField(8);
    }

    /**
     * Sent as MsgBody tag 3. It shares tags 4 to 6 with RespAIOJudge, but has uint64_to_uin at tag
     * 2 and the JudgeResult at tag 3, where RespAIOJudge has the result at 2 and a timeout at 3,
     * so bytes of one do not read correctly as the other.
     */
    public static final class PushJudgeResult extends MessageMicro<PushJudgeResult> {
        public final BusiRespHead msg_head = field(1, new BusiRespHead());
        public final PBUInt64Field uint64_to_uin = new PBUInt64Field(2);
        public final JudgeResult msg_result = field(3, new JudgeResult());
        public final PBInt32Field int32_peer_ip = new PBInt32Field(4);
        public final PBInt32Field int32_peer_port = new PBInt32Field(5);
        public final PBBytesField bytes_peer_extra = new PBBytesField(6);
    }

    /**
     * Tag 1 of ReqGetList, ReqAIOJudge, ReqReportNearFieldAbi and ReqExit: a signed sequence
     * number and a signed version.
     */
    public static final class BusiReqHead extends MessageMicro<BusiReqHead> {
        public final PBInt32Field int32_seq = new PBInt32Field(1);
        public final PBInt32Field int32_version = new PBInt32Field(2);
    }

    /**
     * Tag 1 of RespGetList, RespAIOJudge, RespExit and PushJudgeResult; int32_seq shares tag 1
     * with the request head's, and a reply code and result text follow.
     */
    public static final class BusiRespHead extends MessageMicro<BusiRespHead> {
        public final PBInt32Field int32_seq = new PBInt32Field(1);
        public final PBInt32Field int32_reply_code = new PBInt32Field(2);
        public final PBStringField str_result = new PBStringField(3);
    }

    /**
     * Nested at three different tags (3 in PushJudgeResult, 2 in RespAIOJudge, 10 in UserProfile),
     * so its own tags must suit all three.
     */
    public static final class JudgeResult extends MessageMicro<JudgeResult> {
        public final PBUInt32Field type = new PBUInt32Field(1);
        public final PBStringField str_ssid = new PBStringField(2);
        public final PBInt32Field int32_idle_timeout = new PBInt32Field(3);
        public final PBUInt32Field uint32_idle_waiting = new PBUInt32Field(4);
        /**
         * The three flag-like fields are unsigned 32-bit numbers, not booleans, so they can hold
         * values other than 0 and 1.
         */
        public final PBUInt32Field uint32_force_wifi = new PBUInt32Field(5);
        public final PBUInt32Field uint32_flags_wifipsw = new PBUInt32Field(6);
        public final PBUInt32Field uint32_flags_netcheck = new PBUInt32Field(7);
        public final PBStringField str_tips = new PBStringField(8);
    }

    /**
     * Sent as MsgBody tag 4: an ip and UDP port, the target uin, Wi-Fi ssid and password text, a
     * connect timeout, a force flag and the file list.
     */
    public static final class NearFieldFileSendReq extends MessageMicro<NearFieldFileSendReq> {
        public final PBInt32Field int32_ip = new PBInt32Field(1);
        public final PBInt32Field int32_udp_port = new PBInt32Field(2);
        public final PBUInt64Field uint64_to_uin = new PBUInt64Field(3);
        public final PBStringField str_ssid = new PBStringField(4);
        public final PBStringField str_wifipsw = new PBStringField(5);
        public final PBInt32Field int32_conn_wifiap_timeout = new PBInt32Field(6);
        public final PBUInt32Field uint32_force_wifi = new PBUInt32Field(7);
        /**
         * A repeated field: files keep their order, and an empty list writes nothing for tag 8.
         */
        public final PBRepeatMessageField<NearFieldFileInfo> rpt_msg_file_list = new PBRepeatMessageField<>(8, NearFieldFileInfo.class);
    }

    /**
     * One offered file: md5, name and size of the file, a 64-bit session id, a signed timeout, and
     * md5 and url strings for the thumbnail and the file.
     */
    public static final class NearFieldFileInfo extends MessageMicro<NearFieldFileInfo> {
        public final PBStringField str_file_md5 = new PBStringField(1);
        public final PBStringField str_file_name = new PBStringField(2);
        public final PBUInt64Field uint64_session_id = new PBUInt64Field(3);
        public final PBUInt64Field uint64_file_size = new PBUInt64Field(4);
        public final PBInt32Field int32_timeout = new PBInt32Field(5);
        public final PBStringField str_file_thumb_md5 = new PBStringField(6);
        public final PBStringField str_file_thumb_url = new PBStringField(7);
        public final PBStringField str_file_url = new PBStringField(8);
    }

    /**
     * Sent as MsgBody tag 5; its uint64_session_id has the same name and type as
     * NearFieldFileInfo's, and eType travels as a protobuf enum number.
     */
    public static final class NearFieldFileStateSync extends MessageMicro<NearFieldFileStateSync> {
        public final PBUInt64Field uint64_session_id = new PBUInt64Field(1);
        public final PBEnumField eType = new PBEnumField(2);
        public final PBUInt64Field uint64_from_uin = new PBUInt64Field(3);
        public final PBInt32Field int32_error_code = new PBInt32Field(4);
    }

    /**
     * Its session id is unsigned 32-bit like those of ReqGetList and RespGetList, unlike the
     * 64-bit ids of the file messages.
     */
    public static final class NotifyList extends MessageMicro<NotifyList> {
        public final PBUInt32Field uint32_session_id = new PBUInt32Field(1);
        public final PBUInt32Field notify_type = new PBUInt32Field(2);
        public final PBRepeatMessageField<UserProfile> rpt_msg_update_list = new PBRepeatMessageField<>(3, UserProfile.class);
    }

    /**
     * A request head, a NearfieldInfo, a session id at tag 3 and a cookie at tag 4.
     */
    public static final class ReqGetList extends MessageMicro<ReqGetList> {
        public final BusiReqHead msg_head = field(1, new BusiReqHead());
        public final NearfieldInfo msg_nearfield_info = field(2, new NearfieldInfo());
        public final PBUInt32Field uint32_session_id = new PBUInt32Field(3);
        public final PBBytesField bytes_cookie = new PBBytesField(4);
    }

    /**
     * int32_update_interval takes tag 4, so the cookie is at tag 5 here against tag 4 in
     * ReqGetList; the session id stays at tag 3 in both.
     */
    public static final class RespGetList extends MessageMicro<RespGetList> {
        public final BusiRespHead msg_head = field(1, new BusiRespHead());
        public final PBRepeatMessageField<UserProfile> rpt_msg_user_list = new PBRepeatMessageField<>(2, UserProfile.class);
        public final PBUInt32Field uint32_session_id = new PBUInt32Field(3);
        public final PBInt32Field int32_update_interval = new PBInt32Field(4);
        public final PBBytesField bytes_cookie = new PBBytesField(5);
    }

    /**
     * A request head, then uint64_to_uin at tag 2 and a NearfieldInfo at tag 3.
     */
    public static final class ReqAIOJudge extends MessageMicro<ReqAIOJudge> {
        public final BusiReqHead msg_head = field(1, new BusiReqHead());
        public final PBUInt64Field uint64_to_uin = new PBUInt64Field(2);
        public final NearfieldInfo msg_nearfield_info = field(3, new NearfieldInfo());
    }

    public static final class RespAIOJudge extends MessageMicro<RespAIOJudge> {
        public final BusiRespHead msg_head = field(1, new BusiRespHead());
        public final JudgeResult msg_result = field(2, new JudgeResult());
        /**
         * uint32_timeout is unsigned, while the timeouts of NearFieldAbiQuery and
         * NearFieldFileInfo are signed int32.
         */
        public final PBUInt32Field uint32_timeout = new PBUInt32Field(3);
        public final PBInt32Field int32_peer_ip = new PBInt32Field(4);
        public final PBInt32Field int32_peer_port = new PBInt32Field(5);
        public final PBBytesField bytes_peer_extra = new PBBytesField(6);
    }

    /**
     * The same layout as ReqAIOJudge plus a cookie at tag 4, except that tag 2 is uint64_from_uin
     * rather than uint64_to_uin.
     */
    public static final class ReqReportNearFieldAbi extends MessageMicro<ReqReportNearFieldAbi> {
        public final BusiReqHead msg_head = field(1, new BusiReqHead());
        public final PBUInt64Field uint64_from_uin = new PBUInt64Field(2);
        public final NearfieldInfo msg_nearfield_info = field(3, new NearfieldInfo());
        public final PBBytesField bytes_cookie = new PBBytesField(4);
    }

    /**
     * Session id at tag 2 and NearfieldInfo at tag 3, the reverse of ReqGetList's order.
     */
    public static final class ReqExit extends MessageMicro<ReqExit> {
        public final BusiReqHead msg_head = field(1, new BusiReqHead());
        public final PBUInt32Field uint32_session_id = new PBUInt32Field(2);
        public final NearfieldInfo msg_nearfield_info = field(3, new NearfieldInfo());
    }

    /**
     * Holds only a reply head, so its outcome is read from int32_reply_code and str_result.
     */
    public static final class RespExit extends MessageMicro<RespExit> {
        public final BusiRespHead msg_head = field(1, new BusiRespHead());
    }

    /**
     * One user in RespGetList and NotifyList. Besides uin, nickname and profile numbers, it
     * carries signature, tip and extra bytes and a nested JudgeResult at tag 10.
     */
    public static final class UserProfile extends MessageMicro<UserProfile> {
        public final PBUInt64Field uint64_uin = new PBUInt64Field(1);
        public final PBStringField str_nick = new PBStringField(2);
        public final PBInt32Field int32_age = new PBInt32Field(3);
        public final PBInt32Field int32_sex = new PBInt32Field(4);
        public final PBInt32Field int32_face_id = new PBInt32Field(5);
        public final PBBytesField bytes_tmp_talk_sig = new PBBytesField(6);
        public final PBInt32Field int32_ip = new PBInt32Field(7);
        public final PBInt32Field int32_port = new PBInt32Field(8);
        public final PBBytesField bytes_tip = new PBBytesField(9);
        public final JudgeResult msg_result = field(10, new JudgeResult());
        public final PBBytesField bytes_extra = new PBBytesField(11);
    }

    /**
     * Nested at tag 2 of ReqGetList and at tag 3 of ReqAIOJudge, ReqReportNearFieldAbi and
     * ReqExit; five parts are messages and tag 6 is raw bytes.
     */
    public static final class NearfieldInfo extends MessageMicro<NearfieldInfo> {
        public final LBSInfo msg_lbs_info = field(1, new LBSInfo());
        public final ConnType msg_conn_type = field(2, new ConnType());
        public final IPAddrInfo msg_ip_info = field(3, new IPAddrInfo());
        public final WifiDetailInfo msg_wifi_detail = field(4, new WifiDetailInfo());
        public final WifiAbility msg_wifi_abi = field(5, new WifiAbility());
        public final PBBytesField bytes_extra = new PBBytesField(6);
    }

    /**
     * One GPS message plus repeated Wifi and Cell entries; either list may be empty.
     */
    public static final class LBSInfo extends MessageMicro<LBSInfo> {
        public final GPS msg_gps = field(1, new GPS());
        public final PBRepeatMessageField<Wifi> rpt_msg_wifis = new PBRepeatMessageField<>(2, Wifi.class);
        public final PBRepeatMessageField<Cell> rpt_msg_cells = new PBRepeatMessageField<>(3, Cell.class);
    }

    /**
     * eType travels as an enum number; lat, lon and alt are signed 32-bit integers, not floating
     * point.
     */
    public static final class GPS extends MessageMicro<GPS> {
        public final PBEnumField eType = new PBEnumField(1);
        public final PBInt32Field int32_lat = new PBInt32Field(2);
        public final PBInt32Field int32_lon = new PBInt32Field(3);
        public final PBInt32Field int32_alt = new PBInt32Field(4);
    }

    public static final class Wifi extends MessageMicro<Wifi> {
        public final PBInt32Field int32_rssi = new PBInt32Field(1);
        /**
         * uint64_mac is a number, while WifiDetailInfo.str_mac is text.
         */
        public final PBUInt64Field uint64_mac = new PBUInt64Field(2);
    }

    /**
     * Five signed 32-bit values, including an rssi like Wifi's but at a different tag (5 here, 1
     * there).
     */
    public static final class Cell extends MessageMicro<Cell> {
        public final PBInt32Field int32_cellid = new PBInt32Field(1);
        public final PBInt32Field int32_lac = new PBInt32Field(2);
        public final PBInt32Field int32_mcc = new PBInt32Field(3);
        public final PBInt32Field int32_mnc = new PBInt32Field(4);
        public final PBInt32Field int32_rssi = new PBInt32Field(5);
    }

    public static final class ConnType extends MessageMicro<ConnType> {
        public final PBUInt32Field type = new PBUInt32Field(1);
        /**
         * str_desription keeps this spelling in Java code; only tag 2 goes on the wire, so
         * renaming it does not change the encoding.
         */
        public final PBStringField str_desription = new PBStringField(2);
    }

    /**
     * ip, mask, gateway and port are all signed 32-bit integers.
     */
    public static final class IPAddrInfo extends MessageMicro<IPAddrInfo> {
        public final PBInt32Field int32_ip = new PBInt32Field(1);
        public final PBInt32Field int32_mask = new PBInt32Field(2);
        public final PBInt32Field int32_gateway = new PBInt32Field(3);
        public final PBInt32Field int32_port = new PBInt32Field(4);
    }

    /**
     * A flag, then the MAC and SSID as text.
     */
    public static final class WifiDetailInfo extends MessageMicro<WifiDetailInfo> {
        public final PBBoolField bool_self_establish = new PBBoolField(1);
        public final PBStringField str_mac = new PBStringField(2);
        public final PBStringField str_ssid = new PBStringField(3);
    }

    public static final class WifiAbility extends MessageMicro<WifiAbility> {
        public final PBBoolField bool_auto_connect_abi = new PBBoolField(1);
        public final PBBoolField bool_establish_abi = new PBBoolField(2);
    }

    /**
     * Wraps one UserAbility at tag 1; no other message in this class nests it.
     */
    public static final class UserExtraInfo extends MessageMicro<UserExtraInfo> {
        public final UserAbility ability = field(1, new UserAbility());
    }

    /**
     * Twelve signed 32-bit values at tags 1 to 12: three with the int32_sys_ prefix, then nine
     * with int32_abs_.
     */
    public static final class UserAbility extends MessageMicro<UserAbility> {
        public final PBInt32Field int32_sys_qlver = new PBInt32Field(1);
        public final PBInt32Field int32_sys_term = new PBInt32Field(2);
        public final PBInt32Field int32_sys_app = new PBInt32Field(3);
        public final PBInt32Field int32_abs_wifi_host = new PBInt32Field(4);
        public final PBInt32Field int32_abs_wifi_client = new PBInt32Field(5);
        public final PBInt32Field int32_abs_wifi_forcedconnect = new PBInt32Field(6);
        public final PBInt32Field int32_abs_wifi_forcedcreate = new PBInt32Field(7);
        public final PBInt32Field int32_abs_wifi_password = new PBInt32Field(8);
        public final PBInt32Field int32_abs_net_reachablecheck = new PBInt32Field(9);
        public final PBInt32Field int32_abs_net_speed_test = new PBInt32Field(10);
        public final PBInt32Field int32_abs_ui_prompt_onclick = new PBInt32Field(11);
        public final PBInt32Field int32_abs_ui_prompt_passive = new PBInt32Field(12);
    }
}
