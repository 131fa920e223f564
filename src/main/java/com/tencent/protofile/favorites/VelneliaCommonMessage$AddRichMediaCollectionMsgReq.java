/*
 * Request message with three nested messages: common info (field 1), summary (field 2) and
 * rich-media content (field 3). Each is length-delimited in protobuf micro form. readFrom builds
 * each sub-message from the stream and stores it through setField, which raises its has-flag.
 * getSerializedSize and writeTo visit only flagged fields, in field order. The caller must have
 * set a non-null object for every flagged field, because neither method checks for null.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AddRichMediaCollectionMsgReq extends MessageMicro
{
  public static final int F_COMM_INFO = 1;
  public static final int F_CONTENT = 3;
  public static final int F_SUMMARY = 2;
  private int cachedSize = -1;
  /**
   * All three sub-message fields start null and are read only when their has-flag is true.
   */
  public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
  public VelneliaCommonMessage$RichMediaContent content = null;
  public boolean hasCommInfo;
  public boolean hasContent;
  public boolean hasSummary;
  public VelneliaCommonMessage$RichMediaSummary summary = null;

  /**
   * The object must be of the field's exact class, or the cast throws ClassCastException; unknown
   * field numbers are ignored.
   */
  public VelneliaCommonMessage$AddRichMediaCollectionMsgReq setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasCommInfo = true;
      this.commInfo = ((VelneliaCommonMessage$CollectCommonInfo)paramObject);
      break;
    case 2:
      this.hasSummary = true;
      this.summary = ((VelneliaCommonMessage$RichMediaSummary)paramObject);
      break;
    case 3:
      this.hasContent = true;
      this.content = ((VelneliaCommonMessage$RichMediaContent)paramObject);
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
    // Stored here so getCachedSize can skip recomputing, but setField does not clear it, so it
    // goes stale after later changes.
    this.cachedSize = i;
    return i;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }

  public VelneliaCommonMessage$AddRichMediaCollectionMsgReq readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        // When parseUnknownField returns false, control falls into case 0 and parsing ends with
        // the fields read so far.
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      case 0:
        return this;
      // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (for example 3<<3|2 = 26).
      case 10:
        // A fresh object is created on each occurrence, so if a field appears twice, the later
        // sub-message replaces the earlier one instead of merging into it.
        VelneliaCommonMessage$CollectCommonInfo localCollectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
        paramCodedInputStreamMicro.readMessage(localCollectCommonInfo);
        setField(1, localCollectCommonInfo);
        break;
      case 18:
        VelneliaCommonMessage$RichMediaSummary localRichMediaSummary = new VelneliaCommonMessage$RichMediaSummary();
        paramCodedInputStreamMicro.readMessage(localRichMediaSummary);
        setField(2, localRichMediaSummary);
        break;
      case 26:
        VelneliaCommonMessage$RichMediaContent localRichMediaContent = new VelneliaCommonMessage$RichMediaContent();
        paramCodedInputStreamMicro.readMessage(localRichMediaContent);
        // This last case has no break, but it sits at the end of the switch, so control returns to
        // the loop either way.
        setField(3, localRichMediaContent);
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
