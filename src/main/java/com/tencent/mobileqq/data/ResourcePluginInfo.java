/*
 * A plain data holder, not a stored entity. Its fields are public, and several of them are byte or
 * short.
 */
package com.tencent.mobileqq.data;

/**
 * An entry of the Explore tab that a plug-in serves: its names, the link it opens and its state.
 */
public class ResourcePluginInfo {

    public String strPkgName;
    public String strResName;
    public String strResURL;
    public String strGotoUrl;
    public short sResSubType;
    public byte cCanChangeState;
    public byte cDefaultState;
    public byte cLocalState;
    public byte cDataType;
    public byte isNew;
    public short sLanType;
    public long uiResId;
    public int iPluginType;
}
