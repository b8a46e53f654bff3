package com.lorririx.mylibrary.base;

import android.app.Application;

/**
 * Base of the app's Application: keeps the instance so that library helpers such as TUtil have a
 * context.
 */
public class BaseApplication extends Application {
    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        // getApp returns null until this has run.
        app = this;
    }

    public static Application getApp() {
        return app;
    }
}
