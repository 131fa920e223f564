/*
 * Holds one tab's data for the title indicator: its id, title, icon resource, badge and disabled
 * flags, and the fragment class used to build its page. The fragment is created on the first
 * getFragment call and then kept. Parceling carries only the id, title, icon and disabled flag, so
 * an instance rebuilt from a parcel has no fragment class, no fragment and no badge.
 */
package com.tencent.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import unnamed.TabInfoCreator;

/**
 * 类定义：标签信息Model
 * 
 */
public class TitleIndicator$TabInfo implements Parcelable
{
    /**
     * Used by the Parcelable machinery to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new TabInfoCreator();
    /** 标签 */
    private String title = null;
    /** ID */
    private int tabId;
    /** 是否显示小红点 */
    public boolean showBadge = false;
    /** 图标 */
    private int iconRes;
    /** 标签的Fragment */
    public Fragment fragment = null;
    /** 是否禁用 */
    public boolean disabled = false;
    /** 标签的Fragment类 */
    public Class fragmentClass = null;
    /**
     * 方法描述：构造方法
     * @param tabId
     * @param title
     * @param iconRes
     * @param fragmentClass
     */
    public TitleIndicator$TabInfo(int tabId, String title, int iconRes, Class fragmentClass)
    {
        this.title = title;
        this.tabId = tabId;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public TitleIndicator$TabInfo(Parcel parcel)
    {
        // Reads the fields in the same order writeToParcel writes them (tabId, title, iconRes,
        // disabled); changing one side without the other misreads every value that follows.
        this.tabId = parcel.readInt();
        this.title = parcel.readString();
        this.iconRes = parcel.readInt();
        this.disabled = parcel.readInt() == 1 ? true : false;
    }

    /**
     * 方法描述：构造方法
     * @param tabId
     * @param title
     * @param fragmentClass
     */
    public TitleIndicator$TabInfo(int tabId, String title, Class fragmentClass)
    {
        this(tabId, title, 0, fragmentClass);
    }

    /**
     * 方法描述：构造方法
     * @param tabId
     * @param title
     * @param showBadge
     * @param fragmentClass
     */
    public TitleIndicator$TabInfo(int tabId, String title, boolean showBadge, Class fragmentClass)
    {
        // Delegates with icon 0, which addTab treats as no background, then sets the badge flag
        // that the shared constructor leaves false.
        this(tabId, title, 0, fragmentClass);

        this.showBadge = showBadge;
    }

    /**
     * 方法描述：获取ID
     * @return tabId
     */
    public int getTabId()
    {
        return tabId;
    }

    /**
     * 方法描述：设置ID
     * @param tabId
     */
    public void setTabId(int tabId)
    {
        this.tabId = tabId;
    }

    /**
     * 方法描述：获取标题
     * @return title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * 方法描述：设置标题
     * @param title
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * 方法描述：设置图标
     * @param iconRes
     */
    public void setIconRes(int iconRes)
    {
        this.iconRes = iconRes;
    }

    /**
     * 方法描述：获取图标
     * @return iconRes
     */
    public int getIconRes()
    {
        return iconRes;
    }

    /**
     * 方法描述：获取Fragment
     * @return Fragment
     */
    public Fragment getFragment()
    {
        if (fragment == null)
        {
            try
            {
                // Builds the fragment through a public no-argument constructor. If that throws,
                // for example because there is no such constructor or fragmentClass is null, the
                // trace is printed and fragment stays null. The next call then tries again.
                fragment = (Fragment) fragmentClass.getConstructor().newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.tabId);
        dest.writeString(this.title);
        dest.writeInt(this.iconRes);
        dest.writeInt(this.disabled ? 1 : 0);
    }
}
