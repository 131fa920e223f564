/*
 * Response message carrying a string cid (field 1) and an unsigned 64-bit collectTime (field 2).
 * Incoming tags are decoded into setField calls, which store each value and raise its has-flag.
 * Size computation and writing include only flagged fields, cid first, and getCachedSize reuses
 * the last computed size.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddRichMediaCollectionMsgRsp extends MessageMicro
{
  public static final int F_CID = 1;
  public static final int F_COLLECT_TIME = 2;
  /**
   * A negative value marks the size as not yet computed and makes getCachedSize call
   * getSerializedSize.
   */
  private int cachedSize = -1;
  public String cid = "";
  public long collectTime = 0L;
  public boolean hasCid;
  public boolean hasCollectTime;

  /**
   * Field numbers other than 1 and 2 are silently ignored; the method returns this so calls can be
   * chained.
   */
  public VelneliaCommonMessage$AddRichMediaCollectionMsgRsp setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasCid = true;
      this.cid = ((String)paramObject);
      break;
    case 2:
      this.hasCollectTime = true;
      // The caller must pass a boxed Long; any other boxed type fails the cast.
      this.collectTime = ((Long)paramObject).longValue();
      break;
    default:
      break;
    }
    return this;
  }

  public int getCachedSize()
  {
    // The cached size is not cleared by setField, so recompute it after modifying fields.
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getSerializedSize()
  {
    int i = 0;
    if (this.hasCid)
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.cid);
    if (this.hasCollectTime)
      i += CodedOutputStreamMicro.computeUInt64Size(2, this.collectTime);
    this.cachedSize = i;
    return i;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }

  public VelneliaCommonMessage$AddRichMediaCollectionMsgRsp readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      // Reached at end of input (tag 0) or when parseUnknownField declines a tag, so both stop
      // parsing.
      case 0:
        return this;
      // Tag 10 is field 1, length-delimited (1<<3|2); tag 16 is field 2 as a varint (2<<3|0).
      case 10:
        setField(1, paramCodedInputStreamMicro.readString());
        break;
      case 16:
        setField(2, Long.valueOf(paramCodedInputStreamMicro.readUInt64()));
      }
    }
  }

  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (this.hasCid)
      paramCodedOutputStreamMicro.writeString(1, this.cid);
    if (this.hasCollectTime)
      paramCodedOutputStreamMicro.writeUInt64(2, this.collectTime);
  }
}
