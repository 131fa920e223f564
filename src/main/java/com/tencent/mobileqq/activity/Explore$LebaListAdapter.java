/*
 * Shows the owning Explore's lebaInfos list as grid cells. Count, items and ids come straight from
 * that list and its positions. Row views are recycled through an Explore$ViewTag holder.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

public class Explore$LebaListAdapter extends BaseAdapter
{
	final Explore owner;
	private LayoutInflater inflater;

	public Explore$LebaListAdapter(Explore owner, Context context)
	{
		this.owner = owner;
		inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return owner.lebaInfos.size();
	}

	public Object getItem(int position)
	{
		return owner.lebaInfos.get(position);
	}

	public long getItemId(int id)
	{
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View ret = convertView;
		Explore$ViewTag tag = null;
		// A new row is inflated only when no recycled view is offered. Its icon and label lookups
		// are cached in the tag, so a reused row skips findViewById.
		if (ret == null)
		{
			ret = inflater.inflate(2130903189, null);
			tag = new Explore$ViewTag();
			tag.icon = (ImageView) ret.findViewById(R.id.leba_icon);
			tag.label = (TextView) ret.findViewById(R.id.leba_label);
			ret.setTag(tag);
		}
		else
		{
			tag = (Explore$ViewTag) ret.getTag();
		}

		// Position 0 shows the account's face drawable instead of the stored icon. When uin is
		// null it falls back to resource 2130838227, the same id as the first entry's stored icon.
		if (position == Explore.PA_MY_PROFILE)
		{
			Drawable avatarBitmap = owner.uin != null ? owner.app.getFaceDrawable(owner.uin) : ret.getContext()
					.getResources().getDrawable(2130838227);
			tag.icon.setBackgroundDrawable(avatarBitmap);

		}
		else
		{
			tag.icon.setBackgroundResource(((Explore$LebaInfo) owner.lebaInfos.get(position)).iconResId);
		}

		tag.label.setText(((Explore$LebaInfo) owner.lebaInfos.get(position)).title);

		return ret;
	}
}
