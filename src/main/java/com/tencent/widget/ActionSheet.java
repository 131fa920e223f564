/*
 * Builds a full-width dialog pinned to the bottom of the screen, whose content is one vertical
 * LinearLayout of buttons. Each addButton call captures the next index in its click handler. The
 * listener field is read only on a tap, so it can be set before or after the buttons are added.
 */
package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;

/**
 * A sheet of buttons at the bottom of the screen. The listener hears the button's position in
 * the order the buttons were added; the cancel button just cancels the sheet.
 */
public class ActionSheet extends Dialog {

    /** Hears a tap on a button of the sheet. */
    public interface OnButtonClickListener {
        void onClick(View view, int which);
    }

    /**
     * Package-visible so ActionSheetHelper can put a view above the buttons; children keep the
     * order they were added in.
     */
    final LinearLayout buttons;
    private OnButtonClickListener listener;
    /**
     * Next index to hand out. Only addButton advances it, so cancel buttons and extra views never
     * shift the numbers.
     */
    private int count;

    public ActionSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.setBackgroundResource(R.color.dialog_bg);
        setContentView(buttons);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button add(CharSequence text) {
        Button button = new Button(getContext());
        button.setText(text);
        buttons.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return button;
    }

    /** Adds a button; type is the button's kind, which this sheet draws alike. */
    public void addButton(CharSequence text, int type) {
        // After three addButton calls the third button reports which = 2, even if a cancel button
        // was added between them.
        int which = count++;
        add(text).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, which);
            }
        });
    }

    public void addButton(int textResId, int type) {
        addButton(getContext().getText(textResId), type);
    }

    /** Adds a button, in red, for an action that deletes. */
    public void addDestructiveButton(CharSequence text) {
        // Relies on addButton having just appended the new button as the last child of the layout.
        addButton(text, 0);
        ((Button) buttons.getChildAt(buttons.getChildCount() - 1))
                .setTextColor(getContext().getResources().getColor(R.color.destructive_text));
    }

    public void addCancelButton(int textResId) {
        // Cancels the dialog without telling the button listener.
        add(getContext().getText(textResId)).setOnClickListener(v -> cancel());
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
