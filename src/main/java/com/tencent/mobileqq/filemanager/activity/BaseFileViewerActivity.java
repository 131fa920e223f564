/*
 * onCreate and onDestroy call the hooks doOnCreate and doOnDestroy, so subclasses override the
 * hooks instead of the lifecycle methods. setContentView(View) also inflates an extra title layout
 * into the parent of rightViewText and keeps two of its views in the public fields.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The base of the file viewers: a title-bar screen whose subclasses start in doOnCreate and end
 * in doOnDestroy, with an image button (titleImageButton) at the right of the title bar and an
 * extra view (titleExtraView) beside it.
 */
public class BaseFileViewerActivity extends IphoneTitleBarActivity {

    public View titleExtraView;
    public ImageView titleImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the title bar is set up when a subclass starts; the
        // returned boolean is ignored.
        doOnCreate(savedInstanceState);
    }

    public boolean doOnCreate(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so subclasses can still use the activity while cleaning up.
        doOnDestroy();
        super.onDestroy();
    }

    public void doOnDestroy() {
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Inflating with a root attaches the layout to it and returns that root, so the lookups
        // below search the whole parent. rightViewText must already be in place here.
        View titleBar = getLayoutInflater().inflate(R.layout.file_viewer_title_extra,
                (ViewGroup) rightViewText.getParent());
        titleExtraView = titleBar.findViewById(R.id.title_extra_view);
        titleImageButton = (ImageView) titleBar.findViewById(R.id.title_image_button);
    }

    /** Content for a picture viewer: the same screen, under the title bar. */
    public void setContentViewForImage(int layoutResID) {
        // Uses the layout-id overload, not the View overload overridden above.
        setContentView(layoutResID);
    }

    /** Draws the screen in hardware again, where a page view had it drawn in software. */
    public void removeWebViewLayerType() {
        // LAYER_TYPE_NONE drops any layer set on the decor view, so it is drawn without an
        // offscreen layer.
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
