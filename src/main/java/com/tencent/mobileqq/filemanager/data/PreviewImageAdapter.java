/*
 * Feeds a Gallery widget with one AsyncImageView per picture path. getCount and getItem read the
 * list given to setData. getView reuses the recycled view when the gallery offers one, and creates
 * and sizes a view only when it does not. It then starts the asynchronous file load for that
 * position.
 */
package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a gallery, by their file paths, each filling the gallery.
 */
@SuppressWarnings("deprecation")
public class PreviewImageAdapter extends BaseAdapter {

    private final Context context;
    private List<String> paths = new ArrayList<>();

    public PreviewImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so changes to it show the next time the gallery asks.
     * Its elements must be Strings, since getView hands each one to setAsyncImage.
     */
    public void setData(List paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the gallery only recycles views that this adapter created.
        AsyncImageView view = (AsyncImageView) convertView;
        if (view == null) {
            view = new AsyncImageView(context, null);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setAsyncImage(paths.get(position), true);
        return view;
    }
}
