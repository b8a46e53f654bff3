/*
 * Formats setting values for display. A zero voltage, trickle or time shows as OFF, and voltages
 * are read as unsigned hundredths of a volt.
 */
package com.lorririx.nc2600.utils;

public class SettingUtil {
    public static String getTemp(int temp){
        return String.format("%d\u2103",temp);
    }

    public static String getVol(byte vol){
        if (vol == 0)
            return "OFF";
        // The mask reads the byte unsigned, so (byte)200, which is -56 signed, becomes 200 and
        // shows as 2.00V.
        int v = (vol & 0xFF);
        return String.format("%.2fV",(float) v / 100f);
    }

    public static String getTrickle(byte ttv){
        if (ttv == 0)
            return "OFF";
        // Trickle values above 50 are shown as 50mA.
        if (ttv > 50)
            ttv = 50;
        return String.format("%dmA",ttv);
    }

    public static String getTime(byte time){
        if (time == 0)
            return "OFF";
        return String.format("%dmin",time);
    }

    public static boolean isChargeRed(byte vol){
        // Red above an unsigned 165, which is above 1.65V on getVol's scale.
        return (vol & 0xFF) > 165;
    }
}
