/*
 * Radio button that turns a red-dot drawable at its right edge on and off.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.tencent.mobileqq.R;

/**
 * A tab that can show a red dot at its right: something new waits behind it.
 */
public class RedDotRadioButton extends RadioButton {

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showRedDot(boolean show) {
        // Resource id 0 clears a slot, so every call, whether it shows or hides the dot, also
        // removes the left, top and bottom drawables.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.drawable.red_dot : 0, 0);
    }
}
