/*
 * Keeps only the permissions not yet granted. When none remain, the listener's granted runs at
 * once on the caller's thread; otherwise the listener waits in pending for PermissionActivity's
 * answer.
 */
package com.lorririx.mylibrary.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks the user for those not yet granted, through
 * PermissionActivity, which works from any context.
 */
public class PermissionUtil {

    public interface OnPermissionListener {
        void granted();

        void denied(String[] denied);
    }

    /**
     * Holds one listener at a time: a second request made before the first is answered replaces
     * it.
     */
    static OnPermissionListener pending;

    public static void checkAndRequest(Context context, String[] permissions, OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.granted();
            return;
        }
        pending = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        // Needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
