/*
 * Wrapper message holding one raw byte field, data, as field 1. setField stores it and raises
 * hasData. readFrom reads tag-10 entries into it until input ends. getSerializedSize and writeTo
 * include the bytes only while hasData is set.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class VelneliaCommonMessage$AudioContent extends MessageMicro
{
  public static final int F_DATA = 1;
  /**
   * -1 until getSerializedSize runs; setField does not reset it.
   */
  private int cachedSize = -1;
  public ByteStringMicro data = ByteStringMicro.EMPTY;
  public boolean hasData;

  /**
   * Only field number 1 is stored, and the value must be a ByteStringMicro.
   */
  public VelneliaCommonMessage$AudioContent setField(int paramInt, Object paramObject)
  {
    switch (paramInt)
    {
    case 1:
      this.hasData = true;
      this.data = ((ByteStringMicro)paramObject);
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
    if (this.hasData)
      i = 0 + CodedOutputStreamMicro.computeBytesSize(1, this.data);
    this.cachedSize = i;
    return i;
  }

  public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return readFrom(paramCodedInputStreamMicro);
  }

  public VelneliaCommonMessage$AudioContent readFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    while (true)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default:
        // A handled unknown field restarts the loop; a declined one falls into case 0 and returns.
        if (parseUnknownField(paramCodedInputStreamMicro, i))
          continue;
      case 0:
        return this;
      // Tag 10 (1<<3|2) leaves the switch and reaches the setField call below; a repeated tag
      // overwrites earlier data.
      case 10:
      }
      setField(1, paramCodedInputStreamMicro.readBytes());
    }
  }

  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (this.hasData)
      paramCodedOutputStreamMicro.writeBytes(1, this.data);
  }
}
