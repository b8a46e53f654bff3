/*
 * Reads the permissions from its intent extra and asks for them at creation. It collects the
 * refused ones from the answer and hands the outcome to the listener that PermissionUtil left in
 * its pending field.
 */
package com.lorririx.mylibrary.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible screen that asks for the permissions it is given and tells PermissionUtil's listener
 * the answer.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Each result matches its permission by index.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionUtil.OnPermissionListener listener = PermissionUtil.pending;
        // Cleared before use, so one request's answer reaches its listener only once.
        PermissionUtil.pending = null;
        // The screen finishes whether or not a listener is waiting.
        finish();
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.granted();
        } else {
            listener.denied(denied.toArray(new String[0]));
        }
    }
}
