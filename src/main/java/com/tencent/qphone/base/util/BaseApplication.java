/*
 * Stores the Application in a static field when it is created, so static code can get a Context.
 */
package com.tencent.qphone.base.util;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application; gives the application context to code that has none.
 */
public class BaseApplication extends Application {

    private static BaseApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        // Returns null if called before onCreate has run.
        return context;
    }
}
