/*
 * create must run before anything else. It stores the host and its runtime, builds the view
 * through onCreateView, adds it to parent and then calls setupViews, so findViewById already works
 * in setupViews. The other lifecycle methods do nothing until a subclass overrides them.
 */
package com.tencent.mobileqq.app;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab page of the main screen: a view with the host activity's lifecycle, which the host passes
 * on to it.
 */
public abstract class Frame {

    public QQAppInterface app;
    private BaseActivity activity;
    private View view;

    /** Makes the frame's view in parent and sets it up. */
    public void create(BaseActivity host, ViewGroup parent) {
        activity = host;
        // The runtime is copied once here. If the host later replaces its app, this field keeps
        // the runtime it had at creation.
        app = host.app;
        view = onCreateView(host.getLayoutInflater());
        parent.addView(view);
        setupViews();
    }

    public void initData() {
    }

    public abstract View onCreateView(LayoutInflater inflater);

    public void setupViews() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Activity getActivity() {
        return activity;
    }

    public View findViewById(int id) {
        // Searches only the frame's own view. Before create has run, view is null and this call
        // throws a NullPointerException.
        return view.findViewById(id);
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
