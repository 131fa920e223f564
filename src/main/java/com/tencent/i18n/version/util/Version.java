/*
 * Declares the version check's protobuf request and reply over MessageMicro. The field numbers are
 * wire tags and must match the server's.
 */
package com.tencent.i18n.version.util;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The messages of the version check (command QQiSvc.versionchecker).
 */
public final class Version {

    /**
     * A namespace only; it is never instantiated.
     */
    private Version() {
    }

    /** The version code of the app that asks. */
    public static final class VersionCheckerReq extends MessageMicro<VersionCheckerReq> {
        public final PBUInt32Field client_current_version_code = new PBUInt32Field(1);
    }

    /** The latest version code; where to get that version and what it brings, when it is newer. */
    public static final class VersionCheckerResp extends MessageMicro<VersionCheckerResp> {
        public final PBUInt32Field last_version_code = new PBUInt32Field(1);
        public final PBStringField jump_url = new PBStringField(2);
        /**
         * A repeated string under tag 3, so a reply can carry any number of update_info entries,
         * including none.
         */
        public final PBRepeatField<String> update_info = new PBRepeatField<String>(3, new PBStringField(3));
    }
}
