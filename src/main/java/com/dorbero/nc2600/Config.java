package com.dorbero.nc2600;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorririx.nc2600.bean.DeviceInfo;

import java.util.ArrayList;

/**
 * State shared by the screens, the BLE thread and the services: the chargers found, the four
 * slots' last status, the settings being edited with their bounds, and the handlers that take
 * each screen's messages.
 */
public class Config {

    /**
     * A charger found by the scan: the same thing as DeviceInfo.
     */
    public static class nc2600 extends DeviceInfo {
    }

    /**
     * The index in this list is the item number that BluetoothLeService and the messages' arg1
     * use.
     */
    public static ArrayList<nc2600> nc2600s = new ArrayList<>();
    // the charger picked in the list
    public static int flagItem = 0;

    public static BluetoothAdapter mBluetoothAdapter;
    public static BluetoothLeService mBluetoothService;
    public static BleThread bleThread;

    public static Handler coverHandler;
    public static Handler mainHandler;
    public static Handler detailHandler;
    public static Handler batterySetHandler;
    public static Handler systemSetHandler;

    // per slot, from the last 0x55 reply
    public static int[] batteryMode = new int[4];
    // 0 none, 1 AA, 2 AAA
    public static int[] batteryExist = new int[4];
    /**
     * Like the arrays above, indexed by slot 0 to 3.
     */
    public static int[] batteryNowDoing = new int[4];
    public static int[] batterymAh = new int[4];
    public static int[] batteryWorktime = new int[4];
    public static int[] batteryVoltage = new int[4];
    public static int[] batteryCurrent = new int[4];
    public static int[] batteryTemp = new int[4];
    public static int[] batteryCycleCount = new int[4];
    public static int[] batterySinglecell = new int[4];

    // voltage curves in mV, 120 points a slot, and the sample interval in ms
    public static float[][] voltageArray = new float[4][120];
    public static int[] getTime = new int[4];
    public static boolean[] isFirstgetVoltage = {true, true, true, true};
    public static boolean[] needgetVoltage = new boolean[4];
    public static float[] yMax = new float[4];
    public static float[] yMin = new float[4];
    // origin of the curve's axes in VoltageView, in pixels; widths from 720 keep the 64-pixel
    // label steps that this origin fits
    public static int XPoint = 103;
    public static int YPoint = 332;

    // the slot shown on the detail page and the slot being set
    public static int detailBid = 0;
    public static int nowBattery = 0;
    public static boolean backTo = false;
    public static boolean setToAll = false;

    // battery settings: mode (index of R.array.batterymode), currents in mA, capacity in mAh
    public static int modeid = 0;
    /**
     * Each setting keeps its value with _min and _max bounds and a _scale. The defaults lie inside
     * the bounds, for example charge 200 mA within 100 to 2600.
     */
    public static float charge_current = 200, charge_current_min = 100, charge_current_max = 2600, charge_current_scale = 100;
    public static float last_charge_current = 200;
    public static float last_discharge_current = 100;
    public static float refresh_charge = 200, refresh_charge_min = 100, refresh_charge_max = 2600, refresh_charge_scale = 100;
    public static float refresh_discharge = 100, refresh_discharge_min = 100, refresh_discharge_max = 1000, refresh_discharge_scale = 100;
    public static float breakin_capacity = 500, breakin_cap_min = 500, breakin_cap_max = 3500, breakin_cap_scale = 100;
    public static float discharge_current = 100, discharge_current_min = 100, discharge_current_max = 1000, discharge_current_scale = 100;
    public static float cycle_charge = 200, cycle_charge_min = 100, cycle_charge_max = 2600, cycle_charge_scale = 100;
    public static float cycle_discharge = 100, cycle_discharge_min = 100, cycle_discharge_max = 1000, cycle_discharge_scale = 100;
    public static int cycletimes = 1, cycletimes_min = 1, cycletimes_max = 12, cycletimes_scale = 1;

    // system settings: delta V in mV, discharge and charge cut-off voltages in mV (the charger
    // sends them in 100 mV and 10 mV, and setSystemSet scales them back), temperature in degrees
    // C, trickle current in mA
    public static int system_v = 7, system_v_min = 3, system_v_max = 15, system_v_scale = 1;
    public static float system_voltage = 900, system_voltage_min = 500, system_voltage_max = 1000, system_voltage_scale = 100;
    public static int system_cutv = 1500, system_cutv_min = 1400, system_cutv_max = 1550;
    public static int system_temp = 60, system_temp_min = 55, system_temp_max = 70, system_temp_scale = 1;
    public static int system_trickle = 20, system_trickle_min = 0, system_trickle_max = 50;

    /**
     * Sends what to handler, or to the BLE thread when handler is null, with arg1 and the bytes
     * under "data".
     */
    public static void sendMsg(Handler handler, int what, int arg1, byte[] data) {
        // With a null handler, bleThread must already exist, or this throws NullPointerException.
        Handler target = handler != null ? handler : bleThread.getHandler();
        Message message = target.obtainMessage(what);
        message.arg1 = arg1;
        Bundle bundle = new Bundle();
        // data may be null; the bundle then holds null under "data".
        bundle.putByteArray("data", data);
        message.setData(bundle);
        target.sendMessage(message);
    }

    /**
     * For example 25 gives "77℉".
     */
    public static String CelsiusToFahrenheit(int celsius) {
        // The cast drops the fraction, so 37 gives 98.6, shown as 98℉.
        return (int) (1.8 * celsius + 32) + "\u2109";
    }

    // Margins of the main page's battery layers, in pixels for this screen's width: the tops are
    // indexed by the battery type (0 none, 1 AA, 2 AAA), the left margins by slot.
    private static int[] scaled(int... at720) {
        int[] px = new int[at720.length];
        for (int i = 0; i < at720.length; i++) {
            px[i] = at720[i] * CoverActivity.screenWidth / 720;
        }
        return px;
    }

    public static int[] batteryRedMTop() {
        // Index 0, no battery, is 0 at every width.
        return scaled(0, 380, 334);
    }

    public static int[] batteryDownMTop() {
        return scaled(0, 410, 364);
    }

    public static int[] batteryMidMTop() {
        return scaled(0, 50, 49);
    }

    public static int[] batteryUpMTop() {
        return scaled(0, 30, 30);
    }

    public static int[] batteryMLeft() {
        // The four slots lie 180 pixels apart at 720. At 1080 they become 27, 297, 567 and 837.
        return scaled(18, 198, 378, 558);
    }
}
