/*
 * Holds the command names and numeric types for the packets that request the theme list and the
 * group list under a theme.
 */
package com.tencent.i18n.group.util;

/**
 * I18nGroup体系Wup打包协议常量
 */
public class I18nGroupConstantsWup {
	
	/** 多语言资料打包报头------主题列表 */
	public static final String SERVICE_NAME = "QQiSvc.querythemelist";
	public static final int TYPE_CMD_THEME = 80001;
	public static final String CMD_THEME = "QQiSvc.querythemelist";
		
	/** 多语言资料打包报头------主题列表下的群组列表 */
	public static final int TYPE_CMD_GROUP = 80002;
	public static final String CMD_GROUP = "QQiSvc.querygrouplist";
	

}
