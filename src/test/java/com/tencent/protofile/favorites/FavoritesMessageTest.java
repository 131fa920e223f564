package com.tencent.protofile.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class FavoritesMessageTest {

    @Test
    public void messagesRoundTripAndSkipUnknownFields() {
        VelneliaCommonMessage$GetCollectionListMsgReq req = new VelneliaCommonMessage$GetCollectionListMsgReq();
        req.setField(1, 2);
        req.setField(4, 1700000000000L);
        req.setField(7, 50);
        byte[] data = req.toByteArray();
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
        pic.setField(10, new VelneliaCommonMessage$Author());
        pic.setField(11, "p1");
        data = pic.toByteArray();
        assertEquals(pic.getSerializedSize(), data.length);
        // A message that knows none of PicInfo's fields skips them all.
        assertEquals(0, new VelneliaCommonMessage$Author().mergeFrom(data).getSerializedSize());
        // PicInfo skips an unknown field 12 placed among its own.
        byte[] withUnknown = Arrays.copyOf(data, data.length + 3);
        withUnknown[data.length] = 0x62; // field 12, length-delimited
        withUnknown[data.length + 1] = 1;
        VelneliaCommonMessage$PicInfo readPic = new VelneliaCommonMessage$PicInfo();
        readPic.mergeFrom(withUnknown);
        assertEquals("http://pic/1", readPic.uri);
        assertEquals(640, readPic.width);
        assertTrue(readPic.hasOwner);
        assertEquals("p1", readPic.picId);
    }

    @Test
    public void repeatedFieldIsWrittenOncePerElement() {
        VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq req = new VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq();
        req.setField(1, 5);
        req.addField(2, 1);
        req.addField(2, 300);
        req.addField(2, 1);
        byte[] data = req.toByteArray();
        assertEquals(req.getSerializedSize(), data.length);
        VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq read = new VelneliaCommonMessage$GetCollectionCountByCatetoryMsgReq();
        read.mergeFrom(data);
        assertEquals(5, read.bid);
        assertEquals(Arrays.asList(1, 300, 1), read.categoryList);
    }
}
