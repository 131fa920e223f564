/*
 * Each screen reads the account runtime from the application in onCreate and keeps it in app,
 * which addObserver and removeObserver pass through to. Subclasses must call super.onCreate before
 * they touch app. A back press goes to onBackEvent first and reaches the default finish only when
 * onBackEvent returns false.
 */
package com.tencent.mobileqq.app;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;

/**
 * The base of the app's screens: the runtime of the signed-in account, its observers, and back
 * handling through onBackEvent.
 */
public class BaseActivity extends Activity {

    public QQAppInterface app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application's runtime is a QQAppInterface. The public field can be
        // replaced later, as IphoneTitleBarActivity does when the account changes.
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
    }

    public Activity getActivity() {
        return this;
    }

    public int getTitleBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    public void addObserver(BusinessObserver observer) {
        app.addObserver(observer);
    }

    public void removeObserver(BusinessObserver observer) {
        app.removeObserver(observer);
    }

    /** Back was pressed: true when the screen has handled it, false to close the screen. */
    protected boolean onBackEvent() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onBackEvent()) {
            super.onBackPressed();
        }
    }

    /** The name the screens this one opens show on their back button. */
    protected String setLastActivityName() {
        // A screen without a title gives null.
        return getTitle() == null ? null : getTitle().toString();
    }

    public void setContentBackgroundResource(int resId) {
        // Sets the background of the framework's content frame, so it lies behind the whole
        // layout, the title bar included.
        findViewById(android.R.id.content).setBackgroundResource(resId);
    }
}
