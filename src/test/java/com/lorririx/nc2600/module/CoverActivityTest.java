/*
 * Robolectric tests of the launcher screen's Bluetooth flow. They cover the scan dialog listing a
 * found charger, rescanning, and picking a row to open MainActivity. They also cover a connection
 * lost before service discovery, Bluetooth switched off, a phone without Bluetooth or LE, and
 * denied runtime permissions. Each test calls Phone.ready before building CoverActivity, then
 * judges the result by the latest dialog and toast.
 */
package com.lorririx.nc2600.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorririx.mylibrary.permission.PermissionActivity;
import com.lorririx.mylibrary.view.SDialog;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.module.cover.CoverActivity;
import com.lorririx.nc2600.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Charger;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

    @Test
    public void scanListsTheChargerAndPickingItOpensTheMainScreen() {
        Phone.ready();
        new Charger("Charger", "00:11:22:33:44:55").powerOn();
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        // The scan dialog shows once setup completes, and rows are added to its lay container as
        // devices are found.
        SDialog dialog = (SDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout lay = dialog.findViewById(R.id.lay);
        Phone.waitFor("the charger's row", () -> lay.getChildCount() == 1);
        // A row's text is the name, a bar, a line break and the MAC address.
        assertEquals("Charger |\n00:11:22:33:44:55", ((TextView) lay.getChildAt(0)).getText().toString());

        // rescanning clears the rows and lists the charger once again
        dialog.getCancelTv().performClick();
        assertEquals(0, lay.getChildCount());
        Phone.waitFor("the charger's row again", () -> lay.getChildCount() == 1);

        lay.getChildAt(0).performClick();
        Phone.waitFor("the cover screen to close", cover::isFinishing);
        // Picking a row closes the scan dialog and finishes the cover screen, and follow then
        // requires MainActivity to have been started.
        assertTrue(!dialog.isShowing());
        Phone.follow(MainActivity.class);
    }

    @Test
    public void aChargerLostWhileConnectingIsToldAndTheListStays() {
        Phone.ready();
        Charger charger = new Charger("Charger", "00:11:22:33:44:55").powerOn();
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        SDialog dialog = (SDialog) ShadowDialog.getLatestDialog();
        LinearLayout lay = dialog.findViewById(R.id.lay);
        Phone.waitFor("the charger's row", () -> lay.getChildCount() == 1);
        lay.getChildAt(0).performClick();
        // out of reach before its services are found
        Phone.pass(100);
        charger.powerOff();
        Phone.pass(500);
        // The failure shows as a toast, and the connecting dialog (the latest one) is closed. The
        // scan dialog stays up for another pick.
        assertEquals(cover.getString(R.string.connectfail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialog.isShowing());
        assertFalse(cover.isFinishing());
    }

    @Test
    public void bluetoothOffAsksToEnableItAndARefusalIsToldOrAnEnableScans() {
        Phone.ready();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        // With the adapter off, the screen starts the system enable request for a result instead
        // of scanning.
        Intent ask = shadowOf(cover).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());

        // The same request is answered twice: cancel gives the not-open toast, and OK then starts
        // the scan dialog.
        shadowOf(cover).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(cover.getString(R.string.bluetooth_not_open), ShadowToast.getTextOfLatestToast());

        shadowOf(cover).receiveResult(ask, Activity.RESULT_OK, null);
        Phone.pass(50);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhoneWithoutBluetoothOrLeSaysSo() {
        Application app = Phone.ready();
        // Without the LE feature the toast says Bluetooth is not supported. Without an adapter it
        // says Bluetooth is not available, and no dialog is shown.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        assertEquals(cover.getString(R.string.not_support_bluetooth), ShadowToast.getTextOfLatestToast());

        Phone.ready();
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Robolectric.buildActivity(CoverActivity.class).setup();
        assertEquals(cover.getString(R.string.bluetooth_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedPermissionsShowTheRationale() {
        Application app = Phone.ready();
        shadowOf(app).denyPermissions(Phone.PERMISSIONS);
        Robolectric.buildActivity(CoverActivity.class).setup();
        PermissionActivity ask = Phone.follow(PermissionActivity.class);
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested permission
        // is answered as granted.
        ask.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // all granted: the scan dialog opens
        Phone.pass(50);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Robolectric.buildActivity(CoverActivity.class).setup();
        ask = Phone.follow(PermissionActivity.class);
        int[] denied = new int[asked.length];
        // Every entry set to PERMISSION_DENIED makes the screen show the rationale toast instead
        // of scanning.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(1, asked, denied);
        assertEquals(app.getString(R.string.permission_rationale), ShadowToast.getTextOfLatestToast());
    }
}
