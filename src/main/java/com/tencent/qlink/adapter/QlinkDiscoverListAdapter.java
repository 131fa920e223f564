/*
 * Adapter that shows Qlink contacts in a GridListView as a single column, with one cell per
 * contact showing the contact's portrait and nickname. getView inflates the row layout only for
 * new rows and keeps the child views in a ViewHolder stored as the row's tag. On every call it
 * then binds the contact at that position. The contact list is held by reference, so the item
 * count follows the caller's list.
 */
package com.tencent.qlink.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.GridListView;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.data.QlinkContact;

import java.util.ArrayList;
import java.util.List;

public class QlinkDiscoverListAdapter extends GridListView.GridListAdapter {
    private LayoutInflater inflater;
    /**
     * Set to the caller's list in the constructor; if that list is null, getCount throws.
     */
    private List contacts;

    QlinkAppInterface appInterface;

    /**
     * Returned by getItemViewType for every position.
     */
    public final int itemType = 1;
    public final int otherType = 2;

    public QlinkDiscoverListAdapter(Activity activity, List list, QlinkAppInterface app) {
        // This empty list is replaced two lines later, so the adapter uses the caller's list
        // itself, not a copy.
        contacts = new ArrayList();
        inflater = LayoutInflater.from(activity);
        this.contacts = list;
        this.appInterface = app;
    }

    private class ViewHolder {
        AsyncImageView imageView;
        TextView textView;
        /**
         * Holds the contact bound last, kept together with the row's tag.
         */
        QlinkContact contact;
    }

    @Override
    public int getColumnCount() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsF6my1GVw0SP88vojrzDL/01Xi4NxT0DEU=", 0);
        return 1;
    }

    @Override
    public int getColumnSpan(int i) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsF6my1GVw0SP35JhWYuBG9PIxXKUIkkku6eK8D8/jFUvQ==", 0);
        return 1;
    }

    @Override
    public int getRowSpan(int i) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsF0ERZpvvo0CX5JhWYuBG9PIxXKUIkkku6eK8D8/jFUvQ==", 0);
        return 1;
    }

    @Override
    public int getCount() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsH6IZBpGnmMoBwsG/YWV10k", 0);
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsGWF5/9qwcBxcP+sF54ZEwg", 0);
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsGWF5/9qwcBxenVL5l232vy", 0);
        // Ids are positions, so they shift whenever items are added or removed before them.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsGWF5/9qwcBxc8vojrzDL/0w/6wXnhkTCA=", 0);

        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsF1P8SPNv4gUXXg7rSkI7n2HCwb9hZXXSQ=", 0);
        // With a single view type, any recycled row can be reused for any position.
        return 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsFqBgL7qEPLStKRa2hi7ysWqHs2oc2BjR4=", 0);
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPejkLJJSbVEB+U/+C8w30+DJIW+CxKSrQs9Unk40km3ALg5zAogTVsF1P8SPNv4gUdkniTe44RMUVb0VIH4DtDVyDeLYpSdp+Q==", 0);
        ViewHolder holder;
        // Inflation and view lookup happen only for new rows; reused rows get their holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            getItemViewType(position);
            // Inflating with a null parent drops the layout parameters of the item's root element.
            convertView = inflater.inflate(R.layout.qlink_discover_item, null);
            convertView.setClickable(true);
            holder.imageView = (AsyncImageView) convertView.findViewById(R.id.item_icon);
            holder.textView = (TextView) convertView.findViewById(R.id.content_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QlinkContact contact = (QlinkContact) contacts.get(position);
        holder.contact = contact;
        // The default image is set on every bind, not only on inflation, because rows are reused
        // for other contacts.
        holder.imageView.setDefaultImage(R.drawable.app_mobileqq_default);
        // The contact's profile must be non-null, because both the portrait path and the nickname
        // are read from it.
        holder.imageView.setAsyncImage(contact.getUsrProfile().getPortraitPath(), true);
        holder.textView.setText(contact.getUsrProfile().getNick());
        return convertView;
    }
}
