package com.tencent.qlink.data;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DataPacket;

/**
 * Qlink APP Data Center Module Used to manage the data cache and provide the data accessing interface
 */
public class QlinkDataCenter {

  private static final String TAG = "QlinkDataCenter";

  /**
   * Source bits for a desired-contact entry. One uin can carry both, e.g. 1 | 4 = 5; bit 2 is
   * never set here.
   */
  private static final int FLAG_NB = 1;
  private static final int FLAG_SERVER = 4;


  /**
   * The Unreceived messages.
   */
  private Map unreceivedMessages = null;
  /**
   * The Send messages.
   */
  private Map sendMessages = null;
  /**
   * The Received messages.
   */
  private Map receivedMessages = null;
  /**
   * The contact and desired contact state.
   */
  private DataPacket contactState = null;
  /**
   * The Self contact.
   */
  private QlinkContact selfContact = null;
  /**
   * The Self extra info.
   */
  private QlinkUsrExtraInfo selfExtraInfo = null;
  /**
   * The Server version.
   */
  private short serverVersion = 0;
  /**
   * The Local version.
   */
  private short localVersion = 0;

  /**
   * The ports the transfer engine serves on: files over HTTP (web) and nearby commands (UDP).
   */
  private short webPort = 0;
  private short udpPort = 0;

  /**
   * The Global config.
   */
  private QlinkDataCenter$GlobalConfigFromSvr globalConfig = new QlinkDataCenter$GlobalConfigFromSvr();

  /**
   * The App interface.
   */
  private QlinkAppInterface appInterface;


  /**
   * Instantiates a new qlink data center.
   *
   * @param app the app
   */
  public QlinkDataCenter(QlinkAppInterface app)
  {
    appInterface = app;
    // contactState holds the state bytes, the version read by getSessionId, pendingMessages (uin
    // to Integer source bits) and cache (uin to QlinkContact).
    contactState = new DataPacket(this);
    unreceivedMessages = new HashMap();
    sendMessages = new HashMap();
    receivedMessages = new HashMap();
  }

  /**
   * Initialize the data center
   */
  public void init()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMi16P8gZfBRJHCwb9hZXXSQ=", 0);
    // Sets the value getSessionId returns; reset puts it back to 0, so init must run again after a
    // reset.
    contactState.version = QlinkUtil.getVersion();
  }

  /**
   * Reset data
   */
  public void reset()
  {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMhNmlIA36ou268B9tSndDGc=", 0);
    // Message maps are cleared without taking their locks, unlike the other mutators.
    sendMessages.clear();
    receivedMessages.clear();
    unreceivedMessages.clear();
    contactState.data = null;
    contactState.version = 0;

    // Desired-contact flags are cleared with notify off, so reset never posts the change event.
    // selfContact and selfExtraInfo are kept.
    clearSearchState(true, true, false);
    contactState.cache.clear();
  }


  /**
   * Adds the unread message
   *
   * @param uin    qlink contact uin
   * @param module qlink message
   */
  public void addUnreceivedMessage(String uin, QlinkMessage module) {
    // Queues a message for a uin. Each uin has its own list in arrival order, and the same message
    // or sessionId can be added more than once.
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMjLg38pWO+7E/w7Sffp15fFD3H9UCwcAjGxOKcM94aleI8T0BZZq32UmUeiHxKTfiQ==", 0);
    if (uin == null || module == null) {
      QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "addUnRecviceMessage param=null");
      return;
    }
    // The lookup and the put run under one lock, so two threads adding for a new uin end up
    // sharing one list.
    synchronized (unreceivedMessages) {
      List list = (List) unreceivedMessages.get(uin);
      if (list == null) {
        list = new ArrayList();
        unreceivedMessages.put(uin, list);
      }
      QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "add unrecvice message of contact:" + uin);
      list.add(module);
    }
  }


  /**
   * Gets the unread messages of a qlink contact
   *
   * @param uin qlink contact uin
   * @return the unread messages
   */
  public List getRecvMsgs(String uin) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aV/w7Sffp15fFD3H9UCwcAjNvUfhtHZCK6CouuFw+17ng=", 0);
    // Returns the live list, or null when nothing is queued for this uin. An emptied list is
    // removed, never left behind.
    return (List) unreceivedMessages.get(uin);
  }

  /**
   * Gets the unread message map
   *
   * @return the unread message map
   */
  public Map getRecvMsgMap() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aV/w7Sffp15fFD3H9UCwcAjJZulc3HBoi3", 0);
    // Returns the live map, not a copy. A caller that iterates it must hold the map's own monitor
    // to match the mutators.
    return unreceivedMessages;
  }

  /**
   * Find unread message.
   *
   * @param uin       the uin
   * @param sessionId the session id
   * @return the qlink message
   */
  public QlinkMessage findUnreceivedMessage(String uin, long sessionId) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMkygqjdyfwpy0eIIxWJfX++ted/fuK5Zgmp+fKSKZKDp4lgjDHZfcPY=", 0);
    // Runs under the map lock and returns the first match in queue order, or null for an unknown
    // uin, an empty list or no match.
    synchronized (unreceivedMessages) {
      List list = (List) unreceivedMessages.get(uin);
      if (list == null || list.size() <= 0) {
        return null;
      }
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        QlinkMessage module = (QlinkMessage) iter.next();
        if (module.sessionId == sessionId) {
          return module;
        }
      }
      return null;
    }
  }

  /**
   * Find unread message by SessionId
   *
   * @param sessionId qlink message sessionId
   * @return the qlink message
   */
  public QlinkMessage findUnreceivedMessageById(long sessionId) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMkygqjdyfwpy0eIIxWJfX++ted/fuK5Zgl/Qaq5hExpCLsIarWCOlUc=", 0);
    // Scans every contact's list. HashMap order is unspecified, so when two contacts share a
    // sessionId either message may be returned.
    synchronized (unreceivedMessages) {
      Collection collect = unreceivedMessages.values();
      Iterator iter = collect.iterator();
      while (iter.hasNext()) {
        List list = (List) iter.next();
        if (list == null || list.size() <= 0) {
          continue;
        }
        Iterator iterSubList = list.iterator();
        while (iterSubList.hasNext()) {
          QlinkMessage module = (QlinkMessage) iterSubList.next();
          if (module.sessionId == sessionId) {
            return module;
          }
        }

      }
      return null;
    }
  }

  /**
   * Clear unread messages of a qlink contact
   *
   * @param uin qlink contact uin
   */
  public void removeRecvMsgs(String uin) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMhNmlIA36ou2uB9ArAPZ8tGted/fuK5Zgrow1htOBSw+RrxQxTYHc+s=", 0);
    if (uin == null) {
      QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "clearUnRecviceMessage param=null");
      return;
    }
    synchronized (unreceivedMessages) {
      List list = (List) unreceivedMessages.get(uin);
      if (list != null) {
        // Emptying the list before removing it also empties any list a caller already got from
        // getRecvMsgs.
        list.clear();
        unreceivedMessages.remove(uin);
      }
      QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "clearUnRecviceMessage contact:" + uin);
    }
  }


  /**
   * Add a need to sent message to data center.
   *
   * @param module qlink message
   */
  public void addSendMessage(QlinkMessage module) {
    // Send messages are keyed by sessionId boxed as Long. Lookups must pass a long, because an
    // Integer key would never match.
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMjLg38pWO+7EwfsoleymKM3p/00dL/a9dr/pYzgiYEn8nivA/P4xVL0=", 0);
    if (module == null) {
      QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "addSendMessage param=null");
      return;
    }
    synchronized (sendMessages) {
      QlinkMessage m = (QlinkMessage) sendMessages.get(module.sessionId);
      // The first message stored for a sessionId wins. A later one with the same id is dropped
      // with a warning and does not replace it.
      if (m == null) {
        sendMessages.put(module.sessionId, module);
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "[" + module.sessionId + "] addSendMessage.");
      } else {
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "[" + module.sessionId + "] addSendMessage.existed");
      }
    }
  }

  /**
   * Get a need to send message list
   *
   * @return the send messages
   */
  public Map getWaitMsgs() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVwfsoleymKM2svlGICdb3dg==", 0);
    // Live map shared with the mutators; synchronize on it while iterating.
    return sendMessages;
  }

  /**
   * Get a need to send message
   *
   * @param sessionId the session id
   * @return QlinkMessage
   */
  public QlinkMessage getMsg(long sessionId) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMkygqjdyfwpyR8sxm28TUKUMVBODM7l4IbNGXEDufnAb", 0);
    return (QlinkMessage) sendMessages.get(sessionId);
  }

  /**
   * Remove a need to send message.
   *
   * @param sessionId the session id
   * @return the qlink message
   */
  public QlinkMessage removeMsg(long sessionId) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMgMPGxIctaNzMYTxqCLnXP/KVrf27aq9hb4i4zTJI9sE", 0);
    synchronized (sendMessages) {
      QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "[" + sessionId + "] removeSendMessage.");
      // Returns the removed message, or null if the id was not present.
      return (QlinkMessage) sendMessages.remove(sessionId);
    }
  }

  /**
   * Clear a need to send message.
   */
  public void clearSendMessages() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMhNmlIA36ou2cNiOlCtdSA7GGaW9latVWC7CGq1gjpVH", 0);
    synchronized (sendMessages) {
      QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "clearSendMessages.");
      sendMessages.clear();
    }
  }

  /**
   * Add a need to received message to data center.
   *
   * @param module the module
   */
  public void addReceivedMessage(QlinkMessage module) {
    // Same keying and first-wins rule as addSendMessage, but in a separate map, so one sessionId
    // can exist in both.
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMjLg38pWO+7ESJY1WaxOlTUtxyQLBU2/jJQ7Kh3VQX3UOtbHzEKZdb8=", 0);
    if (module == null) {
      QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "addRecviceMessage param=null");
      return;
    }
    synchronized (receivedMessages) {
      QlinkMessage m = (QlinkMessage) receivedMessages.get(module.sessionId);
      if (m == null) {
        receivedMessages.put(module.sessionId, module);
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "[" + module.sessionId + "] addRecviceMessage.");
      } else {
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "[" + module.sessionId + "] addRecviceMessage.existed");
      }
    }
  }

  /**
   * Get a need to received messages
   *
   * @return the received messages
   */
  public Map getWaitMsgMap() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVSJY1WaxOlTXO77D0dUnzdJ4rwPz+MVS9", 0);
    // Live map shared with the mutators; synchronize on it while iterating.
    return receivedMessages;
  }

  /**
   * Get a need to received message
   *
   * @param sessionId the session id
   * @return QlinkMessage QlinkMessage
   */
  public QlinkMessage getReceivedMessage(long sessionId) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMkygqjdyfwpycDlZgUmPE5dD3H9UCwcAjPslufvmtIUD", 0);
    return (QlinkMessage) receivedMessages.get(sessionId);
  }

  /**
   * Remove a need to received message
   *
   * @param sessionId the session id
   * @return QlinkMessage QlinkMessage
   */
  public QlinkMessage removeReceivedMessage(long sessionId) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMgMPGxIctaNz4e5W4u5Ddxw5ufKqTKizEJzwGCkbUNlg", 0);
    synchronized (receivedMessages) {
      QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "[" + sessionId + "] removeRecviceMessage.");
      return (QlinkMessage) receivedMessages.remove(sessionId);
    }
  }

  /**
   * Clear a need to received message
   */
  public void clearReceivedMessages() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMhNmlIA36ou2Lwl1hXmt2UtD3H9UCwcAjJZulc3HBoi3", 0);
    synchronized (receivedMessages) {
      QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "clearRecviceMessages");
      receivedMessages.clear();
    }
  }

  /**
   * Get all desired contact list
   *
   * @return all qlink contact uin of desired contact list
   */
  public List getAllDesiredContacts() {
    // Returns a snapshot copy of every flagged uin, whatever its source bits, so it can be used
    // after the lock is released.
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVq82xmxHxOnqq4P0qldX4SO4rIOYmCki/", 0);
    List list = new ArrayList();
    synchronized (contactState) {
      Set s = contactState.pendingMessages.entrySet();
      Iterator moveIter = s.iterator();
      while (moveIter.hasNext()) {
        Map.Entry e = (Map.Entry) moveIter.next();
        list.add(e.getKey());
      }
    }
    return list;
  }

  /**
   * Get desired contact list from server
   *
   * @return qlink contact uin list of desired contact list from server
   */
  public List getDesiredContactsFromServer() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVq82xmxHxOnqq4P0qldX4SJBANvfLAFT8PvM5gPnDAs0=", 0);
    List list = new ArrayList();
    synchronized (contactState) {
      Set s = contactState.pendingMessages.entrySet();
      Iterator moveIter = s.iterator();
      while (moveIter.hasNext()) {
        Map.Entry e = (Map.Entry) moveIter.next();
        // Keeps a uin when its server bit is set, e.g. flags 4 and 5 match and 1 does not.
        if (FLAG_SERVER == (((Integer) e.getValue()).intValue() & FLAG_SERVER)) {
          list.add(e.getKey());
        }
      }
    }
    return list;
  }

  /**
   * Get desired contact list from NB
   *
   * @return qlink contact uin list of desired contact list from NB
   */
  public List getDesiredContactsFromNb() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVq82xmxHxOnqq4P0qldX4SFLLONG2dWVCgx48ixvzT/s=", 0);
    List list = new ArrayList();
    synchronized (contactState) {
      Set s = contactState.pendingMessages.entrySet();
      Iterator moveIter = s.iterator();
      while (moveIter.hasNext()) {
        Map.Entry e = (Map.Entry) moveIter.next();
        // Keeps a uin when its NB bit is set, e.g. flags 1 and 5 match and 4 does not.
        if (FLAG_NB == (((Integer) e.getValue()).intValue() & FLAG_NB)) {
          list.add(e.getKey());
        }
      }
    }
    return list;

  }

  /**
   * Clear desired contact list
   *
   * @param fromServer the from server
   * @param fromNb     the from nb
   * @param notify     the notify
   */
  public void clearSearchState(boolean fromServer, boolean fromNb, boolean notify) {
    // With both sources true the whole table is dropped. With one source, only entries left with
    // no bits after masking are removed. With neither source, nothing happens and no event is
    // posted.
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMhNmlIA36ou2uMmoaOLwWSfSIgw54qqfsa9hnV0Dx8qo7KqekcgPeM7sqp6RyA94zkDB8T7adDId", 0);
    QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "clearDesiredContactList... fromServer:" + fromServer + " fromNb:" + fromNb);
    boolean changed = false;
    if(fromServer || fromNb) {
      synchronized (contactState) {
        if (fromServer && fromNb) {
          // Counts as changed even when the table was already empty, so notify then posts the
          // event anyway.
          contactState.pendingMessages.clear();
          changed = true;
        } else {
          Set s = contactState.pendingMessages.entrySet();
          Iterator moveIter = s.iterator();
          while (moveIter.hasNext()) {
            Map.Entry e = (Map.Entry) moveIter.next();
            String uin = (String) e.getKey();
            int flag = (Integer) e.getValue();
            if (fromServer) {
              flag &= ~FLAG_SERVER;
            }
            if (fromNb) {
              flag &= ~FLAG_NB;
            }
            e.setValue(flag);
            // An entry is removed only when no source bit remains, e.g. 4 with fromServer leaves 0
            // and is removed, while 5 leaves 1 and is not.
            if (0 == flag) {
              changed = true;
              QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "clearDesiredContactList....contact:" + uin);
              // Removal goes through the iterator so the entry set is not modified under a running
              // iteration.
              moveIter.remove();
            }
          }
        }
      }
    }
    // The event is posted outside the lock, and only when an entry was actually removed and the
    // caller asked for it.
    if (changed && notify) {
        this.appInterface.getEngine().notifyUi(1, new Object[] { Boolean.valueOf(true) });
    }
  }

  /**
   * Remove a qlink contact from desired contact list
   * <pre>
   *   If removed from both server and NB,then remove the contact.
   * </pre>
   *
   * @param uin        qlink contact uin
   * @param fromServer the from server
   * @param fromNb     the from nb
   * @param notify     the notify
   */
  public void removeFromDesiredContacts(String uin, boolean fromServer, boolean fromNb, boolean notify) {
    // An unknown uin is a no-op. With both sources true the entry is removed whatever its bits
    // are.
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMgMPGxIctaNz+osAuDjoZ0H0DGz9DeiN/7yUuiv6qndMKH7etBun7qYiweL0wzcgTiLB4vTDNyBOIsHi9MM3IE6eK8D8/jFUvQ==", 0);
    QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "removeFromDesiredContactList....contact:" + uin + " fromServer:" + fromServer + " fromNb:" + fromNb);
    boolean changed = false;
    if (fromServer || fromNb) {
      synchronized (contactState) {
        Integer i = (Integer) contactState.pendingMessages.get(uin);
        if (i != null) {
          int flag = i;
          if (fromServer && fromNb) {
            changed = true;
            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "removeFromDesiredContactList....contact:" + uin);
            contactState.pendingMessages.remove(uin);
          } else {
            if (fromServer) {
              flag &= ~FLAG_SERVER;
            }
            if (fromNb) {
              flag &= ~FLAG_NB;
            }
            contactState.pendingMessages.put(uin, flag);
            // Same masking rule as clearSearchState, e.g. flags 5 with fromNb leaves 4, so the
            // uin stays listed.
            if (0 == flag) {
              changed = true;
              QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "removeFromDesiredContactList....contact:" + uin);
              contactState.pendingMessages.remove(uin);
            }
          }
        }
      }
    }
    if(changed && notify) {
      this.appInterface.getEngine().notifyUi(1, new Object[]{Boolean.valueOf(true)});
    }
  }

  /**
   * Add a qlink contact to desired contact list
   *
   * @param uin        qlink contact uin
   * @param fromServer the from server
   * @param fromNb     the from nb
   * @param notify     the notify
   */
  public void setContactFlags(String uin, boolean fromServer, boolean fromNb, boolean notify) {
    // A null uin is rejected, and a call with neither source true does nothing. The changed flag
    // is set only when the uin was not already present.
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMjLg38pWO+7E4vX+9DoElN3SIgw54qqfsYppkcKv4YNXDiF9425iEvqA1m+WRsBSXIDWb5ZGwFJct7iUn6a9Zr0=", 0);
    QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "addToDesiredContactList....contact:" + uin + " fromServer:" + fromServer + " fromNb:" + fromNb);
    boolean changed = false;
    if (uin == null) {
      QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "addToDesiredContactList param=null");
      return;
    }
    if (fromServer || fromNb) {
      // Builds the source bits, e.g. both sources give 4 | 1 = 5.
      int flag = 0x0;
      if (fromServer) {
        flag |= FLAG_SERVER;
      }
      if (fromNb) {
        flag |= FLAG_NB;
      }
      synchronized (contactState) {
        Integer i = (Integer) contactState.pendingMessages.get(uin);
        // An existing entry gains the new source bits, but no event is posted for it.
        if (null != i) {
          contactState.pendingMessages.put(uin, i | flag);
        } else {
          changed = true;
          QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "addToDesiredContactList....contact:" + uin);
          contactState.pendingMessages.put(uin, flag);
        }
      }
    }
    if(changed && notify) {
      this.appInterface.getEngine().notifyUi(1, new Object[] { Boolean.valueOf(true) });
    }
  }

  /**
   * Add a qlink contact
   *
   * @param c the contact
   * @return status: -2 param error;
   * -1 contact already exists;
   * 0 add success
   */
  public int addContact(QlinkContact c) {
    // Returns -2 for a null contact or null uin, -1 when the uin is already cached, and 0 once the
    // contact is stored.
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMjLg38pWO+7Ef0kesJFZq108P64MFGQpnT2hYdOVLiEz", 0);
    QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "addContact....");
    int result;
    if (null == c) {
      QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "addContact param=null");
      result = -2;
    } else if (null == c.getUin()) {
      QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "addContact param err");
      result = -2;
    } else if (null != this.getContact(c.getUin())) {
      result = -1;
    } else {
      synchronized (contactState) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "add contact:" + c.getUin());
        contactState.cache.put(c.getUin(), c);
        return 0;
      }
    }
    return result;
  }

  /**
   * Gets the qlink contact by uin
   *
   * @param uin qlink contact uin
   * @return the qlink contact
   */
  public QlinkContact getContact(String uin) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMkygqjdyfwpyeJVDHWUi4+Aoft60G6fupp4rwPz+MVS9", 0);
    // Unlocked read; null when the uin is not cached.
    return (QlinkContact) contactState.cache.get(uin);
  }

  /**
   * Get all qlink contact map
   *
   * @return all qlink contact map
   */
  public Map getContactMap() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVGljGvZveFrjMUbHKrspFDQ==", 0);
    // Returns the live cache map; hold the contactState monitor while iterating.
    return contactState.cache;
  }

  /**
   * Remove a qlink contact
   *
   * @param uin qlink contact uin
   */
  public void removeContact(String uin) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMgMPGxIctaNz9QWWe74ma4ky0MWuTY9VOQqLrhcPte54", 0);
    // An unknown uin is a no-op; the lock is taken only after the key is found.
    if (contactState.cache.containsKey(uin)) {
      synchronized (contactState) {
        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "removeContact...contact:" + uin);
        contactState.cache.remove(uin);
      }
    }
  }

  /**
   * Clear all qlink contact
   */
  public void clearContacts() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMhNmlIA36ou27VAboYqB7HWfNteVMG9OFw==", 0);
    synchronized (contactState) {
      QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "clearContacts...:");
      contactState.cache.clear();
    }
  }

  /**
   * Get the network information of NB.
   *
   * @return QlinkNbInfo the qlink nb info
   */
  public QlinkNbInfo getNbInfo() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVrBmu5CqdWd8uwhqtYI6VRw==", 0);
    // Writes the current account into the uin field of the object returned by the network manager,
    // on every call.
    QlinkNbInfo nbInfo = this.appInterface.getNetworkMgr().getNbInfo();
    nbInfo.uin = this.appInterface.getAccount();
    return nbInfo;
  }

  /**
   * Gets self qlink contact, include name,ability,profile and extrainfo
   *
   * @return the self contact
   */
  public synchronized QlinkContact getSelfContact() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVBAb5uf72uzzY6FApiqW8ap4rwPz+MVS9", 0);
    // Built once and then reused, and reset does not clear it, so later changes to the nickname
    // are not picked up.
    if (selfContact == null) {
      String accountName = QlinkAppInterface.instance.getAccountName();
      selfContact = new QlinkContact(accountName);
      QlinkUsrProfile selfProfile = null;
      String nickName = QlinkAppInterface.instance.getNickName(accountName);
      // The profile name falls back to the account name when there is no nickname.
      if (nickName != null) {
        selfProfile = new QlinkUsrProfile(nickName, 0, 0, null, 0, null, null);
      } else {
        selfProfile = new QlinkUsrProfile(accountName, 0, 0, null, 0, null, null);
      }
      selfContact.setUsrProfile(selfProfile);
      selfContact.setUsrExtraInfo(getSelfExtraInfo());
    }
    return selfContact;
  }

  /**
   * Get the state flag.
   *
   * @return the state flag
   */
  public int getSessionId() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVq82xmxHxOnoMyFybviVbn0HmWmPGizHvzFGxyq7KRQ0=", 0);
    // Returns contactState.version, the same field that init sets and reset zeroes.
    return contactState.version;
  }

  /**
   * Set the state flag.
   *
   * @param v the new state flag
   */
  public void setSessionId(int v) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMrk7Dii53PiMq82xmxHxOnoMyFybviVbn0HmWmPGizHvw/6wXnhkTCA=", 0);
    contactState.version = v;
  }

  /**
   * Gets the state bytes.
   *
   * @return the state bytes
   */
  public byte[] getStateBytes() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVq82xmxHxOnqHVbGCIzI8bttuuJu0BlEkLsIarWCOlUc=", 0);
    return contactState.data;
  }

  /**
   * Sets the state bytes.
   *
   * @param data the new state bytes
   */
  public void setStateBytes(byte[] data) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMrk7Dii53PiMq82xmxHxOnqHVbGCIzI8bljMv+CshZVcYBOdzOJb3OY=", 0);
    // Stores the array reference given, and reset sets it back to null.
    contactState.data = data;
  }

  /**
   * Gets the server version.
   *
   * @return the server version
   */
  public short getServerVersion() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVE2BpuYSIhFSeK8D8/jFUvQ==", 0);
    return serverVersion;
  }

  /**
   * Sets the server version.
   *
   * @param serverVersion the new server version
   */
  public void setServerVersion(short serverVersion) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMrk7Dii53PiME2BpuYSIhFTgbpwDHnZ7xA==", 0);
    // Plain field with no lock and no check; reset leaves both version fields unchanged.
    this.serverVersion = serverVersion;
  }

  /**
   * Gets the local version.
   *
   * @return the local version
   */
  public short getLocalVersion() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVKzH6IRKF2vOeK8D8/jFUvQ==", 0);
    return localVersion;
  }

  /**
   * Sets the local version.
   *
   * @param localVersion the new local version
   */
  public void setLocalVersion(short localVersion) {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMrk7Dii53PiMKzH6IRKF2vPgbpwDHnZ7xA==", 0);
    this.localVersion = localVersion;
  }

  public void setWebPort(short port) {
    webPort = port;
  }

  public void setUdpPort(short port) {
    udpPort = port;
  }

  /** The port that peers fetch this device's files from. */
  public short getPort() {
    return webPort;
  }

  /** The port that peers send nearby commands to. */
  public short getLocalPort() {
    return udpPort;
  }

  /**
   * Gets the global config from server contains keepAliveInterval, reconnectInterval and reconnect
   * retry limit
   *
   * @return the global config
   */
  public QlinkDataCenter$GlobalConfigFromSvr getGlobalConfig() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVDJeEYoKWSGZqZFbb8EWFpH+wRFYk8wcY", 0);
    return globalConfig;
  }

  /**
   * Gets the self extra information, built on first use.
   *
   * @return the self extra info
   */
  public synchronized QlinkUsrExtraInfo getSelfExtraInfo() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMj3WXEHWm/aVfFHjor0FOhXiVSJhm35Ts8xRscquykUN", 0);
    // Built once and then reused. getSelfContact shares this same instance.
    if (selfExtraInfo == null) {
      selfExtraInfo = new QlinkUsrExtraInfo();
      QlinkUsrAbility selfAbility = buildSelfAbility();
      selfExtraInfo.setAbility(selfAbility);
    }
    return selfExtraInfo;
  }

  /**
   * configSelfAbility. config this device qlink features.
   *
   * @return the qlink usr ability
   */
  private QlinkUsrAbility buildSelfAbility() {
    CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMg1Jf4d1LMKgQJC16r0RW+BzDgfkkT9B3C7CGq1gjpVH", 0);
    QlinkUsrAbility usrAbility = new QlinkUsrAbility();
    usrAbility = new QlinkUsrAbility();

    // Fixed ability values for this device. Only wifiHost depends on the runtime check below.
    usrAbility.setQlinkVersion(2);
    usrAbility.setTerminal(7);
    usrAbility.setApp(27);
    // 1 when QlinkNetworkUtil reports wifi capability, otherwise 0; the value is taken once, when
    // the ability is first built.
    usrAbility.setWifiHost(QlinkNetworkUtil.isWifiCapable() ? 1 : 0);
    usrAbility.setWifiClient(1);
    usrAbility.setWifiForcedConnect(1);
    usrAbility.setWifiForcedCreate(1);
    usrAbility.setWifiPassword(0);
    usrAbility.setNetReachableCheck(1);
    usrAbility.setNetSpeedTest(0);
    usrAbility.setUiPromptOnClick(1);
    usrAbility.setUiPromptPassive(0);

    QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL, "configSelfAbility:" + usrAbility.toString());

    return usrAbility;
  }
}
