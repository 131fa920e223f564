/*
 * Declares protobuf message classes built on MessageMicro, each field bound to its wire tag
 * number. A request and its response share tags 1 and 2 for seqno and uin.
 */
package com.tencent.mobileqq.mp;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The messages of the public-account service (PublicAccountServlet's commands).
 */
public final class mobileqq_mp {

    private mobileqq_mp() {
    }

    /** Follow the public account uin. */
    public static final class FollowRequest extends MessageMicro<FollowRequest> {
        /**
         * Wire tag 1, an unsigned 32-bit field.
         */
        public final PBUInt32Field uin = new PBUInt32Field(1);
    }

    /** The details of public account uin, unless those of sequence seqno are the latest. */
    public static final class GetPublicAccountDetailInfoRequest extends MessageMicro<GetPublicAccountDetailInfoRequest> {
        public final PBUInt32Field seqno = new PBUInt32Field(1);
        public final PBUInt32Field uin = new PBUInt32Field(2);
    }

    /**
     * Returns seqno and uin alongside name. A caller can match the answer to its request and send
     * the seqno back in a later request.
     */
    public static final class GetPublicAccountDetailInfoResponse extends MessageMicro<GetPublicAccountDetailInfoResponse> {
        public final PBUInt32Field seqno = new PBUInt32Field(1);
        public final PBUInt32Field uin = new PBUInt32Field(2);
        public final PBStringField name = new PBStringField(3);
    }
}
