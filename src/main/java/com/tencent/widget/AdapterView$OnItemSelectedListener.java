/*
 * Selection callbacks that Gallery forwards, with the app's gallery as the parent.
 */
package com.tencent.widget;

import android.view.View;

/**
 * Hears the selected item of a list or gallery change.
 */
public interface AdapterView$OnItemSelectedListener {

    void onItemSelected(AdapterView parent, View view, int position, long id);

    void onNothingSelected(AdapterView parent);
}
