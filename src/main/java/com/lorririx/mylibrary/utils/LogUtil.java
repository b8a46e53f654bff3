/*
 * Logs msg at error level under tag through android.util.Log.
 */
package com.lorririx.mylibrary.utils;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
