/*
 * Two-string request message in protobuf micro wire form. setField is the single place that
 * assigns a field and raises its presence flag. readFrom decodes tags 10 and 18 into setField
 * calls until input ends. getSerializedSize and writeTo follow the same flag checks in the same
 * field order, so the computed size matches the bytes written.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

/**
 * Request holding velneliaPath (field 1) and fileName (field 2). Each is written only while its
 * has-flag is true.
 */
public final class VelneliaCommonMessage$ApplyDownloadFileMsgReq extends MessageMicro
{
  public static final int F_FILE_NAME = 2;
  public static final int F_VELNELIA_PATH = 1;
  /**
   * Negative until the first getSerializedSize call, which getCachedSize triggers on demand.
   */
  private int cachedSize = -1;
  public String fileName = "";
  public boolean hasFileName;
  public boolean hasVelneliaPath;
  public String velneliaPath = "";

  /**
   * The object is cast to String for both fields; numbers other than 1 and 2 leave the message
   * unchanged.
   */
  public VelneliaCommonMessage$ApplyDownloadFileMsgReq setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasVelneliaPath = true;
      this.velneliaPath = ((String)paramObject);
      break;
    case 2:
      this.hasFileName = true;
      this.fileName = ((String)paramObject);
      break;
    default:
      break;
    }
    return this;
  }

  public int getCachedSize()
  {
    // setField does not reset the cached size, so a size cached before a change is returned
    // unchanged afterwards.
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public int getSerializedSize()
  {
    int i = 0;
    if (this.hasVelneliaPath)
      i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.velneliaPath);
    if (this.hasFileName)
      i += CodedOutputStreamMicro.computeStringSize(2, this.fileName);
    this.cachedSize = i;
    return i;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }

  public VelneliaCommonMessage$ApplyDownloadFileMsgReq readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      // Both the end-of-input tag 0 and an unknown tag that parseUnknownField refuses end the loop
      // here.
      case 0:
        return this;
      // Tag 10 = velneliaPath (1<<3|2), tag 18 = fileName (2<<3|2).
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
    if (this.hasVelneliaPath)
      paramCodedOutputStreamMicro.writeString(1, this.velneliaPath);
    if (this.hasFileName)
      paramCodedOutputStreamMicro.writeString(2, this.fileName);
  }
}
