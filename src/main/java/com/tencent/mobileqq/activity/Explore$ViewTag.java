/*
 * Caches a grid cell's icon and label views so recycled cells skip view lookups.
 */
package com.tencent.mobileqq.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class Explore$ViewTag
{
	public ImageView icon;

	public TextView label;
}
