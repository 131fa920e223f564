/*
 * Lets listeners receive the app's lists and galleries through one type that exposes only their
 * id.
 */
package com.tencent.widget;

import android.widget.Adapter;

/**
 * The app's lists and galleries as their item listeners see them. They are the platform's
 * widgets, which hand their listeners this type.
 */
public interface AdapterView<T extends Adapter> {

    int getId();
}
