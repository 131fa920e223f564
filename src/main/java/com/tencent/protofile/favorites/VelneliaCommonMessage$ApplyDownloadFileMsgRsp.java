/*
 * Response message describing where and how to fetch a file. It carries seven fields: raw
 * encodeUrl bytes, hostName, serverPort, cookieName, cookieValue, retcode and fileId. setField
 * maps field numbers 1 to 7 onto typed fields and presence flags. readFrom decodes each known tag
 * into the matching setField call. getSerializedSize and writeTo walk fields 1 to 7 in order and
 * emit only the flagged ones, so presence, not a zero or empty value, decides what is written.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$ApplyDownloadFileMsgRsp extends MessageMicro
{
  /**
   * The field numbers are 1 to 7, but they are declared alphabetically; wire order follows the
   * numbers, not this listing.
   */
  public static final int F_COOKIE_NAME = 4;
  public static final int F_COOKIE_VALUE = 5;
  public static final int F_ENCODE_URL = 1;
  public static final int F_FILE_ID = 7;
  public static final int F_HOST_NAME = 2;
  public static final int F_RETCODE = 6;
  public static final int F_SERVER_PORT = 3;
  private int cachedSize = -1;
  public String cookieName = "";
  public String cookieValue = "";
  /**
   * Kept as raw bytes rather than a String, so no text decoding happens on read or write.
   */
  public ByteStringMicro encodeUrl = ByteStringMicro.EMPTY;
  public String fileId = "";
  public String hostName = "";
  public boolean hasEncodeUrl;
  public boolean hasFileId;
  public boolean hasHostName;
  public boolean hasCookieName;
  public boolean hasCookieValue;
  /**
   * A flagged retcode of 0 is still written, as a tag byte plus a one-byte varint (2 bytes), while
   * an unflagged one is omitted.
   */
  public boolean hasRetcode;
  public boolean hasServerPort;
  public int retcode = 0;
  public int serverPort = 0;

  /**
   * Fields 3 and 6 expect a boxed Integer, field 1 a ByteStringMicro, and the rest a String; a
   * wrong type throws ClassCastException.
   */
  public VelneliaCommonMessage$ApplyDownloadFileMsgRsp setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasEncodeUrl = true;
      this.encodeUrl = ((ByteStringMicro)paramObject);
      break;
    case 2:
      this.hasHostName = true;
      this.hostName = ((String)paramObject);
      break;
    case 3:
      this.hasServerPort = true;
      this.serverPort = ((Integer)paramObject).intValue();
      break;
    case 4:
      this.hasCookieName = true;
      this.cookieName = ((String)paramObject);
      break;
    case 5:
      this.hasCookieValue = true;
      this.cookieValue = ((String)paramObject);
      break;
    case 6:
      this.hasRetcode = true;
      this.retcode = ((Integer)paramObject).intValue();
      break;
    case 7:
      this.hasFileId = true;
      this.fileId = ((String)paramObject);
      break;
    default:
      break;
    }
    return this;
  }

  /**
   * The cached size is not cleared by setField, so recompute it after changes.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getSerializedSize()
  {
    int i = 0;
    if (this.hasEncodeUrl)
      i = 0 + CodedOutputStreamMicro.computeBytesSize(1, this.encodeUrl);
    if (this.hasHostName)
      i += CodedOutputStreamMicro.computeStringSize(2, this.hostName);
    // For serverPort 8080, the size adds 1 tag byte (24) plus a 2-byte varint, since 8080 is below
    // 16384, giving 3 bytes.
    if (this.hasServerPort)
      i += CodedOutputStreamMicro.computeUInt32Size(3, this.serverPort);
    if (this.hasCookieName)
      i += CodedOutputStreamMicro.computeStringSize(4, this.cookieName);
    if (this.hasCookieValue)
      i += CodedOutputStreamMicro.computeStringSize(5, this.cookieValue);
    if (this.hasRetcode)
      i += CodedOutputStreamMicro.computeUInt32Size(6, this.retcode);
    if (this.hasFileId)
      i += CodedOutputStreamMicro.computeStringSize(7, this.fileId);
    // Stored for getCachedSize; it must match what writeTo emits, which holds because both use the
    // same flags and field order.
    this.cachedSize = i;
    return i;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }

  public VelneliaCommonMessage$ApplyDownloadFileMsgRsp readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        // An unknown field that cannot be parsed falls through to case 0, ending the read with the
        // fields seen so far.
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      case 0:
        return this;
      // Length-delimited tags are field<<3|2 (10, 18, 34, 42, 58), and the uint32 fields use
      // field<<3|0 (24 for serverPort, 48 for retcode).
      case 10:
        setField(1, paramCodedInputStreamMicro.readBytes());
        break;
      case 18:
        setField(2, paramCodedInputStreamMicro.readString());
        break;
      case 24:
        // readUInt32 returns an int, so values above Integer.MAX_VALUE come out negative here.
        setField(3, Integer.valueOf(paramCodedInputStreamMicro.readUInt32()));
        break;
      case 34:
        setField(4, paramCodedInputStreamMicro.readString());
        break;
      case 42:
        setField(5, paramCodedInputStreamMicro.readString());
        break;
      case 48:
        setField(6, Integer.valueOf(paramCodedInputStreamMicro.readUInt32()));
        break;
      case 58:
        setField(7, paramCodedInputStreamMicro.readString());
      }
    }
  }

  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (this.hasEncodeUrl)
      paramCodedOutputStreamMicro.writeBytes(1, this.encodeUrl);
    if (this.hasHostName)
      paramCodedOutputStreamMicro.writeString(2, this.hostName);
    if (this.hasServerPort)
      paramCodedOutputStreamMicro.writeUInt32(3, this.serverPort);
    if (this.hasCookieName)
      paramCodedOutputStreamMicro.writeString(4, this.cookieName);
    if (this.hasCookieValue)
      paramCodedOutputStreamMicro.writeString(5, this.cookieValue);
    if (this.hasRetcode)
      paramCodedOutputStreamMicro.writeUInt32(6, this.retcode);
    if (this.hasFileId)
      paramCodedOutputStreamMicro.writeString(7, this.fileId);
  }
}
