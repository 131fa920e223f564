/*
 * Response message pairing a string cid (field 1) with an unsigned 64-bit collectTime (field 2).
 * readFrom loops over tags and passes each decoded value to setField, which also sets the presence
 * flag. getSerializedSize and writeTo consider only flagged fields, writing cid before
 * collectTime, while getCachedSize returns the last computed size.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddTextCollectionMsgRsp extends MessageMicro
{
  public static final int F_CID = 1;
  public static final int F_COLLECT_TIME = 2;
  /**
   * A value of -1 means no size has been computed yet.
   */
  private int cachedSize = -1;
  public String cid = "";
  public long collectTime = 0L;
  public boolean hasCid;
  public boolean hasCollectTime;

  /**
   * Values for field numbers other than 1 and 2 are dropped; the method returns this to allow
   * chaining.
   */
  public VelneliaCommonMessage$AddTextCollectionMsgRsp setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasCid = true;
      this.cid = ((String)paramObject);
      break;
    case 2:
      this.hasCollectTime = true;
      // This case needs a boxed Long; an Integer argument throws ClassCastException.
      this.collectTime = ((Long)paramObject).longValue();
      break;
    default:
      break;
    }
    return this;
  }

  public int getCachedSize()
  {
    // The size is computed only once; later setField calls do not invalidate it.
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

  public VelneliaCommonMessage$AddTextCollectionMsgRsp readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      // Reached when readTag returns 0 at end of input, or when parseUnknownField cannot handle a
      // tag.
      case 0:
        return this;
      // Tag 10 = field 1, length-delimited; tag 16 = field 2, varint (2<<3|0).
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
