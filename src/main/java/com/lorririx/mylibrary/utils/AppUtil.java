/*
 * Reads screen sizes and the version name from the context's resources and package manager.
 */
package com.lorririx.mylibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2Px(Context context, float dp) {
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives an empty name instead of an exception.
            return "";
        }
    }
}
