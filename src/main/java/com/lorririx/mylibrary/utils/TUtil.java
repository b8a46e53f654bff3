/*
 * One shared instance. Its toasts need BaseApplication.onCreate to have run first, since that call
 * stores the context they use.
 */
package com.lorririx.mylibrary.utils;

import android.widget.Toast;

import com.lorririx.mylibrary.base.BaseApplication;

/**
 * Short toasts through the application context.
 */
public class TUtil {
    private static final TUtil INSTANCE = new TUtil();

    public static TUtil getInstance() {
        return INSTANCE;
    }

    public void s(int resId) {
        Toast.makeText(BaseApplication.getApp(), resId, Toast.LENGTH_SHORT).show();
    }
}
