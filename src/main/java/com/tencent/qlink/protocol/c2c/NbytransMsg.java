/*
 * Declares the protobuf messages of the nearby channel on the com.tencent.mobileqq.pb micro
 * runtime; each public final field is one message field bound to its tag number. A sender sets one
 * part of MsgBody and serializes it, and a receiver parses MsgBody and checks which part was set.
 * UserExtraInfo and UserAbility mirror QlinkUsrExtraInfo and QlinkUsrAbility field for field.
 */
package com.tencent.qlink.protocol.c2c;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Qlink's own messages between two devices on one network (the nearby channel): scans, profiles,
 * file offers, file states and exits. Every command's body is a MsgBody with one part set.
 */
public final class NbytransMsg {

    /**
     * Tags 1 to 5 each hold a nested message. Tag numbers are the wire contract with the peer, so
     * changing or reusing one breaks parsing on the other side.
     */
    public static final class MsgBody extends MessageMicro<MsgBody> {
        public final NbyScan msg_scan = field(1, new NbyScan());
        public final NbyDiscover msg_discover = field(2, new NbyDiscover());
        public final NbySendFiles msg_sendfile = field(3, new NbySendFiles());
        public final NbyExit msg_exit = field(4, new NbyExit());
        public final NbyFileStateSync msg_sync = field(5, new NbyFileStateSync());
    }

    public static final class NbyScan extends MessageMicro<NbyScan> {
        public final PBInt32Field int32_data = new PBInt32Field(1);
    }

    public static final class NbyDiscover extends MessageMicro<NbyDiscover> {
        public final UserProfile msg_user = field(1, new UserProfile());
        public final PBInt64Field int64_ap_owner = new PBInt64Field(2);
    }

    public static final class UserProfile extends MessageMicro<UserProfile> {
        /**
         * The uin is a signed 64-bit number here, while QlinkUsrProfileEx keeps it as text.
         */
        public final PBInt64Field int64_uin = new PBInt64Field(1);
        public final PBInt32Field int32_sex = new PBInt32Field(2);
        public final PBInt32Field int32_age = new PBInt32Field(3);
        public final PBInt32Field int32_face_id = new PBInt32Field(4);
        public final PBStringField str_nick = new PBStringField(5);
        /**
         * Raw bytes, the counterpart of QlinkUsrProfile's tmpTalkSig; str_extra is also bytes, not
         * text, despite its prefix.
         */
        public final PBBytesField tmp_talk_sig = new PBBytesField(6);
        public final PBBytesField str_extra = new PBBytesField(7);
    }

    /**
     * Wraps the offer with the message's identity: sender uin, sequence, uid and time, which line
     * up with QlinkSendNbyFileInfo's msgSeq, msgUid and msgTime.
     */
    public static final class NbySendFiles extends MessageMicro<NbySendFiles> {
        public final NearFieldFileSendReq msg_file_req = field(1, new NearFieldFileSendReq());
        public final PBUInt64Field uint64_from_uin = new PBUInt64Field(2);
        public final PBUInt32Field uint32_msg_seq = new PBUInt32Field(3);
        public final PBUInt64Field uint64_msg_uid = new PBUInt64Field(4);
        public final PBUInt32Field uint32_msg_time = new PBUInt32Field(5);
    }

    public static final class NearFieldFileSendReq extends MessageMicro<NearFieldFileSendReq> {
        /**
         * A repeated field, so an offer carries zero or more files, kept in the order they were
         * added.
         */
        public final PBRepeatMessageField<NearFieldFileInfo> rpt_msg_file_list = new PBRepeatMessageField<>(1, NearFieldFileInfo.class);
        public final PBUInt64Field uint64_to_uin = new PBUInt64Field(2);
        /**
         * The sender's address and UDP port, with the SSID and Wi-Fi password needed to join its
         * network. The port is 32-bit here but a short in QlinkSendNbyFileInfo.
         */
        public final PBInt32Field int32_ip = new PBInt32Field(3);
        public final PBInt32Field int32_udp_port = new PBInt32Field(4);
        public final PBStringField str_ssid = new PBStringField(5);
        public final PBStringField str_wifipsw = new PBStringField(6);
    }

    public static final class NearFieldFileInfo extends MessageMicro<NearFieldFileInfo> {
        /**
         * Per-file timeout, size, hashes and URLs. The session id names this file in later
         * NbyFileStateSync messages carrying the same id.
         */
        public final PBInt32Field int32_timeout = new PBInt32Field(1);
        public final PBInt64Field int64_file_size = new PBInt64Field(2);
        public final PBStringField str_file_md5 = new PBStringField(3);
        public final PBStringField str_file_name = new PBStringField(4);
        public final PBStringField str_file_thumb_md5 = new PBStringField(5);
        public final PBStringField str_file_thumb_url = new PBStringField(6);
        public final PBStringField str_file_url = new PBStringField(7);
        public final PBUInt64Field uint64_session_id = new PBUInt64Field(8);
    }

    public static final class NbyExit extends MessageMicro<NbyExit> {
        public final PBInt32Field int32_type = new PBInt32Field(1);
        public final PBUInt64Field uint64_uin = new PBUInt64Field(2);
    }

    public static final class NbyFileStateSync extends MessageMicro<NbyFileStateSync> {
        public final PBUInt64Field uint64_session_id = new PBUInt64Field(1);
        /**
         * The state of the file named by the session id, sent by uint64_from_uin, with an error
         * code alongside.
         */
        public final PBInt32Field eType = new PBInt32Field(2);
        public final PBUInt64Field uint64_from_uin = new PBUInt64Field(3);
        public final PBInt32Field int32_error_code = new PBInt32Field(4);
    }

    /**
     * Not one of MsgBody's parts, so it travels only inside another message's bytes, never as a
     * command body.
     */
    public static final class UserExtraInfo extends MessageMicro<UserExtraInfo> {
        public final UserAbility ability = field(1, new UserAbility());
    }

    public static final class UserAbility extends MessageMicro<UserAbility> {
        /**
         * Tags 1 to 12 follow the order of QlinkUsrAbility's fields and of its toBriefString
         * output: three system values, then nine ability flags.
         */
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
