/*
 * Holds a single search response as a protobuf-micro message: resultCode and searchType numbers
 * and searchKey, searchResult and extraInfo strings, each with a has-flag. Setters set the flag
 * and clear methods reset both flag and value. writeTo and getSerializedSize use the same flag
 * tests, the latter caching its total in cachedSize. mergeFrom reads tags back into the setters,
 * and parseFrom applies it to a new instance.
 */
package com.tencent.i18n.google.contact.emailbind.util;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

public final class GAQuery$GAQueryResp
  extends MessageMicro
{
  private boolean hasResultCode;
  private int resultCode_ = 0;
  private boolean hasSearchType;
  private int searchType_ = 0;
  private boolean hasSearchKey;
  private String searchKey_ = "";
  private boolean hasSearchResult;
  private String searchResult_ = "";
  private boolean hasExtraInfo;
  private String extraInfo_ = "";
  public static final int SEARCH_TYPE_FIELD_NUMBER = 2;
  public static final int RESULT_CODE_FIELD_NUMBER = 1;
  /**
   * Negative until getSerializedSize stores a count; clear is the only method that sets it back to
   * -1.
   */
  private int cachedSize = -1;
  public static final int EXTRA_INFO_FIELD_NUMBER = 5;
  public static final int SEARCH_RESULT_FIELD_NUMBER = 4;
  public static final int SEARCH_KEY_FIELD_NUMBER = 3;
  
  public boolean hasResultCode()
  {
    return this.hasResultCode;
  }
  
  public int getResultCode()
  {
    return this.resultCode_;
  }
  
  public GAQuery$GAQueryResp setResultCode(int paramInt)
  {
    this.hasResultCode = true;
    this.resultCode_ = paramInt;
    return this;
  }
  
  public GAQuery$GAQueryResp clearResultCode()
  {
    this.hasResultCode = false;
    this.resultCode_ = 0;
    return this;
  }
  
  public boolean hasSearchType()
  {
    return this.hasSearchType;
  }
  
  public int getSearchType()
  {
    return this.searchType_;
  }
  
  public GAQuery$GAQueryResp setSearchType(int paramInt)
  {
    this.hasSearchType = true;
    this.searchType_ = paramInt;
    return this;
  }
  
  public GAQuery$GAQueryResp clearSearchType()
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
  
  public GAQuery$GAQueryResp setSearchKey(String paramString)
  {
    this.hasSearchKey = true;
    this.searchKey_ = paramString;
    return this;
  }
  
  public GAQuery$GAQueryResp clearSearchKey()
  {
    this.hasSearchKey = false;
    this.searchKey_ = "";
    return this;
  }
  
  public boolean hasSearchResult()
  {
    return this.hasSearchResult;
  }
  
  public String getSearchResult()
  {
    return this.searchResult_;
  }
  
  public GAQuery$GAQueryResp setSearchResult(String paramString)
  {
    this.hasSearchResult = true;
    this.searchResult_ = paramString;
    return this;
  }
  
  public GAQuery$GAQueryResp clearSearchResult()
  {
    this.hasSearchResult = false;
    this.searchResult_ = "";
    return this;
  }
  
  public boolean hasExtraInfo()
  {
    return this.hasExtraInfo;
  }
  
  public String getExtraInfo()
  {
    return this.extraInfo_;
  }
  
  public GAQuery$GAQueryResp setExtraInfo(String paramString)
  {
    this.hasExtraInfo = true;
    this.extraInfo_ = paramString;
    return this;
  }
  
  public GAQuery$GAQueryResp clearExtraInfo()
  {
    this.hasExtraInfo = false;
    this.extraInfo_ = "";
    return this;
  }
  
  /**
   * Resets all five fields and their flags, and invalidates the cached size.
   */
  public final GAQuery$GAQueryResp clear()
  {
    clearResultCode();
    clearSearchType();
    clearSearchKey();
    clearSearchResult();
    clearExtraInfo();
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Requires resultCode, searchType, searchKey and searchResult to be set; extraInfo is not among
   * the four checked.
   */
  public final boolean areAllFieldsSet()
  {
    return (this.hasResultCode) && (this.hasSearchType) && (this.hasSearchKey) && (this.hasSearchResult);
  }
  
  /**
   * Emits fields 1 to 5 in order, each only when its has-flag is set.
   */
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasResultCode()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getResultCode());
    }
    if (hasSearchType()) {
      paramCodedOutputStreamMicro.writeUInt32(2, getSearchType());
    }
    if (hasSearchKey()) {
      paramCodedOutputStreamMicro.writeString(3, getSearchKey());
    }
    if (hasSearchResult()) {
      paramCodedOutputStreamMicro.writeString(4, getSearchResult());
    }
    if (hasExtraInfo()) {
      paramCodedOutputStreamMicro.writeString(5, getExtraInfo());
    }
  }
  
  /**
   * Uses the stored size when present; values set after that count are not reflected until a
   * recount.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  /**
   * Each branch must match the same branch in writeTo so the count equals the output length.
   */
  public int getSerializedSize()
  {
    int i = 0;
    if (hasResultCode()) {
      i += CodedOutputStreamMicro.computeUInt32Size(1, getResultCode());
    }
    if (hasSearchType()) {
      i += CodedOutputStreamMicro.computeUInt32Size(2, getSearchType());
    }
    if (hasSearchKey()) {
      // For example, a 5-char ASCII searchKey costs 1 tag byte + 1 length byte + 5 = 7.
      i += CodedOutputStreamMicro.computeStringSize(3, getSearchKey());
    }
    if (hasSearchResult()) {
      i += CodedOutputStreamMicro.computeStringSize(4, getSearchResult());
    }
    if (hasExtraInfo()) {
      i += CodedOutputStreamMicro.computeStringSize(5, getExtraInfo());
    }
    this.cachedSize = i;
    return i;
  }
  
  /**
   * Continues until readTag returns 0 at the end of input; a repeated field keeps the last value
   * read.
   */
  public GAQuery$GAQueryResp mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        // Unmatched tags are passed to the inherited parseUnknownField, and a false result returns
        // the message early.
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // 8 and 16 are the varints for fields 1 and 2; 26, 34 and 42 are the strings for fields 3, 4
      // and 5.
      case 8: 
        setResultCode(paramCodedInputStreamMicro.readUInt32());
        break;
      case 16: 
        setSearchType(paramCodedInputStreamMicro.readUInt32());
        break;
      case 26: 
        setSearchKey(paramCodedInputStreamMicro.readString());
        break;
      case 34: 
        setSearchResult(paramCodedInputStreamMicro.readString());
        break;
      case 42: 
        setExtraInfo(paramCodedInputStreamMicro.readString());
      }
    }
  }
  
  /**
   * Fills a new instance through the inherited byte-array mergeFrom and casts it back.
   */
  public static GAQuery$GAQueryResp parseFrom(byte[] paramArrayOfByte)
  {
    return (GAQuery$GAQueryResp)((GAQuery$GAQueryResp)new GAQuery$GAQueryResp().mergeFrom(paramArrayOfByte));
  }
  
  public static GAQuery$GAQueryResp parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new GAQuery$GAQueryResp().mergeFrom(paramCodedInputStreamMicro);
  }
}
