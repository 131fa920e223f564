/*
 * Holds an unbind response as a protobuf-micro message: a resultCode number and googleAccount,
 * qqAccount and errorInfo strings, each guarded by a has-flag. It uses the same field numbers as
 * the bind response. writeTo emits flagged fields in number order, and getSerializedSize counts
 * them and caches the total in cachedSize. mergeFrom reads tags back through the setters, and
 * parseFrom runs it on a new instance.
 */
package com.tencent.i18n.google.contact.emailbind.util;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class GAQuery$GAUnbindResp
  extends MessageMicro
{
  private boolean hasResultCode;
  private int resultCode_ = 0;
  private boolean hasGoogleAccount;
  private String googleAccount_ = "";
  private boolean hasQqAccount;
  private String qqAccount_ = "";
  private boolean hasErrorInfo;
  public static final int ERROR_INFO_FIELD_NUMBER = 4;
  private String errorInfo_ = "";
  public static final int QQ_ACCOUNT_FIELD_NUMBER = 3;
  public static final int RESULT_CODE_FIELD_NUMBER = 1;
  /**
   * -1 until counted. Setters leave it alone and only clear resets it.
   */
  private int cachedSize = -1;
  public static final int GOOGLE_ACCOUNT_FIELD_NUMBER = 2;
  
  public boolean hasResultCode()
  {
    return this.hasResultCode;
  }
  
  public int getResultCode()
  {
    return this.resultCode_;
  }
  
  public GAQuery$GAUnbindResp setResultCode(int paramInt)
  {
    this.hasResultCode = true;
    this.resultCode_ = paramInt;
    return this;
  }
  
  public GAQuery$GAUnbindResp clearResultCode()
  {
    this.hasResultCode = false;
    this.resultCode_ = 0;
    return this;
  }
  
  public boolean hasGoogleAccount()
  {
    return this.hasGoogleAccount;
  }
  
  public String getGoogleAccount()
  {
    return this.googleAccount_;
  }
  
  public GAQuery$GAUnbindResp setGoogleAccount(String paramString)
  {
    this.hasGoogleAccount = true;
    this.googleAccount_ = paramString;
    return this;
  }
  
  public GAQuery$GAUnbindResp clearGoogleAccount()
  {
    this.hasGoogleAccount = false;
    this.googleAccount_ = "";
    return this;
  }
  
  public boolean hasQqAccount()
  {
    return this.hasQqAccount;
  }
  
  public String getQqAccount()
  {
    return this.qqAccount_;
  }
  
  public GAQuery$GAUnbindResp setQqAccount(String paramString)
  {
    this.hasQqAccount = true;
    this.qqAccount_ = paramString;
    return this;
  }
  
  public GAQuery$GAUnbindResp clearQqAccount()
  {
    this.hasQqAccount = false;
    this.qqAccount_ = "";
    return this;
  }
  
  public boolean hasErrorInfo()
  {
    return this.hasErrorInfo;
  }
  
  public String getErrorInfo()
  {
    return this.errorInfo_;
  }
  
  public GAQuery$GAUnbindResp setErrorInfo(String paramString)
  {
    this.hasErrorInfo = true;
    this.errorInfo_ = paramString;
    return this;
  }
  
  public GAQuery$GAUnbindResp clearErrorInfo()
  {
    this.hasErrorInfo = false;
    this.errorInfo_ = "";
    return this;
  }
  
  /**
   * Resets all four fields and flags and marks the size as uncounted.
   */
  public final GAQuery$GAUnbindResp clear()
  {
    clearResultCode();
    clearGoogleAccount();
    clearQqAccount();
    clearErrorInfo();
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Checks resultCode, googleAccount and qqAccount; an absent errorInfo does not make it false.
   */
  public final boolean areCoreFieldsSet()
  {
    return (this.hasResultCode) && (this.hasGoogleAccount) && (this.hasQqAccount);
  }
  
  /**
   * Writes resultCode, then the two accounts, then errorInfo, skipping any field whose flag is
   * clear.
   */
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasResultCode()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getResultCode());
    }
    if (hasGoogleAccount()) {
      paramCodedOutputStreamMicro.writeString(2, getGoogleAccount());
    }
    if (hasQqAccount()) {
      paramCodedOutputStreamMicro.writeString(3, getQqAccount());
    }
    if (hasErrorInfo()) {
      paramCodedOutputStreamMicro.writeString(4, getErrorInfo());
    }
  }
  
  /**
   * Returns the stored count if present, even when fields changed after it was taken.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  /**
   * Must stay in step with writeTo's field list and flag tests, or the count will not match the
   * bytes written.
   */
  public int getSerializedSize()
  {
    int i = 0;
    if (hasResultCode()) {
      // A resultCode of 200 needs a two-byte varint, so with its tag it costs 3 bytes.
      i += CodedOutputStreamMicro.computeUInt32Size(1, getResultCode());
    }
    if (hasGoogleAccount()) {
      i += CodedOutputStreamMicro.computeStringSize(2, getGoogleAccount());
    }
    if (hasQqAccount()) {
      i += CodedOutputStreamMicro.computeStringSize(3, getQqAccount());
    }
    if (hasErrorInfo()) {
      i += CodedOutputStreamMicro.computeStringSize(4, getErrorInfo());
    }
    this.cachedSize = i;
    return i;
  }
  
  /**
   * Loops until tag 0 at the end of input; a field that appears twice keeps the later value.
   */
  public GAQuery$GAUnbindResp mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        // Tags not listed go to the inherited parseUnknownField; a false result returns what has
        // been read.
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // 8 is field 1 varint; 18, 26 and 34 are fields 2 to 4 as strings, by (field << 3) | wire
      // type.
      case 8: 
        setResultCode(paramCodedInputStreamMicro.readUInt32());
        break;
      case 18: 
        setGoogleAccount(paramCodedInputStreamMicro.readString());
        break;
      case 26: 
        setQqAccount(paramCodedInputStreamMicro.readString());
        break;
      case 34: 
        setErrorInfo(paramCodedInputStreamMicro.readString());
      }
    }
  }
  
  /**
   * Fills a fresh instance through the inherited byte-array mergeFrom and casts it back.
   */
  public static GAQuery$GAUnbindResp parseFrom(byte[] paramArrayOfByte)
  {
    return (GAQuery$GAUnbindResp)((GAQuery$GAUnbindResp)new GAQuery$GAUnbindResp().mergeFrom(paramArrayOfByte));
  }
  
  public static GAQuery$GAUnbindResp parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new GAQuery$GAUnbindResp().mergeFrom(paramCodedInputStreamMicro);
  }
}
