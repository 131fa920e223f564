/*
 * Round-trips two favorites messages through toByteArray and mergeFrom, setting fields by number
 * and reading them back through named fields. It checks that the serialized size equals the byte
 * count and that an unset field reads back with hasBid false. Setting an empty Author at field 10
 * still marks hasOwner true after parsing.
 */
package com.tencent.protofile.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FavoritesMessageTest {

    @Test
    public void messagesRoundTrip() {
        VelneliaCommonMessage$GetCollectionListMsgReq req = new VelneliaCommonMessage$GetCollectionListMsgReq();
        req.setField(1, 2);
        req.setField(4, 1700000000000L);
        req.setField(7, 50);
        byte[] data = req.toByteArray();
        // getSerializedSize has to match the bytes actually written, or length-prefixed framing of
        // this message would be wrong.
        assertEquals(req.getSerializedSize(), data.length);
        VelneliaCommonMessage$GetCollectionListMsgReq readReq = new VelneliaCommonMessage$GetCollectionListMsgReq();
        readReq.mergeFrom(data);
        assertEquals(2, readReq.type);
        assertEquals(1700000000000L, readReq.startTime);
        assertEquals(50, readReq.pageSize);
        assertFalse(readReq.hasBid);

        VelneliaCommonMessage$PicInfo pic = new VelneliaCommonMessage$PicInfo();
        pic.setField(1, "http://pic/1");
        pic.setField(6, 640);
        // An empty nested message is still written, so its presence survives the round trip.
        pic.setField(10, new VelneliaCommonMessage$Author());
        pic.setField(11, "p1");
        data = pic.toByteArray();
        assertEquals(pic.getSerializedSize(), data.length);
        VelneliaCommonMessage$PicInfo readPic = new VelneliaCommonMessage$PicInfo();
        readPic.mergeFrom(data);
        assertEquals("http://pic/1", readPic.uri);
        assertEquals(640, readPic.width);
        assertTrue(readPic.hasOwner);
        assertEquals("p1", readPic.picId);
    }
}
