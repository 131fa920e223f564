/*
 * Holds a batch search request as a protobuf-micro message: a searchType number, a repeated list
 * of search key strings, an skey string and the integers totalPkgNum and ithPkg, with each scalar
 * paired with a has-flag that records whether it was set. Callers build an instance through the
 * chained setters and then serialize it. writeTo emits the flagged scalars and every list entry,
 * and getSerializedSize counts the same bytes and stores the total in cachedSize. mergeFrom reads
 * tags back into the same setters, and parseFrom runs it on a fresh instance.
 */
package com.tencent.i18n.google.contact.emailbind.util;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class GAQuery$GABatchQueryReq
  extends MessageMicro
{
  private boolean hasSearchType;
  private int searchType_ = 0;
  public static final int SEARCH_KEY_FIELD_NUMBER = 2;
  public static final int ITH_PKG_FIELD_NUMBER = 5;
  private boolean hasIthPkg;
  private int ithPkg_ = 0;
  /**
   * Starts as the shared immutable empty list. addSearchKeys swaps in an ArrayList on the first
   * add, and clearSearchKeys puts the shared empty list back.
   */
  private List<String> searchKeys_ = Collections.emptyList();
  public static final int SEARCH_TYPE_FIELD_NUMBER = 1;
  private boolean hasSkey;
  private String skey_ = "";
  public static final int SKEY_FIELD_NUMBER = 3;
  private boolean hasTotalPkgNum;
  public static final int TOTAL_PKG_NUM_FIELD_NUMBER = 4;
  private int totalPkgNum_ = 0;
  /**
   * -1 means no size has been computed yet. Only getSerializedSize stores a value and only clear
   * resets it, so a setter leaves an earlier cached size in place.
   */
  private int cachedSize = -1;
  
  public boolean hasSearchType()
  {
    return this.hasSearchType;
  }
  
  public int getSearchType()
  {
    return this.searchType_;
  }
  
  public GAQuery$GABatchQueryReq setSearchType(int paramInt)
  {
    this.hasSearchType = true;
    this.searchType_ = paramInt;
    return this;
  }
  
  public GAQuery$GABatchQueryReq clearSearchType()
  {
    this.hasSearchType = false;
    this.searchType_ = 0;
    return this;
  }
  
  /**
   * Returns the live backing list, not a copy, so changes made through it show up in writeTo and
   * getSerializedSize.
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
   * Replaces an existing entry only. On the initial empty list every index throws, so at least
   * paramInt+1 keys must have been added first; null is rejected before the list is touched.
   */
  public GAQuery$GABatchQueryReq setSearchKeys(int paramInt, String paramString)
  {
    if (paramString == null) {
      throw new NullPointerException();
    }
    this.searchKeys_.set(paramInt, paramString);
    return this;
  }
  
  public GAQuery$GABatchQueryReq addSearchKeys(String paramString)
  {
    if (paramString == null) {
      throw new NullPointerException();
    }
    // The initial list is immutable, so the first add must replace it with a mutable ArrayList;
    // later adds reuse that same list.
    if (this.searchKeys_.isEmpty()) {
      this.searchKeys_ = new ArrayList();
    }
    this.searchKeys_.add(paramString);
    return this;
  }
  
  public GAQuery$GABatchQueryReq clearSearchKeys()
  {
    this.searchKeys_ = Collections.emptyList();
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
  
  public GAQuery$GABatchQueryReq setSkey(String paramString)
  {
    this.hasSkey = true;
    this.skey_ = paramString;
    return this;
  }
  
  public GAQuery$GABatchQueryReq clearSkey()
  {
    this.hasSkey = false;
    this.skey_ = "";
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
  
  public GAQuery$GABatchQueryReq setTotalPkgNum(int paramInt)
  {
    this.hasTotalPkgNum = true;
    this.totalPkgNum_ = paramInt;
    return this;
  }
  
  public GAQuery$GABatchQueryReq clearTotalPkgNum()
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
  
  public GAQuery$GABatchQueryReq setIthPkg(int paramInt)
  {
    this.hasIthPkg = true;
    this.ithPkg_ = paramInt;
    return this;
  }
  
  public GAQuery$GABatchQueryReq clearIthPkg()
  {
    this.hasIthPkg = false;
    this.ithPkg_ = 0;
    return this;
  }
  
  /**
   * Resets every field and flag to its default and sets cachedSize back to -1, so the next
   * getCachedSize recounts.
   */
  public final GAQuery$GABatchQueryReq clear()
  {
    clearSearchType();
    clearSearchKeys();
    clearSkey();
    clearTotalPkgNum();
    clearIthPkg();
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Reports only the searchType flag; the keys, skey and package numbers are not checked.
   */
  public final boolean isSearchTypeSet()
  {
    return this.hasSearchType;
  }
  
  /**
   * Writes fields in ascending field-number order and skips unset scalars. Each search key becomes
   * its own tagged string, so an empty list writes nothing for field 2.
   */
  public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
  {
    if (hasSearchType()) {
      paramCodedOutputStreamMicro.writeUInt32(1, getSearchType());
    }
    Iterator localIterator = getSearchKeysList().iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      paramCodedOutputStreamMicro.writeString(2, str);
    }
    if (hasSkey()) {
      paramCodedOutputStreamMicro.writeString(3, getSkey());
    }
    if (hasTotalPkgNum()) {
      paramCodedOutputStreamMicro.writeUInt32(4, getTotalPkgNum());
    }
    if (hasIthPkg()) {
      paramCodedOutputStreamMicro.writeUInt32(5, getIthPkg());
    }
  }
  
  /**
   * Counts only when no size is cached; after a setter the old value is returned until
   * getSerializedSize or clear runs.
   */
  public int getCachedSize()
  {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }
  
  /**
   * Must count exactly what writeTo emits under the same has-flag tests, or the size will not
   * match the bytes written.
   */
  public int getSerializedSize()
  {
    int i = 0;
    if (hasSearchType()) {
      // The computed size includes the tag byte: searchType 5 costs 1 tag byte plus 1 value byte,
      // so 2.
      i += CodedOutputStreamMicro.computeUInt32Size(1, getSearchType());
    }
    int j = 0;
    Iterator localIterator = getSearchKeysList().iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      // Counts only the length prefix and the UTF-8 bytes of each key; the tag bytes are added
      // below.
      j += CodedOutputStreamMicro.computeStringSizeNoTag(str);
    }
    i += j;
    // Field 2 as a string has tag (2<<3)|2 = 18, which fits in one varint byte, so each key adds
    // one tag byte. For example, keys "ab" and "c" give (1+2)+(1+1) = 5 bytes, plus 2 tag bytes,
    // so 7.
    i += 1 * getSearchKeysList().size();
    if (hasSkey()) {
      i += CodedOutputStreamMicro.computeStringSize(3, getSkey());
    }
    if (hasTotalPkgNum()) {
      i += CodedOutputStreamMicro.computeUInt32Size(4, getTotalPkgNum());
    }
    if (hasIthPkg()) {
      i += CodedOutputStreamMicro.computeUInt32Size(5, getIthPkg());
    }
    this.cachedSize = i;
    return i;
  }
  
  /**
   * Reads tags until readTag returns 0 at the end of input. Scalars overwrite earlier values, but
   * each key is appended, so merging into a filled instance keeps its existing keys.
   */
  public GAQuery$GABatchQueryReq mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    for (;;)
    {
      int i = paramCodedInputStreamMicro.readTag();
      switch (i)
      {
      default: 
        // Tags not matched below go to the inherited parseUnknownField; when it returns false,
        // parsing stops and the partly filled message is returned.
        if (!parseUnknownField(paramCodedInputStreamMicro, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      // Each tag is (field number << 3) | wire type: 8 is field 1 varint, 18 is field 2 string, 26
      // is field 3 string, 32 is field 4 varint and 40 is field 5 varint.
      case 8: 
        setSearchType(paramCodedInputStreamMicro.readUInt32());
        break;
      case 18: 
        addSearchKeys(paramCodedInputStreamMicro.readString());
        break;
      case 26: 
        setSkey(paramCodedInputStreamMicro.readString());
        break;
      case 32: 
        setTotalPkgNum(paramCodedInputStreamMicro.readUInt32());
        break;
      case 40: 
        setIthPkg(paramCodedInputStreamMicro.readUInt32());
      }
    }
  }
  
  /**
   * Runs the inherited byte-array mergeFrom on a new instance and casts the result back to this
   * type.
   */
  public static GAQuery$GABatchQueryReq parseFrom(byte[] paramArrayOfByte)
  {
    return (GAQuery$GABatchQueryReq)((GAQuery$GABatchQueryReq)new GAQuery$GABatchQueryReq().mergeFrom(paramArrayOfByte));
  }
  
  public static GAQuery$GABatchQueryReq parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
  {
    return new GAQuery$GABatchQueryReq().mergeFrom(paramCodedInputStreamMicro);
  }
}
