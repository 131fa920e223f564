package com.tencent.i18n.group.util;

/**
 * Title: GroupConstantes Description: affichage liste des themes
 */
public class GroupConstantes {
	public static final int PAGE_SIZE = 20;

	/**
	 * These keys must stay distinct, or values stored under two of them would overwrite each
	 * other.
	 */
	public static final String THEME_ID = "theme_id";
	public static final String THEME_NAME = "theme_name";
	public static final String THEME_SEARCH_WORD = "theme_search_word";
}
