/*
 * Holds the widgets of one contact row, so both adapters can reuse an inflated row from its tag
 * instead of looking up its views again; only the list adapter fills container.
 */
package com.tencent.i18n.google.contact.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQServiceEntry$Tag;

public class GoogleContactListAdapter$ViewTag extends QQServiceEntry$Tag
{
    public ImageView avatarView;
    public TextView  nameView;
    public TextView  emailView;
    public Button  actionButton;
    public RelativeLayout  container;
}
