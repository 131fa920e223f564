/*
 * Holder tied to a QlinkDataCenter, with a byte array, a version number and two maps that start
 * empty.
 */
package unnamed;

import com.tencent.qlink.data.QlinkDataCenter;

import java.util.HashMap;
import java.util.Map;

public class DataPacket
{
  public byte[] data;
  final QlinkDataCenter dataCenter;
  public Map pendingMessages;
  public int version;
  public Map cache;

  public DataPacket(QlinkDataCenter dataCenter)
  {
    this.dataCenter = dataCenter;
    this.pendingMessages = null;
    this.cache = null;
    // Both maps are replaced with fresh HashMaps, so neither is null after construction.
    this.pendingMessages = new HashMap();
    this.cache = new HashMap();
  }
}
