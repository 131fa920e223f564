/*
 * Builds JCE UniPacket requests for the "dloader" servant, sends each one through a QZoneNetTask
 * that calls back into this object, and gathers the answer's bytes in one growing buffer. onFinish
 * picks a parser from the task's "typekey" extra (1 software list, 2 cooperate CMS, 3 tid),
 * reports the parsed list to the wupListener and caches the raw answer in a file under path.
 * loadCachedList reads those files back and stores each file's data version, which
 * requestCooperateCms then sends as preTime. The answer buffer is shared between calls and is
 * cleared in onStart, and cmsType holds the type of the latest CMS request, so one request at a
 * time per instance keeps answers and types matched.
 */
package com.tencent.mobileqq.myapp;

import acs.CooperateCms;
import acs.ReqGetCooperateCms;
import acs.ReqGetSoftwaresOnTop;
import acs.ReqHeader;
import acs.ResCommon;
import acs.ResGetCooperateCms;
import acs.ResGetSoftwaresOnTop;
import acs.ResHeader;

import android.os.Build;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.myapp.net.QZoneNetListener;
import com.tencent.mobileqq.myapp.net.QZoneNetTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UtilsWUP
  implements QZoneNetListener
{
  /**
   * GetCoop and GetT_id equal the typekey values that requestCooperateCms and requestTid put in
   * the task extras.
   */
  public static final int GetCoop = 2;
  public static final int GetT_id = 3;
  private static final String PkgEncodeName = "UTF-8";
  private static final String PkgServantName = "dloader";
  private static final byte ResponseCode_FormatError = 1;
  private static final byte ResponseCode_SUCCESS = 0;
  private static final byte ResponseCode_ServerFail = 2;
  public static final String path = "data/data/com.tencent.mobileqqi/";
  /**
   * Static, so the counter is shared by every instance and rises by one for each packet built,
   * starting at 1.
   */
  private static int requestId = 1;
  /**
   * Count of bytes of responseBuffer filled so far; the array may be longer, and the tail past
   * this offset is spare capacity.
   */
  private int bufferOffset = 0;
  private final int defaultType = 1;
  /**
   * May be null; onFinish then still parses the answer but neither reports nor caches it.
   */
  private wupListener listener;
  /**
   * Set by requestCooperateCms and read by onFinish to choose the listener's type argument and the
   * cache file.
   */
  private int cmsType;
  /**
   * These four versions stay 0 until loadCachedList reads the matching cache file; 0 is then sent
   * as preTime.
   */
  private long daohangTime = 0L;
  private long qiangtuiTime = 0L;
  private byte[] responseBuffer = null;
  private long tcRecommendTime = 0L;
  private long tcSoftwareTime = 0L;

  /**
   * Creates or overwrites dir/name with the whole array; any write failure leaves the file as far
   * as it got.
   */
  private void saveToFile(byte[] data, String dir, String name)
  {
    File file = new File(dir, name);
    FileOutputStream stream = null;
    try
    {
      stream = new FileOutputStream(file);
      stream.write(data);
    }
    catch (IOException e)
    {
      // a failed cache write is ignored
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }

  /**
   * The QUA header is the app's QUA string with the Android release appended, and preTime is the
   * caller's stored data version.
   */
  public byte[] buildCooperateCmsRequest(int type, long preTime)
  {
    UniPacket packet = new UniPacket();
    packet.setEncodeName("UTF-8");
    packet.setRequestId(requestId++);
    packet.setServantName("dloader");
    packet.setFuncName("getCooperateCms");
    ReqHeader header = new ReqHeader();
    header.qua = (AppSetting.getQUA() + Build.VERSION.RELEASE);
    packet.put("reqHeader", header);
    ReqGetCooperateCms request = new ReqGetCooperateCms();
    request.cmsType = type;
    request.preTime = preTime;
    packet.put("body", request);
    return packet.encode();
  }

  public byte[] buildSoftwaresOnTopRequest()
  {
    UniPacket packet = new UniPacket();
    packet.setEncodeName("UTF-8");
    packet.setRequestId(requestId++);
    packet.setServantName("dloader");
    packet.setFuncName("getSoftwaresOnTop");
    ReqHeader header = new ReqHeader();
    StringBuffer qua = new StringBuffer();
    // A fixed QUA prefix followed by the Android release.
    qua.append("AQC_A1_01/100083&NA/000000&ADR&NA&Android").append(Build.VERSION.RELEASE);
    header.qua = qua.toString();
    packet.put("reqHeader", header);
    ReqGetSoftwaresOnTop request = new ReqGetSoftwaresOnTop();
    // Asks for the first page of five entries with sort type 1.
    request.pageno = 1;
    request.pagesize = 5;
    request.sorttype = 1;
    packet.put("body", request);
    return packet.encode();
  }

  /**
   * Sends function getG_fByQua with a default ReqHeader and no body.
   */
  public byte[] buildTidRequest()
  {
    UniPacket packet = new UniPacket();
    packet.setEncodeName("UTF-8");
    packet.setRequestId(requestId++);
    packet.setServantName("dloader");
    packet.setFuncName("getG_fByQua");
    ReqHeader header = new ReqHeader();
    StringBuffer qua = new StringBuffer();
    qua.append("AQC_A1_01/100083&NA/000000&ADR&NA&Android").append(Build.VERSION.RELEASE);
    packet.put("reqHeader", header);
    return packet.encode();
  }

  @Override
  public void onStart()
  {
    // each answer is read into a fresh buffer
    this.responseBuffer = null;
    this.bufferOffset = 0;
  }

  @Override
  public void onCancel()
  {
  }

  /**
   * Returns 0 for empty, undecodable, header-less or non-zero svrcode answers; otherwise the
   * body's dataVersion, which feeds the next preTime.
   */
  public long parseDataVersion(byte[] data)
  {
    if ((data == null) || (data.length == 0))
      return 0L;
    UniPacket packet = new UniPacket();
    packet.setEncodeName("UTF-8");
    try
    {
      packet.decode(data);
    }
    catch (Exception e)
    {
      return 0L;
    }
    ResHeader header = (ResHeader)packet.get("resHeader");
    if (header == null)
      return 0L;
    if (header.svrcode != 0)
      return 0L;
    return ((ResGetCooperateCms)packet.get("body")).dataVersion;
  }

  /**
   * Example: "12" gives 12, while "x" or null gives defaultValue unchanged.
   */
  public int parseIntOrDefault(String value, int defaultValue)
  {
    if (value != null)
    {
      try
      {
        defaultValue = Integer.parseInt(value);
      }
      catch (Exception e)
      {
      }
    }
    return defaultValue;
  }

  /**
   * Returns 0 when decoding throws, -1 for a missing header, a non-zero svrcode or a missing body,
   * and the body's cInt otherwise.
   */
  public int parseTid(byte[] data)
  {
    UniPacket packet = new UniPacket();
    packet.setEncodeName("UTF-8");
    try
    {
      packet.decode(data);
    }
    catch (Exception e)
    {
      return 0;
    }
    ResHeader header = (ResHeader)packet.get("resHeader");
    if (header == null)
      return -1;
    if (header.svrcode != 0)
      return -1;
    ResCommon common = (ResCommon)packet.get("body");
    if (common == null)
      return -1;
    return common.cInt;
  }

  /**
   * Maps type 22 to daohang.dat, 23 to tcsoftware.dat, 27 to tcrecommd.dat and 28 to qiangtui.dat;
   * any other type, or a missing, empty or unreadable file, yields null.
   */
  public ArrayList loadCachedList(int type)
  {
    ArrayList list = null;
    switch (type)
    {
    case 22:
    {
      File file = new File("data/data/com.tencent.mobileqqi/", "daohang.dat");
      // A missing or zero-length file is skipped, so the version field keeps its earlier value.
      if ((file.exists()) && (file.length() != 0L))
      {
        FileInputStream stream = null;
        try
        {
          stream = new FileInputStream(file);
          // The buffer is sized from available() and filled with a single read.
          byte[] data = new byte[stream.available()];
          stream.read(data);
          // The version is stored before parsing, so it is kept even if no entry passes the filter
          // and the list comes back null.
          this.daohangTime = parseDataVersion(data);
          list = parseCooperateCms(data);
        }
        catch (IOException e)
        {
        }
        finally
        {
          if (stream != null)
          {
            try
            {
              stream.close();
            }
            catch (IOException e)
            {
            }
          }
        }
      }
      break;
    }
    case 23:
    {
      File file = new File("data/data/com.tencent.mobileqqi/", "tcsoftware.dat");
      if ((file.exists()) && (file.length() != 0L))
      {
        FileInputStream stream = null;
        try
        {
          stream = new FileInputStream(file);
          byte[] data = new byte[stream.available()];
          stream.read(data);
          this.tcSoftwareTime = parseDataVersion(data);
          list = parseCooperateCms(data);
        }
        catch (IOException e)
        {
        }
        finally
        {
          if (stream != null)
          {
            try
            {
              stream.close();
            }
            catch (IOException e)
            {
            }
          }
        }
      }
      break;
    }
    case 27:
    {
      File file = new File("data/data/com.tencent.mobileqqi/", "tcrecommd.dat");
      if ((file.exists()) && (file.length() != 0L))
      {
        FileInputStream stream = null;
        try
        {
          stream = new FileInputStream(file);
          byte[] data = new byte[stream.available()];
          stream.read(data);
          this.tcRecommendTime = parseDataVersion(data);
          list = parseCooperateCms(data);
        }
        catch (IOException e)
        {
        }
        finally
        {
          if (stream != null)
          {
            try
            {
              stream.close();
            }
            catch (IOException e)
            {
            }
          }
        }
      }
      break;
    }
    case 28:
    {
      File file = new File("data/data/com.tencent.mobileqqi/", "qiangtui.dat");
      if ((file.exists()) && (file.length() != 0L))
      {
        FileInputStream stream = null;
        try
        {
          stream = new FileInputStream(file);
          byte[] data = new byte[stream.available()];
          stream.read(data);
          this.qiangtuiTime = parseDataVersion(data);
          list = parseCooperateCms(data);
        }
        catch (IOException e)
        {
        }
        finally
        {
          if (stream != null)
          {
            try
            {
              stream.close();
            }
            catch (IOException e)
            {
            }
          }
        }
      }
      break;
    }
    default:
      break;
    }
    return list;
  }

  /**
   * Reads the software.dat file that onFinish writes after a successful software-list answer.
   */
  public ArrayList loadSoftwareCache()
  {
    ArrayList list = null;
    File file = new File("data/data/com.tencent.mobileqqi/", "software.dat");
    if ((file.exists()) && (file.length() != 0L))
    {
      FileInputStream stream = null;
      try
      {
        stream = new FileInputStream(file);
        byte[] data = new byte[stream.available()];
        stream.read(data);
        list = parseSoftwares(data);
      }
      catch (IOException e)
      {
        // an unreadable cache yields no list
      }
      finally
      {
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
          }
        }
      }
    }
    return list;
  }

  /**
   * Returns the entries that have a title and url and picUrl of at least 15 characters; a url of
   * 14 characters drops the entry, 15 keeps it.
   */
  public ArrayList parseCooperateCms(byte[] data)
  {
    if ((data == null) || (data.length == 0))
      return null;
    UniPacket packet = new UniPacket();
    packet.setEncodeName("UTF-8");
    try
    {
      packet.decode(data);
    }
    catch (Exception e)
    {
      return null;
    }
    ResHeader header = (ResHeader)packet.get("resHeader");
    if (header == null)
      return null;
    if (header.svrcode != 0)
      return null;
    ArrayList cooperateCms = ((ResGetCooperateCms)packet.get("body")).cooperateCms;
    ArrayList result = new ArrayList();
    if (cooperateCms != null)
    {
      int size = cooperateCms.size();
      for (int i = 0; i < size; i++)
      {
        CooperateCms cms = (CooperateCms)cooperateCms.get(i);
        // keep only entries with a title and plausible link and picture urls
        if ((cms.title == null) || (cms.title.length() <= 0) || (cms.url == null) || (cms.url.length() < 15) || (cms.picUrl == null) || (cms.picUrl.length() < 15))
          continue;
        result.add(cms);
      }
    }
    // An empty result becomes null, so callers test only for null.
    if (result.size() == 0)
      return null;
    return result;
  }

  public ArrayList parseSoftwares(byte[] data)
  {
    if ((data == null) || (data.length == 0))
      return null;
    UniPacket packet = new UniPacket();
    packet.setEncodeName("UTF-8");
    try
    {
      packet.decode(data);
    }
    catch (Exception e)
    {
      return null;
    }
    ResHeader header = (ResHeader)packet.get("resHeader");
    if (header == null)
      return null;
    if (header.svrcode != 0)
      return null;
    // Returns the softs list as decoded, which may itself be null or empty; onFinish treats both
    // as no result.
    return ((ResGetSoftwaresOnTop)packet.get("body")).softs;
  }

  /**
   * Example: after loadCachedList(23) has stored version V, requestCooperateCms(23) sends preTime
   * V; a type other than 22, 23, 27 or 28 sends 0.
   */
  public void requestCooperateCms(int type)
  {
    // Stored before the task starts because onFinish reads it; a second call before the first
    // answer ends overwrites it.
    this.cmsType = type;
    long preTime = 0L;
    if (type == 22)
      preTime = this.daohangTime;
    else if (type == 23)
      preTime = this.tcSoftwareTime;
    else if (type == 27)
      preTime = this.tcRecommendTime;
    else if (type == 28)
      preTime = this.qiangtuiTime;
    byte[] request = buildCooperateCmsRequest(type, preTime);
    QZoneNetTask task = new QZoneNetTask();
    task.setListener(this);
    task.setRequestData(request);
    Bundle bundle = new Bundle();
    // Typekey 2 makes onFinish parse the answer as cooperate CMS.
    bundle.putInt("typekey", 2);
    task.setExtras(bundle);
    task.start();
  }

  public void requestSoftwaresOnTop()
  {
    byte[] request = buildSoftwaresOnTopRequest();
    QZoneNetTask task = new QZoneNetTask();
    task.setListener(this);
    task.setRequestData(request);
    Bundle bundle = new Bundle();
    // Typekey 1 makes onFinish parse the answer as a software list.
    bundle.putInt("typekey", 1);
    task.setExtras(bundle);
    task.start();
  }

  public void requestTid()
  {
    byte[] request = buildTidRequest();
    QZoneNetTask task = new QZoneNetTask();
    task.setListener(this);
    task.setRequestData(request);
    Bundle bundle = new Bundle();
    // Typekey 3 makes onFinish run parseTid on the answer.
    bundle.putInt("typekey", 3);
    task.setExtras(bundle);
    task.start();
  }

  public void setListener(wupListener listener)
  {
    this.listener = listener;
  }

  /**
   * Appends each chunk at bufferOffset, starting from a 1024-byte array. Example: with 1024 bytes
   * and offset 1000, a 100-byte chunk does not fit in the 24 left, so the array grows to 100 +
   * 2048 = 2148, the old bytes are copied, and the chunk lands at 1000, leaving offset 1100.
   */
  @Override
  public void onReceiveData(byte[] data, int length)
  {
    if (this.responseBuffer == null)
      this.responseBuffer = new byte[1024];
    // Strict less-than, so a chunk that exactly fills the remaining space also triggers growth.
    if (length < this.responseBuffer.length - this.bufferOffset)
    {
      System.arraycopy(data, 0, this.responseBuffer, this.bufferOffset, length);
      this.bufferOffset = (length + this.bufferOffset);
      return;
    }
    // the chunk does not fit: grow the buffer before appending
    byte[] grown = new byte[length + this.responseBuffer.length * 2];
    System.arraycopy(this.responseBuffer, 0, grown, 0, this.responseBuffer.length);
    this.responseBuffer = grown;
    System.arraycopy(data, 0, this.responseBuffer, this.bufferOffset, length);
    this.bufferOffset = (length + this.bufferOffset);
  }

  /**
   * Errors produce no listener callback.
   */
  @Override
  public void onError(Bundle bundle, int code, String message)
  {
  }

  @Override
  public void onFinish(Bundle bundle)
  {
    // With no bytes received the listener is not called at all.
    if (this.responseBuffer == null)
      return;
    // Branches 1, 2 and 3 match the typekey values set by requestSoftwaresOnTop,
    // requestCooperateCms and requestTid.
    switch (bundle.getInt("typekey"))
    {
    case 1:
    {
      ArrayList list = parseSoftwares(this.responseBuffer);
      if (this.listener != null)
      {
        // On a non-empty list the listener is told first and the raw answer is then cached;
        // otherwise the listener gets null and the old cache file is left as it was.
        if ((list != null) && (list.size() > 0))
        {
          this.listener.onSoftwaresResult(list);
          saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqqi/", "software.dat");
          break;
        }
        this.listener.onSoftwaresResult(null);
      }
      break;
    }
    case 2:
    {
      ArrayList list = parseCooperateCms(this.responseBuffer);
      if (this.listener != null)
      {
        // Same success rule as the software branch: report, then cache; an empty or failed parse
        // reports null.
        if ((list != null) && (list.size() != 0))
        {
          this.listener.onCooperateCmsResult(list, this.cmsType);
          // Uses the same file names that loadCachedList reads; any other cmsType is reported but
          // not cached.
          if (this.cmsType == 22)
          {
            saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqqi/", "daohang.dat");
            break;
          }
          if (this.cmsType == 23)
          {
            saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqqi/", "tcsoftware.dat");
            break;
          }
          if (this.cmsType == 27)
          {
            saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqqi/", "tcrecommd.dat");
            break;
          }
          if (this.cmsType == 28)
            saveToFile(this.responseBuffer, "data/data/com.tencent.mobileqqi/", "qiangtui.dat");
          break;
        }
        this.listener.onCooperateCmsResult(null, this.cmsType);
      }
      break;
    }
    case 3:
      parseTid(this.responseBuffer);
      break;
    default:
      break;
    }
  }
}
