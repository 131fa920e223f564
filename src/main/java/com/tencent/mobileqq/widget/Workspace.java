/*
 * A ViewAnimator whose children are the screens, with setCurrentScreen as the one way to switch to
 * another.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Screens side by side, of which one shows at a time.
 */
public class Workspace extends ViewAnimator {

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentScreen(int index) {
        // ViewAnimator wraps the index: one past the last child shows the first, and -1 shows the
        // last.
        setDisplayedChild(index);
    }
}
