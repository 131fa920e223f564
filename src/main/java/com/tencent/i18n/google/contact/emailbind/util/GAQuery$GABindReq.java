/*
 * Holds a bind request as a protobuf-micro message with two string fields, googleAccount and
 * qqAccount, each tracked by a has-flag. Only flagged fields are written by writeTo and counted by
 * getSerializedSize, which caches its total in cachedSize. mergeFrom reads them back, and
 * parseFrom does this on a new instance.
 */
package com.tencent.i18n.google.contact.emailbind.util;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class GAQuery$GABindReq
  extends MessageMicro
{
  private boolean hasGoogleAccount;
  private String googleAccount_ = "";
  private boolean hasQqAccount;
  private String qqAccount_ = "";
  /**
   * -1 until getSerializedSize runs. Only clear sets it back to -1; setters do not.
   */
  private int cachedSize = -1;
  public static final int QQ_ACCOUNT_FIELD_NUMBER = 2;
  public static final int GOOGLE_ACCOUNT_FIELD_NUMBER = 1;
  
  public boolean hasGoogleAccount()
  {
    return this.hasGoogleAccount;
  }
  
  public String getGoogleAccount()
  {
    return this.googleAccount_;
  }
  
  public GAQuery$GABindReq setGoogleAccount(String paramString)
  {
    this.hasGoogleAccount = true;
    this.googleAccount_ = paramString;
    return this;
  }
  
  public GAQuery$GABindReq clearGoogleAccount()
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
  
  public GAQuery$GABindReq setQqAccount(String paramString)
  {
    this.hasQqAccount = true;
    this.qqAccount_ = paramString;
    return this;
  }
  
  public GAQuery$GABindReq clearQqAccount()
  {
    this.hasQqAccount = false;
    this.qqAccount_ = "";
    return this;
  }
  
  /**
   * Resets both accounts and their flags, and drops the cached size.
   */
  public final GAQuery$GABindReq clear()
  {
    clearGoogleAccount();
    clearQqAccount();
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * True only when both googleAccount and qqAccount have been set.
   */
  public final boolean areAccountsSet()
  {
    return (this.hasGoogleAccount) && (this.hasQqAccount);
  }
  
  /**
   * Writes googleAccount as field 1 and qqAccount as field 2, skipping any that is unset.
   */
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasGoogleAccount()) {
      paramCodedOutputStreamMicro.writeString(1, getGoogleAccount());
    }
    if (hasQqAccount()) {
      paramCodedOutputStreamMicro.writeString(2, getQqAccount());
    }
  }
  
  /**
   * Counts once and then returns the stored value until clear resets it or getSerializedSize runs
   * again.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  public int getSerializedSize()
  {
    int i = 0;
    if (hasGoogleAccount()) {
      // The string size covers tag, length prefix and UTF-8 bytes: a 10-char ASCII account costs 1
      // + 1 + 10 = 12.
      i += CodedOutputStreamMicro.computeStringSize(1, getGoogleAccount());
    }
    if (hasQqAccount()) {
      i += CodedOutputStreamMicro.computeStringSize(2, getQqAccount());
    }
    this.cachedSize = i;
    return i;
  }
  
  /**
   * Reads until tag 0 at the end of input; a repeated field tag overwrites the earlier value.
   */
  public GAQuery$GABindReq mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        // Any other tag goes to the inherited parseUnknownField; a false result stops parsing.
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // 10 is (1<<3)|2, field 1 as a string; 18 is (2<<3)|2, field 2 as a string.
      case 10: 
        setGoogleAccount(paramCodedInputStreamMicro.readString());
        break;
      case 18: 
        setQqAccount(paramCodedInputStreamMicro.readString());
      }
    }
  }
  
  /**
   * Fills a new instance through the inherited byte-array mergeFrom and casts it back.
   */
  public static GAQuery$GABindReq parseFrom(byte[] paramArrayOfByte)
  {
    return (GAQuery$GABindReq)((GAQuery$GABindReq)new GAQuery$GABindReq().mergeFrom(paramArrayOfByte));
  }
  
  public static GAQuery$GABindReq parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new GAQuery$GABindReq().mergeFrom(paramCodedInputStreamMicro);
  }
}
