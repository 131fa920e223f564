/*
 * Message holding a link as two strings: url (field 1) and desc (field 2), both length-delimited.
 * setField stores a value and its has-flag. readFrom routes tags 10 and 18 to setField.
 * getSerializedSize and writeTo include each string only while its flag is set, so an empty string
 * that was explicitly set is still written.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$Anchor extends MessageMicro
{
  public static final int F_DESC = 2;
  public static final int F_URL = 1;
  /**
   * Stays -1 until getSerializedSize runs, and setField does not reset it afterwards.
   */
  private int cachedSize = -1;
  public String desc = "";
  public boolean hasDesc;
  public boolean hasUrl;
  public String url = "";

  /**
   * Both cases cast to String, and field numbers other than 1 and 2 are ignored.
   */
  public VelneliaCommonMessage$Anchor setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasUrl = true;
      this.url = ((String)paramObject);
      break;
    case 2:
      this.hasDesc = true;
      this.desc = ((String)paramObject);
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
    if (this.hasUrl)
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.url);
    if (this.hasDesc)
      i += CodedOutputStreamMicro.computeStringSize(2, this.desc);
    this.cachedSize = i;
    return i;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }

  public VelneliaCommonMessage$Anchor readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      // Parsing ends at tag 0 or at an unknown tag that parseUnknownField rejects.
      case 0:
        return this;
      // Tag 10 is url (1<<3|2) and tag 18 is desc (2<<3|2); both are length-delimited.
      case 10:
        setField(1, paramCodedInputStreamMicro.readString());
        break;
      case 18:
        setField(2, paramCodedInputStreamMicro.readString());
      }
    }
  }

  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (this.hasUrl)
      paramCodedOutputStreamMicro.writeString(1, this.url);
    if (this.hasDesc)
      paramCodedOutputStreamMicro.writeString(2, this.desc);
  }
}
