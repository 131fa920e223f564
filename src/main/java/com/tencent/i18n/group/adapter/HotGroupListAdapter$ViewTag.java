/*
 * Holds the thumbnail, button and name views of one theme row so HotGroupListAdapter can reuse
 * them.
 */
package com.tencent.i18n.group.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQServiceEntry$Tag;

public class HotGroupListAdapter$ViewTag extends QQServiceEntry$Tag {
	public ImageView thumbnail;
	public Button button;
	public TextView nameView;
}
