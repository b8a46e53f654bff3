package com.dorbero.nc2600;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import standin.Charger;
import standin.Phone;

/**
 * Drives the old version as its user does.
 */
class OldScreens {

    /**
     * Drops what an earlier run in this JVM left in Config: the BLE thread, the chargers found and
     * the slots' readings.
     */
    static void reset() {
        if (Config.bleThread != null && Config.bleThread.getHandler() != null) {
            // Stops the earlier run's BLE thread, so it cannot answer into this run's Config.
            Config.bleThread.getHandler().getLooper().quitSafely();
        }
        Config.bleThread = null;
        Config.nc2600s.clear();
        Config.flagItem = 0;
        Config.detailBid = 0;
        Config.mBluetoothService = null;
        Config.mBluetoothAdapter = null;
        // Only these readings are zeroed; the curve arrays such as voltageArray keep their values.
        for (int[] slots : new int[][]{Config.batteryMode, Config.batteryExist, Config.batteryNowDoing, Config.batterymAh,
                Config.batteryWorktime, Config.batteryVoltage, Config.batteryCurrent, Config.batteryTemp}) {
            Arrays.fill(slots, 0);
        }
    }

    static Charger charger() {
        Charger charger = new Charger("Charger", "00:11:22:33:44:66");
        // Slot 0 charges at 1350 mV, 1000 mA and 500 mAh with four curve samples; slot 2 cycles at
        // 1280 mV; the other slots stay empty.
        charger.insert(0, 0, 1, 1350, 1000, 500, 1300, 1310, 1320, 1330);
        charger.insert(2, 4, 2, 1280, 500, 1900, 1250, 1260, 1270, 1280);
        charger.slots[2].type = 2;
        return charger;
    }

    /**
     * From the old CoverActivity: the scan, the list, the charger picked (the others found before
     * it), the main page with the slots read.
     */
    static MainActivity openMain(Charger charger, Charger... others) throws ClassNotFoundException {
        reset();
        Phone.ready();
        Phone.bindable(BluetoothLeService.class);
        for (Charger other : others) {
            other.powerOn();
        }
        // The others power on 10 ms earlier, so they are listed first and the charger sits at
        // index others.length.
        Phone.pass(10);
        charger.powerOn();
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        Phone.pass(100);
        Phone.startServices();
        // The progress dialog of the scan gives way to the list once the scan ends.
        Phone.waitFor("the list of chargers", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(others.length);
        Phone.waitFor("the main page", () -> shadowOf(cover).peekNextStartedActivity() != null);
        MainActivity main = Phone.follow(MainActivity.class);
        Phone.waitFor("the slots", () -> Config.batteryVoltage[0] == charger.slots[0].voltage
                && Config.batteryVoltage[2] == charger.slots[2].voltage);
        // Over a second, so a once-a-second refresh has run before the test reads the page.
        Phone.pass(1100);
        return main;
    }
}
