/*
 * The protobuf reply of a group search. SearchGroupRes nests a result code, error text,
 * dwNextRecTime and a GroupClusterInfo holding the total count and one page of GroupInfo entries.
 */
package tencent.im.kqq.searchgroup;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The group directory's reply to a group search (QQiSvc.querygrouplist).
 */
public final class SearchGroup {

    /**
     * Private: the class only namespaces the nested messages.
     */
    private SearchGroup() {
    }

    public static final class GroupInfo extends MessageMicro<GroupInfo> {
        /**
         * Group numbers and owner ids are unsigned 64-bit; class, face id and extended flags are
         * unsigned 32-bit.
         */
        public final PBUInt64Field dwGroupCode = new PBUInt64Field(1);
        public final PBStringField sGroupName = new PBStringField(2);
        public final PBUInt64Field dwGroupOwnerId = new PBUInt64Field(3);
        public final PBUInt32Field dwGroupClass = new PBUInt32Field(4);
        public final PBUInt32Field dwGroupFaceId = new PBUInt32Field(5);
        public final PBBoolField bGroupIn = new PBBoolField(6);
        public final PBUInt32Field dwGroupFlagExt = new PBUInt32Field(7);
        /** Whether anyone may join without the owner's approval. */
        public final PBBoolField bGroupAllow = new PBBoolField(8);
    }

    /** One page of the groups found, and how many were found in all. */
    public static final class GroupClusterInfo extends MessageMicro<GroupClusterInfo> {
        /**
         * Counts matches across all pages, so it can exceed the number of entries in vGroupInfo.
         */
        public final PBUInt32Field dwTotalSearchNum = new PBUInt32Field(1);
        /**
         * Repeated GroupInfo at tag 2; entries keep their order on the wire.
         */
        public final PBRepeatMessageField<GroupInfo> vGroupInfo = new PBRepeatMessageField<>(2, GroupInfo.class);
    }

    /** dwResult 0 is success. */
    public static final class SearchGroupRes extends MessageMicro<SearchGroupRes> {
        public final PBUInt32Field dwResult = new PBUInt32Field(1);
        public final PBStringField sErrInfo = new PBStringField(2);
        /**
         * MessageMicro.field registers a fresh GroupClusterInfo at tag 3, so the field is never
         * null even when the reply omits it.
         */
        public final GroupClusterInfo stGroupClusterInfo = MessageMicro.field(3, new GroupClusterInfo());
        public final PBUInt32Field dwNextRecTime = new PBUInt32Field(4);
    }
}
