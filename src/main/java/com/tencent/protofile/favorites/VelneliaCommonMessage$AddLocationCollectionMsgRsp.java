/*
 * Response message holding a string cid as field 1 and an unsigned 64-bit collectTime as field 2,
 * in protobuf micro wire form. setField is the one place a value is stored, and it also raises the
 * matching has-flag. readFrom turns each decoded tag into a setField call. getSerializedSize and
 * writeTo then emit only the flagged fields, in field-number order.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddLocationCollectionMsgRsp extends MessageMicro
{
  public static final int F_CID = 1;
  public static final int F_COLLECT_TIME = 2;
  /**
   * -1 means no size has been computed yet; getCachedSize treats any negative value as a cue to
   * call getSerializedSize.
   */
  private int cachedSize = -1;
  public String cid = "";
  public long collectTime = 0L;
  public boolean hasCid;
  public boolean hasCollectTime;

  /**
   * Unknown field numbers fall to the default branch and are ignored; returning this lets calls be
   * chained.
   */
  public VelneliaCommonMessage$AddLocationCollectionMsgRsp setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasCid = true;
      this.cid = ((String)paramObject);
      break;
    case 2:
      this.hasCollectTime = true;
      // The value must be a boxed Long; passing an Integer here throws ClassCastException.
      this.collectTime = ((Long)paramObject).longValue();
      break;
    default:
      break;
    }
    return this;
  }

  public int getCachedSize()
  {
    // setField does not reset the stored size, so after changing fields call getSerializedSize
    // again before relying on this value.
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

  public VelneliaCommonMessage$AddLocationCollectionMsgRsp readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      // readTag gives 0 at end of input, and an unknown tag that parseUnknownField declines falls
      // through to here, so both end the loop.
      case 0:
        return this;
      // Tag 10 is field 1 with wire type 2 (1<<3|2 = 10); tag 16 is field 2 as a varint (2<<3|0 =
      // 16).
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
