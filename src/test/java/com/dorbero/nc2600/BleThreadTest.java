/*
 * Tests the BLE thread against one connected charger: commands go to the thread's handler as
 * messages, and the 20-byte frame it writes is read back from the charger's write characteristic.
 * Replies are fed in as message 1003 carrying EXTRA_DATA pieces, and their effect is checked in
 * Config's slot arrays. connectedCharger runs before every test, clears what earlier tests left,
 * registers the charger and starts the thread, waiting for its handler before any test sends.
 * Expected frames are built by frame(), which computes the checksum itself.
 */
package com.dorbero.nc2600;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class BleThreadTest {
    private BluetoothGattCharacteristic write;

    @Before
    public void connectedCharger() {
        OldScreens.reset();
        Phone.ready();
        Config.nc2600 charger = new Config.nc2600();
        // The tests read frames back from write, so the charger is registered as connected (state
        // 2) and given this characteristic.
        charger.connectionState = 2;
        write = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        charger.mGattWrite = write;
        Config.nc2600s.add(charger);
        Config.mBluetoothService = Robolectric.buildService(BluetoothLeService.class).create().get();
        Config.bleThread = new BleThread(RuntimeEnvironment.getApplication());
        Config.bleThread.start();
        // The handler only exists once the thread is running, so sending before this wait would
        // hit a null handler.
        Phone.waitFor("the BLE thread", () -> Config.bleThread.getHandler() != null);
    }

    /** The frame the BLE thread writes after what. */
    private byte[] sent(int what) {
        // Clearing the value first lets the wait tell the new frame from one written by an earlier
        // step.
        write.setValue((byte[]) null);
        Config.bleThread.getHandler().sendEmptyMessage(what);
        Phone.waitFor("a frame", () -> write.getValue() != null);
        return write.getValue();
    }

    private static byte[] frame(int... bytes) {
        byte[] f = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            f[i] = (byte) bytes[i];
        }
        int sum = 0;
        // Byte 19 is the low byte of the signed sum of bytes 0 to 18; for frame(0x0F, 0x55, 2)
        // that is 15 + 85 + 2 = 102, stored as 0x66.
        for (int i = 0; i < 19; i++) {
            sum += f[i];
        }
        f[19] = (byte) sum;
        return f;
    }

    private static void receive(byte[] piece) {
        Message message = Config.bleThread.getHandler().obtainMessage(1003);
        Bundle data = new Bundle();
        data.putByteArray("EXTRA_DATA", piece);
        message.setData(data);
        message.sendToTarget();
    }

    @Test
    public void statusAndSettingsFrames() {
        write.setValue((byte[]) null);
        // getStatus is called directly rather than by message, yet its frame still arrives through
        // write.
        BleThread.getStatus(0, 2);
        Phone.waitFor("a frame", () -> write.getValue() != null);
        assertArrayEquals(frame(0x0F, 0x55, 2), write.getValue());

        // Config holds the voltages in mV
        Config.system_v = 7;
        Config.system_voltage = 900;
        Config.system_cutv = 1500;
        Config.system_temp = 60;
        Config.system_trickle = 20;
        // The settings frame carries system_v as is, system_voltage over 100 (900 to 9),
        // system_cutv over 10 (1500 to 150), then temperature and trickle unchanged.
        assertArrayEquals(frame(0x0F, 0x0A, 7, 9, 150, 60, 20), sent(1011));
        assertArrayEquals(frame(0x0F, 0x0B), sent(1009));
        assertArrayEquals(frame(0x0F, 0x58), sent(1015));
    }

    @Test
    public void batterySettingsSendWhatTheModeUses() {
        Config.setToAll = false;
        Config.nowBattery = 2;
        Config.charge_current = 1500;
        Config.refresh_charge = 1000;
        Config.refresh_discharge = 500;
        Config.breakin_capacity = 2000;
        Config.discharge_current = 700;
        Config.cycle_charge = 1200;
        Config.cycle_discharge = 600;
        Config.cycletimes = 3;
        // Byte 2 is the slot (nowBattery 2), byte 3 the mode; each mode then carries only its own
        // values big-endian, e.g. charge current 1500 as 0x05 0xDC in bytes 6-7, refresh 1000 and
        // 500 as 0x03E8 and 0x01F4, cycle 1200 and 600 followed by the count 3.
        int[][] expected = {
                {0x0F, 0x11, 2, 0, 0, 0, 0x05, 0xDC},
                {0x0F, 0x11, 2, 1, 0, 0, 0x03, 0xE8, 0x01, 0xF4},
                {0x0F, 0x11, 2, 2, 0x07, 0xD0},
                {0x0F, 0x11, 2, 3, 0, 0, 0, 0, 0x02, 0xBC},
                {0x0F, 0x11, 2, 4, 0, 0, 0x04, 0xB0, 0x02, 0x58, 3},
        };
        for (int mode = 0; mode < 5; mode++) {
            Config.modeid = mode;
            assertArrayEquals("mode " + mode, frame(expected[mode]), sent(1013));
        }
        Config.setToAll = true;
        // With setToAll the slot byte becomes 4 instead of the chosen slot.
        assertEquals(4, sent(1013)[2]);
    }

    @Test
    public void aStatusReplyAndACurveInThirteenPiecesAreRead() {
        final List<Integer> curves = new ArrayList<>();
        Config.detailHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each curve message is recorded as what * 10 + arg1, so waiting for 10193 means
                // what 1019 with arg1 3.
                curves.add(msg.what * 10 + msg.arg1);
            }
        };
        // Slot 1's reply: 0x01F4 is 500 mAh, 0x0546 1350 mV, 0x03E8 1000 mA, then work time 90,
        // temperature 30, cycle count 2 and 40 in the last two bytes; from 0x82 both batteryMode
        // and batteryExist are expected to be 2.
        receive(frame(0x0F, 0x55, 1, 0x82, 1, 0x01, 0xF4, 0x05, 0x46, 0x03, 0xE8, 0, 90, 30, 2, 0, 40));
        // The reply is handled on the BLE thread, so its result is waited for rather than read at
        // once.
        Phone.waitFor("the status", () -> Config.batteryVoltage[1] == 1350);
        assertEquals(2, Config.batteryMode[1]);
        assertEquals(2, Config.batteryExist[1]);
        assertEquals(1, Config.batteryNowDoing[1]);
        assertEquals(500, Config.batterymAh[1]);
        assertEquals(1000, Config.batteryCurrent[1]);
        assertEquals(90, Config.batteryWorktime[1]);
        assertEquals(30, Config.batteryTemp[1]);
        assertEquals(2, Config.batteryCycleCount[1]);
        assertEquals(40, Config.batterySinglecell[1]);

        byte[] curve = new byte[260];
        curve[0] = 0x0F;
        curve[1] = 0x56;
        curve[2] = 3;
        curve[4] = 30;
        // a full history: 120 samples from 1120 mV up in steps of 2 mV
        for (int i = 0; i < 120; i++) {
            curve[5 + 2 * i] = (byte) ((1120 + 2 * i) >> 8);
            curve[6 + 2 * i] = (byte) (1120 + 2 * i);
        }
        // Thirteen pieces of 20 bytes rebuild the 260-byte reply in order.
        for (int i = 0; i < 260; i += 20) {
            receive(Arrays.copyOfRange(curve, i, i + 20));
        }
        Phone.waitFor("the curve", () -> curves.contains(10193));
        assertEquals(1120f, Config.voltageArray[3][0], 0);
        // the last samples come in the last piece
        assertEquals(1354f, Config.voltageArray[3][117], 0);
        assertEquals(1358f, Config.voltageArray[3][119], 0);
        // Byte 4 of 30 comes back as 30000 in getTime.
        assertEquals(30000, Config.getTime[3]);
        assertTrue(Config.needgetVoltage[3]);
    }

    @Test
    public void aSlotsSampleIsItsOwnVoltage() {
        Config.detailHandler = new Handler(Looper.getMainLooper());
        byte[] curve = new byte[260];
        curve[0] = 0x0F;
        curve[1] = 0x56;
        curve[2] = 3;
        curve[4] = 1;
        curve[5] = 0x04;
        curve[6] = (byte) 0xB0;
        for (int i = 0; i < 260; i += 20) {
            receive(Arrays.copyOfRange(curve, i, i + 20));
        }
        // Both the flag and the first sample of 1200 are waited for, so the curve is stored before
        // the status replies below arrive.
        Phone.waitFor("the curve", () -> Config.needgetVoltage[3] && Config.voltageArray[3][0] == 1200);
        // slot 3 working at 1400 mV, then slot 1's status before slot 3's sample is due
        receive(frame(0x0F, 0x55, 3, 0x40, 1, 0, 0, 0x05, 0x78));
        // Slot 1 reports 0x0546 = 1350 mV last; slot 3's next sample must still be its own 0x0578
        // = 1400.
        receive(frame(0x0F, 0x55, 1, 0x40, 1, 0, 0, 0x05, 0x46));
        Phone.waitFor("slot 3's sample", () -> Config.voltageArray[3][1] != 0);
        assertEquals(1400f, Config.voltageArray[3][1], 0);
    }

    @Test
    public void readingsAreFormattedForThePage() {
        assertEquals("1.35", MainActivity.getThree(1350));
        assertEquals("0.95", MainActivity.getThree(950));
        assertEquals("0.00", MainActivity.getThree(0));
        // Three significant figures: 12345 mV gives 12.3, while readings under 10 V keep two
        // decimals.
        assertEquals("12.3", MainActivity.getThree(12345));
        // 3725 seconds are 1 h, 2 min and 5 s.
        assertEquals("01:02:05", MainActivity.getTimeFt(3725));
        // 25 degrees Celsius times 9/5 plus 32 gives 77.
        assertEquals("77\u2109", Config.CelsiusToFahrenheit(25));
        assertEquals("32\u2109", Config.CelsiusToFahrenheit(0));
    }
}
