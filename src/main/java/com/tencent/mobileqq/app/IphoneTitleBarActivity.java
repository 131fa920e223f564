/*
 * Wraps every content view in the title_bar_activity layout. Both setContentView overloads end in
 * the View one, which inflates the frame, puts the screen's view in title_content, then finds and
 * wires the title, left and right views, so those fields are null until setContentView runs. It
 * also listens on the local broadcast manager for account changes, from onCreate to onDestroy.
 */
package com.tencent.mobileqq.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

import mqq.app.AppRuntime;

/**
 * A screen with the app's title bar above its content: a back button (text from extra
 * "leftViewText"), the title and an optional right button.
 */
public class IphoneTitleBarActivity extends BaseActivity {

    public TextView leftView;
    public TextView rightViewText;
    private TextView titleView;

    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The runtime is read again from the application. Objects that copied app earlier,
            // such as a Frame, keep the previous runtime.
            app = (QQAppInterface) getAppRuntime();
            onAccountChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs requestWindowFeature before any content is set, so a subclass must call
        // super.onCreate before its setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LocalBroadcastManager.getInstance(this).registerReceiver(accountReceiver,
                new IntentFilter(BaseApplicationImpl.ACTION_ACCOUNT_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own params. The view is then added
        // filling title_content in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        View screen = getLayoutInflater().inflate(R.layout.title_bar_activity, null);
        ((ViewGroup) screen.findViewById(R.id.title_content)).addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.setContentView(screen);
        titleView = (TextView) findViewById(R.id.ivTitleName);
        // A title set before this point is copied in here, and later ones arrive through
        // onTitleChanged.
        titleView.setText(getTitle());
        leftView = (TextView) findViewById(R.id.ivTitleBtnLeft);
        String leftText = getIntent().getStringExtra("leftViewText");
        if (leftText != null) {
            leftView.setText(leftText);
        }
        // The back button takes the same path as the system back key, so onBackEvent can intercept
        // it too.
        leftView.setOnClickListener(v -> onBackPressed());
        rightViewText = (TextView) findViewById(R.id.ivTitleBtnRightText);
        // Subclasses override this to show and set up the right button. The returned view is not
        // used here.
        onCreateRightView();
    }

    /** Content under the title bar, as setContentView. */
    public void setContentViewB(int layoutResID) {
        setContentView(layoutResID);
    }

    /** Sets up the right button of the title bar; it stays hidden unless a screen shows it. */
    protected View onCreateRightView() {
        return rightViewText;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The framework can change the title before setContentView has found titleView.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Sets the title and what accessibility services read for it. */
    public void setTitle(CharSequence title, CharSequence description) {
        setTitle(title);
        // Unlike onTitleChanged, this needs setContentView to have run first, because titleView is
        // null before that.
        titleView.setContentDescription(description);
    }

    /** Called when another account has signed in; app is then that account's runtime. */
    protected void onAccountChanged() {
    }

    public AppRuntime getAppRuntime() {
        return BaseApplicationImpl.getApplication().getAppRuntime();
    }

    /** Draws the view in a software layer. */
    public static void setLayerType(View view) {
        // A null view is ignored.
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
