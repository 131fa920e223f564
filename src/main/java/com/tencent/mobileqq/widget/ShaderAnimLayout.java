/*
 * A frame layout whose show and hide flip its visibility, so callers can reveal or remove the
 * end-of-row area without handling visibility constants.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area that a swipe opens at the end of a list row (its delete button).
 */
public class ShaderAnimLayout extends FrameLayout {

    public ShaderAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden area takes no room in the row.
        setVisibility(GONE);
    }
}
