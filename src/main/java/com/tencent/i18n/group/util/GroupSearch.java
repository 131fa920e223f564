/*
 * Declares the group directory's protobuf messages over MessageMicro. They cover a theme list
 * request by language and place, its reply of themes, and a paged request for a theme's groups.
 * The number passed to each field is its wire tag, so changing or reusing one breaks the exchange
 * with the server.
 */
package com.tencent.i18n.group.util;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBDoubleField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The group directory's messages (QQiSvc.querythemelist and QQiSvc.querygrouplist requests, the
 * theme list reply).
 */
public final class GroupSearch {

    /**
     * Only a namespace for the nested message classes; it is never instantiated.
     */
    private GroupSearch() {
    }

    /**
     * A point as two doubles: latitude in tag 1 and longitude in tag 2.
     */
    public static final class Position extends MessageMicro<Position> {
        public final PBDoubleField latitude = new PBDoubleField(1);
        public final PBDoubleField longitude = new PBDoubleField(2);
    }

    public static final class CityInfo extends MessageMicro<CityInfo> {
        public final PBStringField admin_area = new PBStringField(1);
        public final PBStringField country = new PBStringField(2);
        public final PBStringField sub_admin_area = new PBStringField(3);
    }

    /** Asks for the themes offered in the language and at the place given. */
    public static final class ThemeListReq extends MessageMicro<ThemeListReq> {
        public final PBStringField language = new PBStringField(1);
        public final Position city_position = MessageMicro.field(2, new Position());
        /**
         * Nested messages are registered under their tags through MessageMicro.field, so the
         * request carries both the coordinates and the named areas of the place.
         */
        public final CityInfo city_info = MessageMicro.field(3, new CityInfo());
    }

    public static final class ThemeInfo extends MessageMicro<ThemeInfo> {
        public final PBUInt32Field theme_id = new PBUInt32Field(1);
        public final PBStringField theme_name = new PBStringField(2);
        public final PBStringField search_word = new PBStringField(3);
        public final PBStringField thumbnail_addr = new PBStringField(4);
    }

    /** result_code 0 is success. */
    public static final class ThemeListResp extends MessageMicro<ThemeListResp> {
        public final PBInt32Field result_code = new PBInt32Field(1);
        /**
         * ThemeInfo.class lets the repeated field build one entry per theme while decoding.
         */
        public final PBRepeatMessageField<ThemeInfo> theme_list = new PBRepeatMessageField<>(2, ThemeInfo.class);
    }

    /**
     * Asks for num groups from position pos of those of a theme that match a keyword, in the order
     * sort_type names: 0 nearest first, 1 most messages in three hours first, 2 most active first.
     */
    public static final class GroupListReq extends MessageMicro<GroupListReq> {
        public final PBUInt32Field theme_id = new PBUInt32Field(1);
        public final PBStringField theme_name = new PBStringField(2);
        public final PBStringField search_keyword = new PBStringField(3);
        public final PBStringField skey = new PBStringField(4);
        public final PBUInt32Field num = new PBUInt32Field(5);
        /**
         * pos is an offset into the matching groups and num is how many to return. For example,
         * pos 20 with num 10 asks for the 21st to 30th groups.
         */
        public final PBUInt32Field pos = new PBUInt32Field(6);
        public final PBUInt32Field sort_type = new PBUInt32Field(7);
    }
}
