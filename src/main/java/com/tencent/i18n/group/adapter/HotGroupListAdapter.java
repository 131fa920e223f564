/*
 * Backs a list of themes where each row shows a theme's picture and name. The picture is sized
 * from the screen width, which is read once at construction. setThemeDetails swaps in the list of
 * ThemeDetail objects, and getCount, getView and the per-position getters all read it by index.
 * getView inflates a row only when no recycled view is given, and caches that row's thumbnail and
 * name views in a HotGroupListAdapter$ViewTag stored as the view's tag. On every call it fills
 * those views from the ThemeDetail at that position.
 */
package com.tencent.i18n.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.i18n.group.type.ThemeDetail;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: HotGroupListAdapter Description: 主题列表适配器
 */
public class HotGroupListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements are cast to ThemeDetail on each read, and the list stays empty until
	 * setThemeDetails is called.
	 */
	private List themeDetails;
	private LayoutInflater inflater;
	private int screenWidth;

	public HotGroupListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.themeDetails = new ArrayList();
		WindowManager wm = (WindowManager) context
				.getSystemService("window");
		this.screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		return this.themeDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public String getName(int position) {
		ThemeDetail themeDetail = (ThemeDetail) themeDetails.get(position);
		return themeDetail.getName();
	}

	public int getId(int position) {
		ThemeDetail themeDetail = (ThemeDetail) themeDetails.get(position);
		return themeDetail.getId();
	}

	public String getSubtitle(int position) {
		ThemeDetail themeDetail = (ThemeDetail) themeDetails.get(position);
		return themeDetail.getSubtitle();
	}

	public String getImageUrl(int position) {
		ThemeDetail themeDetail = (ThemeDetail) themeDetails.get(position);
		return themeDetail.getImageUrl();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setThemeDetails(List themeDetails) {
		this.themeDetails = themeDetails;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 变量声明
		HotGroupListAdapter$ViewTag vt;
		View view;
		if (convertView == null) {
			// 如果第一次调用，就生成所有的view component
			view = this.inflater.inflate(R.layout.hot_group_list_layout, parent,
					false);

			vt = new HotGroupListAdapter$ViewTag();
			vt.thumbnail = ((ImageView) view.findViewById(R.id.thumbnail));
			vt.thumbnail.setClickable(false);
			// 主题名称
			vt.nameView = ((TextView) view.findViewById(R.id.theme_name));
			// 每个主题图片的尺寸设置成
			ViewGroup.LayoutParams layoutParams = vt.thumbnail.getLayoutParams();
			// Two thumbnails fit per row with 45 pixels of spacing, in a 4:3 box: on a 720-pixel
			// screen the width is (720 - 45) / 2 = 337 and the height is 337 * 3 / 4 = 252.
			layoutParams.width = (this.screenWidth - 15 * 3) / 2;
			layoutParams.height = layoutParams.width * 3 / 4;
			vt.thumbnail.setLayoutParams(layoutParams);
			// Later calls that pass this view as convertView read the tag back instead of
			// repeating findViewById.
			view.setTag(vt);
		} else {
			view = convertView;
			vt = (HotGroupListAdapter$ViewTag) view.getTag();
		}
		// 显示图片及其名称
		ThemeDetail themeDetail = (ThemeDetail) themeDetails.get(position);
		URLDrawable urlDrawable = URLDrawable.getDrawable(themeDetail.getImageUrl());
		vt.thumbnail.setBackgroundDrawable(urlDrawable);
		vt.nameView.setText(themeDetail.getName());
		return view;
	}

}
