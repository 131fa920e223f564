/*
 * Holds a batch search response as a protobuf-micro message: resultCode and searchType numbers,
 * two independent repeated string lists for search keys and search results, and the integers
 * totalPkgNum and ithPkg. Each scalar has a has-flag, and only flagged scalars are written or
 * counted, while every list entry is always written. getSerializedSize must mirror writeTo and
 * caches its total in cachedSize. mergeFrom appends list entries and overwrites scalars, and
 * parseFrom applies it to a fresh instance. Nothing in the class keeps the two lists the same
 * length or pairs their entries.
 */
package com.tencent.i18n.google.contact.emailbind.util;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class GAQuery$GABatchQueryResp
  extends MessageMicro
{
  private boolean hasResultCode;
  private int resultCode_ = 0;
  private boolean hasSearchType;
  public static final int SEARCH_TYPE_FIELD_NUMBER = 2;
  private int searchType_ = 0;
  public static final int ITH_PKG_FIELD_NUMBER = 6;
  private boolean hasIthPkg;
  private int ithPkg_ = 0;
  /**
   * Starts as the shared immutable empty list and becomes an ArrayList on the first addSearchKeys.
   */
  private List<String> searchKeys_ = Collections.emptyList();
  public static final int TOTAL_PKG_NUM_FIELD_NUMBER = 5;
  private boolean hasTotalPkgNum;
  private int totalPkgNum_ = 0;
  /**
   * Like searchKeys_, shared and immutable until the first addSearchResults, and separate from the
   * key list.
   */
  private List<String> searchResults_ = Collections.emptyList();
  public static final int RESULT_CODE_FIELD_NUMBER = 1;
  /**
   * -1 means not yet computed. Only getSerializedSize fills it and only clear resets it; setters
   * leave it unchanged.
   */
  private int cachedSize = -1;
  public static final int SEARCH_RESULTS_FIELD_NUMBER = 4;
  public static final int SEARCH_KEYS_FIELD_NUMBER = 3;
  
  public boolean hasResultCode()
  {
    return this.hasResultCode;
  }
  
  public int getResultCode()
  {
    return this.resultCode_;
  }
  
  public GAQuery$GABatchQueryResp setResultCode(int paramInt)
  {
    this.hasResultCode = true;
    this.resultCode_ = paramInt;
    return this;
  }
  
  public GAQuery$GABatchQueryResp clearResultCode()
  {
    this.hasResultCode = false;
    this.resultCode_ = 0;
    return this;
  }
  
  /**
   * Returns the live list itself, so edits through it change what writeTo emits.
   */
  public List<String> getSearchKeysList()
  {
    return this.searchKeys_;
  }
  
  public int getSearchKeysCount()
  {
    return this.searchKeys_.size();
  }
  
  public String getSearchKeys(int paramInt)
  {
    return (String)this.searchKeys_.get(paramInt);
  }
  
  /**
   * Works only on an index below the current count; on the initial empty list any index throws.
   * Null is rejected before the list is touched.
   */
  public GAQuery$GABatchQueryResp setSearchKeys(int paramInt, String paramString)
  {
    if (paramString == null) {
      throw new NullPointerException();
    }
    this.searchKeys_.set(paramInt, paramString);
    return this;
  }
  
  public GAQuery$GABatchQueryResp addSearchKeys(String paramString)
  {
    if (paramString == null) {
      throw new NullPointerException();
    }
    // The shared empty list cannot be added to, so it is replaced by an ArrayList before the first
    // entry.
    if (this.searchKeys_.isEmpty()) {
      this.searchKeys_ = new ArrayList();
    }
    this.searchKeys_.add(paramString);
    return this;
  }
  
  public GAQuery$GABatchQueryResp clearSearchKeys()
  {
    this.searchKeys_ = Collections.emptyList();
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
  
  public GAQuery$GABatchQueryResp setSearchType(int paramInt)
  {
    this.hasSearchType = true;
    this.searchType_ = paramInt;
    return this;
  }
  
  public GAQuery$GABatchQueryResp clearSearchType()
  {
    this.hasSearchType = false;
    this.searchType_ = 0;
    return this;
  }
  
  public List<String> getSearchResultsList()
  {
    return this.searchResults_;
  }
  
  public int getSearchResultsCount()
  {
    return this.searchResults_.size();
  }
  
  public String getSearchResults(int paramInt)
  {
    return (String)this.searchResults_.get(paramInt);
  }
  
  /**
   * Same rule as setSearchKeys: the index must already exist, and null is refused.
   */
  public GAQuery$GABatchQueryResp setSearchResults(int paramInt, String paramString)
  {
    if (paramString == null) {
      throw new NullPointerException();
    }
    this.searchResults_.set(paramInt, paramString);
    return this;
  }
  
  public GAQuery$GABatchQueryResp addSearchResults(String paramString)
  {
    if (paramString == null) {
      throw new NullPointerException();
    }
    // Swaps in a mutable list on the first add, because the initial empty list is immutable.
    if (this.searchResults_.isEmpty()) {
      this.searchResults_ = new ArrayList();
    }
    this.searchResults_.add(paramString);
    return this;
  }
  
  public GAQuery$GABatchQueryResp clearSearchResults()
  {
    this.searchResults_ = Collections.emptyList();
    return this;
  }
  
  public boolean hasTotalPkgNum()
  {
    return this.hasTotalPkgNum;
  }
  
  public int getTotalPkgNum()
  {
    return this.totalPkgNum_;
  }
  
  public GAQuery$GABatchQueryResp setTotalPkgNum(int paramInt)
  {
    this.hasTotalPkgNum = true;
    this.totalPkgNum_ = paramInt;
    return this;
  }
  
  public GAQuery$GABatchQueryResp clearTotalPkgNum()
  {
    this.hasTotalPkgNum = false;
    this.totalPkgNum_ = 0;
    return this;
  }
  
  public boolean hasIthPkg()
  {
    return this.hasIthPkg;
  }
  
  public int getIthPkg()
  {
    return this.ithPkg_;
  }
  
  public GAQuery$GABatchQueryResp setIthPkg(int paramInt)
  {
    this.hasIthPkg = true;
    this.ithPkg_ = paramInt;
    return this;
  }
  
  public GAQuery$GABatchQueryResp clearIthPkg()
  {
    this.hasIthPkg = false;
    this.ithPkg_ = 0;
    return this;
  }
  
  /**
   * Clears all six fields and sets cachedSize to -1 so the next getCachedSize recounts.
   */
  public final GAQuery$GABatchQueryResp clear()
  {
    clearResultCode();
    clearSearchType();
    clearSearchKeys();
    clearSearchResults();
    clearTotalPkgNum();
    clearIthPkg();
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * True only when both resultCode and searchType were set; the lists and package numbers are
   * ignored.
   */
  public final boolean hasResultCodeAndSearchType()
  {
    return (this.hasResultCode) && (this.hasSearchType);
  }
  
  /**
   * Emits fields in ascending number order: scalars only when flagged, then every key as field 3
   * and every result as field 4, one tagged string per entry.
   */
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasResultCode()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getResultCode());
    }
    if (hasSearchType()) {
      paramCodedOutputStreamMicro.writeUInt32(2, getSearchType());
    }
    Iterator localIterator1 = getSearchKeysList().iterator();
    while (localIterator1.hasNext())
    {
      String str1 = (String)localIterator1.next();
      paramCodedOutputStreamMicro.writeString(3, str1);
    }
    Iterator localIterator2 = getSearchResultsList().iterator();
    while (localIterator2.hasNext())
    {
      String str2 = (String)localIterator2.next();
      paramCodedOutputStreamMicro.writeString(4, str2);
    }
    if (hasTotalPkgNum()) {
      paramCodedOutputStreamMicro.writeUInt32(5, getTotalPkgNum());
    }
    if (hasIthPkg()) {
      paramCodedOutputStreamMicro.writeUInt32(6, getIthPkg());
    }
  }
  
  /**
   * Recounts only while cachedSize is negative, so a value cached before a setter call is returned
   * unchanged.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  /**
   * Must use the same has-flag tests and list contents as writeTo, or the count will not match the
   * bytes written.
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
    int j = 0;
    Iterator localIterator1 = getSearchKeysList().iterator();
    while (localIterator1.hasNext())
    {
      String str1 = (String)localIterator1.next();
      j += CodedOutputStreamMicro.computeStringSizeNoTag(str1);
    }
    i += j;
    // Field 3 as a string has tag (3<<3)|2 = 26, a single varint byte, so each key adds one byte.
    // For example, two keys of 4 ASCII chars give 2×(1+4) + 2 = 12.
    i += 1 * getSearchKeysList().size();
    
    // j is reset so that the key lengths, already added to i, are not counted again with the
    // result lengths.
    j = 0;
    Iterator localIterator2 = getSearchResultsList().iterator();
    while (localIterator2.hasNext())
    {
      String str2 = (String)localIterator2.next();
      j += CodedOutputStreamMicro.computeStringSizeNoTag(str2);
    }
    i += j;
    // Field 4 has tag (4<<3)|2 = 34, also one byte, so each result adds one tag byte on top of its
    // length prefix and text.
    i += 1 * getSearchResultsList().size();
    if (hasTotalPkgNum()) {
      i += CodedOutputStreamMicro.computeUInt32Size(5, getTotalPkgNum());
    }
    if (hasIthPkg()) {
      i += CodedOutputStreamMicro.computeUInt32Size(6, getIthPkg());
    }
    this.cachedSize = i;
    return i;
  }
  
  /**
   * Loops until readTag returns 0 at the end of input. Keys and results are appended in the order
   * read, and a repeated scalar tag keeps the last value.
   */
  public GAQuery$GABatchQueryResp mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        // Unmatched tags go to the inherited parseUnknownField; a false result ends parsing with
        // the message filled so far.
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // Tags are (field << 3) | wire type: 8 and 16 are the varints for fields 1 and 2, 26 and 34
      // are the strings for fields 3 and 4, and 40 and 48 are the varints for fields 5 and 6.
      case 8: 
        setResultCode(paramCodedInputStreamMicro.readUInt32());
        break;
      case 16: 
        setSearchType(paramCodedInputStreamMicro.readUInt32());
        break;
      case 26: 
        addSearchKeys(paramCodedInputStreamMicro.readString());
        break;
      case 34: 
        addSearchResults(paramCodedInputStreamMicro.readString());
        break;
      case 40: 
        setTotalPkgNum(paramCodedInputStreamMicro.readUInt32());
        break;
      case 48: 
        setIthPkg(paramCodedInputStreamMicro.readUInt32());
      }
    }
  }
  
  /**
   * Applies the inherited byte-array mergeFrom to a new instance and casts the result back.
   */
  public static GAQuery$GABatchQueryResp parseFrom(byte[] paramArrayOfByte)
  {
    return (GAQuery$GABatchQueryResp)((GAQuery$GABatchQueryResp)new GAQuery$GABatchQueryResp().mergeFrom(paramArrayOfByte));
  }
  
  public static GAQuery$GABatchQueryResp parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new GAQuery$GABatchQueryResp().mergeFrom(paramCodedInputStreamMicro);
  }
}
