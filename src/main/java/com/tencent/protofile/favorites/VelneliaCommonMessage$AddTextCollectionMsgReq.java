/*
 * Request message with three length-delimited nested messages: common info (field 1), text summary
 * (field 2) and text content (field 3). readFrom parses each into a new instance and hands it to
 * setField, which records presence. getSerializedSize and writeTo then include exactly the flagged
 * fields, in ascending field order. The nested objects are shared by reference, so changing them
 * afterwards changes what this message writes.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddTextCollectionMsgReq extends MessageMicro
{
  public static final int F_COMM_INFO = 1;
  public static final int F_CONTENT = 3;
  public static final int F_SUMMARY = 2;
  private int cachedSize = -1;
  /**
   * The nested fields start null and are read only when their has-flag is true, so set a non-null
   * object before raising a flag.
   */
  public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
  public VelneliaCommonMessage$TextContent content = null;
  public boolean hasCommInfo;
  public boolean hasContent;
  public boolean hasSummary;
  public VelneliaCommonMessage$TextSummary summary = null;

  /**
   * The cast fails unless the object matches the field's class; unrecognised field numbers are
   * ignored.
   */
  public VelneliaCommonMessage$AddTextCollectionMsgReq setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasCommInfo = true;
      this.commInfo = ((VelneliaCommonMessage$CollectCommonInfo)paramObject);
      break;
    case 2:
      this.hasSummary = true;
      this.summary = ((VelneliaCommonMessage$TextSummary)paramObject);
      break;
    case 3:
      this.hasContent = true;
      this.content = ((VelneliaCommonMessage$TextContent)paramObject);
      break;
    default:
      break;
    }
    return this;
  }

  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getSerializedSize()
  {
    int i = 0;
    if (this.hasCommInfo)
      i = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.commInfo);
    if (this.hasSummary)
      i += CodedOutputStreamMicro.computeMessageSize(2, this.summary);
    if (this.hasContent)
      i += CodedOutputStreamMicro.computeMessageSize(3, this.content);
    // setField leaves this value untouched, so getCachedSize can return an outdated size after
    // later edits.
    this.cachedSize = i;
    return i;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }

  public VelneliaCommonMessage$AddTextCollectionMsgReq readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        // If the unknown field cannot be skipped, control falls through to case 0 and returns
        // early.
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      case 0:
        return this;
      // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2; for example 2<<3|2 = 18.
      case 10:
        VelneliaCommonMessage$CollectCommonInfo localCollectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
        paramCodedInputStreamMicro.readMessage(localCollectCommonInfo);
        setField(1, localCollectCommonInfo);
        break;
      case 18:
        VelneliaCommonMessage$TextSummary localTextSummary = new VelneliaCommonMessage$TextSummary();
        paramCodedInputStreamMicro.readMessage(localTextSummary);
        setField(2, localTextSummary);
        break;
      case 26:
        // A new instance is created per occurrence, so a duplicate field replaces the previous
        // object rather than merging with it.
        VelneliaCommonMessage$TextContent localTextContent = new VelneliaCommonMessage$TextContent();
        paramCodedInputStreamMicro.readMessage(localTextContent);
        setField(3, localTextContent);
      }
    }
  }

  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (this.hasCommInfo)
      paramCodedOutputStreamMicro.writeMessage(1, this.commInfo);
    if (this.hasSummary)
      paramCodedOutputStreamMicro.writeMessage(2, this.summary);
    if (this.hasContent)
      paramCodedOutputStreamMicro.writeMessage(3, this.content);
  }
}
