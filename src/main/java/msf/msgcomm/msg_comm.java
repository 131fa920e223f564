/*
 * A namespace for shared protobuf messages; C2CTmpMsgHead holds the signature as raw bytes at tag
 * 1.
 */
package msf.msgcomm;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;

/**
 * Common parts of the app's messages; the head of a temporary (non-friend) C2C message carries
 * the signature that lets its receiver answer.
 */
public final class msg_comm {

    public static final class C2CTmpMsgHead extends MessageMicro<C2CTmpMsgHead> {
        public final PBBytesField sig = new PBBytesField(1);
    }
}
