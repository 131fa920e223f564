/*
 * Holds one shortcut-grid entry's icon, title and resource name for its owning Explore.
 */
package com.tencent.mobileqq.activity;

public class Explore$LebaInfo {
	int iconResId;

	String title;

	public String resName;

	final Explore explore;

	public Explore$LebaInfo(Explore explore)
	{
		this.explore = explore;
	}

}
