/*
 * Declares a store of RecentUser records that can be created, looked up by uin and int type,
 * listed, saved, removed and cleared, plus setProxy, which takes another IRecentUserProxy.
 */
package com.tencent.mobileqq.model;

import com.tencent.mobileqq.data.RecentUser;

import java.util.List;

public abstract interface IRecentUserProxy
{
  public abstract RecentUser createRecentUser(String uin, int type);

  public abstract RecentUser getRecentUser(String uin, int type);

  public abstract List getRecentUserList();

  public abstract void removeRecentUser(RecentUser user);

  public abstract void saveRecentUser(RecentUser user);

  public abstract void setProxy(IRecentUserProxy proxy);

  public abstract void clear();
}
