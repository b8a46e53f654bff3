/*
 * Formats raw battery readings for display. Milli-units become volts or amps with two decimals,
 * and resistance is shown in milliohms. Temperature is shown in Celsius plus Fahrenheit, computed
 * as 1.8×C+32 and truncated, so 25 gives 25°C/77°F.
 */
package com.lorririx.nc2600.utils;

public class BatteryUtil {
    public static String getTemp(int temp){
        return String.format("%d\u2103/%d\u2109",temp,(int)(1.8 * temp + 32));
    }

    public static String getVoltage(int voltage){
        return String.format("%.2fV",(float)voltage / 1000);
    }

    public static String getElectric(int electric){
        return String.format("%.2fA",(float)electric / 1000f);
    }

    public static String getBatres(int batres){
        return String.format("%dm\u03A9",batres);
    }
}
