/*
 * Holds a single search request as a protobuf-micro message: a searchType number, a searchKey
 * string and an skey string, each paired with a has-flag. Setters set the flag, and writeTo and
 * getSerializedSize include only flagged fields, with the size cached in cachedSize. mergeFrom
 * reads tags back through the setters, and parseFrom runs it on a new instance.
 */
package com.tencent.i18n.google.contact.emailbind.util;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class GAQuery$GAQueryReq
  extends MessageMicro
{
  private boolean hasSearchType;
  private int searchType_ = 0;
  private boolean hasSearchKey;
  private String searchKey_ = "";
  private boolean hasSkey;
  private String skey_ = "";
  /**
   * -1 until first counted. Only clear resets it, so setters leave any stored size as it is.
   */
  private int cachedSize = -1;
  public static final int SKEY_FIELD_NUMBER = 3;
  public static final int SEARCH_TYPE_FIELD_NUMBER = 1;
  public static final int SEARCH_KEY_FIELD_NUMBER = 2;
  
  public boolean hasSearchType()
  {
    return this.hasSearchType;
  }
  
  public int getSearchType()
  {
    return this.searchType_;
  }
  
  public GAQuery$GAQueryReq setSearchType(int paramInt)
  {
    this.hasSearchType = true;
    this.searchType_ = paramInt;
    return this;
  }
  
  public GAQuery$GAQueryReq clearSearchType()
  {
    this.hasSearchType = false;
    this.searchType_ = 0;
    return this;
  }
  
  public boolean hasSearchKey()
  {
    return this.hasSearchKey;
  }
  
  public String getSearchKey()
  {
    return this.searchKey_;
  }
  
  public GAQuery$GAQueryReq setSearchKey(String paramString)
  {
    this.hasSearchKey = true;
    this.searchKey_ = paramString;
    return this;
  }
  
  public GAQuery$GAQueryReq clearSearchKey()
  {
    this.hasSearchKey = false;
    this.searchKey_ = "";
    return this;
  }
  
  public boolean hasSkey()
  {
    return this.hasSkey;
  }
  
  public String getSkey()
  {
    return this.skey_;
  }
  
  public GAQuery$GAQueryReq setSkey(String paramString)
  {
    this.hasSkey = true;
    this.skey_ = paramString;
    return this;
  }
  
  public GAQuery$GAQueryReq clearSkey()
  {
    this.hasSkey = false;
    this.skey_ = "";
    return this;
  }
  
  /**
   * Resets the three fields and flags and marks the size as uncounted.
   */
  public final GAQuery$GAQueryReq clear()
  {
    clearSearchType();
    clearSearchKey();
    clearSkey();
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * True only when searchType and searchKey are both set; skey is not checked.
   */
  public final boolean areSearchTypeAndKeySet()
  {
    return (this.hasSearchType) && (this.hasSearchKey);
  }
  
  /**
   * Writes searchType, searchKey and skey as fields 1 to 3, skipping unset ones.
   */
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasSearchType()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getSearchType());
    }
    if (hasSearchKey()) {
      paramCodedOutputStreamMicro.writeString(2, getSearchKey());
    }
    if (hasSkey()) {
      paramCodedOutputStreamMicro.writeString(3, getSkey());
    }
  }
  
  /**
   * Counts only when nothing is cached yet, and otherwise returns the earlier count.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  /**
   * Mirrors writeTo's flag tests so that the count equals the bytes written.
   */
  public int getSerializedSize()
  {
    int i = 0;
    if (hasSearchType()) {
      // searchType 300 needs a two-byte varint, so with its tag byte it costs 3.
      i += CodedOutputStreamMicro.computeUInt32Size(1, getSearchType());
    }
    if (hasSearchKey()) {
      i += CodedOutputStreamMicro.computeStringSize(2, getSearchKey());
    }
    if (hasSkey()) {
      i += CodedOutputStreamMicro.computeStringSize(3, getSkey());
    }
    this.cachedSize = i;
    return i;
  }
  
  /**
   * Reads until readTag returns 0; a field seen twice keeps the later value.
   */
  public GAQuery$GAQueryReq mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        // Other tags go to the inherited parseUnknownField, and a false result ends parsing early.
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // 8 is field 1 varint, 18 is field 2 string and 26 is field 3 string, from (field << 3) |
      // wire type.
      case 8: 
        setSearchType(paramCodedInputStreamMicro.readUInt32());
        break;
      case 18: 
        setSearchKey(paramCodedInputStreamMicro.readString());
        break;
      case 26: 
        setSkey(paramCodedInputStreamMicro.readString());
      }
    }
  }
  
  /**
   * Calls the inherited byte-array mergeFrom on a new instance and casts the result back.
   */
  public static GAQuery$GAQueryReq parseFrom(byte[] paramArrayOfByte)
  {
    return (GAQuery$GAQueryReq)((GAQuery$GAQueryReq)new GAQuery$GAQueryReq().mergeFrom(paramArrayOfByte));
  }
  
  public static GAQuery$GAQueryReq parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new GAQuery$GAQueryReq().mergeFrom(paramCodedInputStreamMicro);
  }
}
