/*
 * Both callbacks must accept a null list as well as an empty one.
 */
package com.tencent.mobileqq.myapp;

import java.util.ArrayList;

/**
 * Hears the lists UtilsWUP gets from the app-center server; a list is null when none came.
 */
public interface wupListener {

    void onSoftwaresResult(ArrayList list);

    void onCooperateCmsResult(ArrayList list, int type);
}
