/*
 * Checks the helpers that turn raw charger bytes and readings into display strings against fixed
 * expected text. It also checks, for each of five modes, which of the four rows of a charger bean
 * are visible and which background each row uses.
 */
package com.lorririx.nc2600.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.bean.ChargerBean;

import org.junit.Test;

public class FormatsTest {

    @Test
    public void settingValuesShowOffForZero() {
        assertEquals("60\u2103", SettingUtil.getTemp(60));
        // A byte of 0 reads as OFF for voltage, trickle and time; (byte) 150 is -106 in Java, so
        // the expected 1.50V shows that getVol reads the byte as unsigned.
        assertEquals("OFF", SettingUtil.getVol((byte) 0));
        assertEquals("1.50V", SettingUtil.getVol((byte) 150));
        assertEquals("OFF", SettingUtil.getTrickle((byte) 0));
        assertEquals("20mA", SettingUtil.getTrickle((byte) 20));
        // 60 shows as 50mA, so the trickle text is not always the raw value.
        assertEquals("50mA", SettingUtil.getTrickle((byte) 60));
        assertEquals("OFF", SettingUtil.getTime((byte) 0));
        assertEquals("30min", SettingUtil.getTime((byte) 30));
        // The red limit lies between 165 and 166; both bytes are negative in Java, so it is
        // compared unsigned.
        assertTrue(SettingUtil.isChargeRed((byte) 166));
        assertFalse(SettingUtil.isChargeRed((byte) 165));
    }

    @Test
    public void batteryReadingsShowTheirUnits() {
        // The Fahrenheit half is derived: 25 × 9 / 5 + 32 = 77.
        assertEquals("25\u2103/77\u2109", BatteryUtil.getTemp(25));
        assertEquals("4.20V", BatteryUtil.getVoltage(4200));
        assertEquals("1.50A", BatteryUtil.getElectric(1500));
        assertEquals("120m\u03A9", BatteryUtil.getBatres(120));
        assertEquals("2000mAh", ChargerUtil.getCapacity(2000));
        // For the same 1500 mA, getElectricity prints one decimal while BatteryUtil.getElectric
        // prints two.
        assertEquals("1.5A", ChargerUtil.getElectricity(1500));
    }

    @Test
    public void chargerRowsShowAndColourByMode() {
        // rows: 0 charge current, 1 discharge current, 2 capacity, 3 cycles
        int[][] visible = {{1, 0, 0, 0}, {1, 1, 0, 0}, {0, 0, 1, 0}, {0, 1, 0, 0}, {1, 1, 0, 1}};
        // Indexed by mode and then row, like visible: modes 1 and 4 put bg2 on row 0 and bg3 or
        // bg4 on the later rows, and the other modes use bg1 throughout.
        int[][] backgrounds = {{R.drawable.bg1, R.drawable.bg1, R.drawable.bg1, R.drawable.bg1},
                {R.drawable.bg2, R.drawable.bg4, R.drawable.bg4, R.drawable.bg4},
                {R.drawable.bg1, R.drawable.bg1, R.drawable.bg1, R.drawable.bg1},
                {R.drawable.bg1, R.drawable.bg1, R.drawable.bg1, R.drawable.bg1},
                {R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg4}};
        ChargerBean bean = new ChargerBean();
        // One bean is reused across all five modes, so any value left over from an earlier mode
        // shows up as a failure named by its mode and row.
        for (int mode = 0; mode < 5; mode++) {
            bean.setModel(mode);
            for (int row = 0; row < 4; row++) {
                assertEquals("mode " + mode + " row " + row, visible[mode][row] == 1 ? View.VISIBLE : View.GONE, ChargerUtil.isVisi(bean, row));
                assertEquals("mode " + mode + " row " + row, backgrounds[mode][row], ChargerUtil.getBg(bean, row));
            }
        }
    }
}
