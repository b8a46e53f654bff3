/*
 * Display helpers for charger items: capacity in mAh, current converted from mA to one-decimal
 * amps (1500 gives 1.5A), and a visibility and a background chosen from the item's model and a
 * balance value.
 */
package com.lorririx.nc2600.utils;

import android.view.View;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.bean.ChargerBean;

public class ChargerUtil {
    public static String getCapacity(int capacity){
        return String.format("%dmAh",capacity);
    }

    public static String getElectricity(int electricity){
        return String.format("%.1fA",(float) electricity / 1000f);
    }

    /**
     * Model 1 shows balance 0 or 1, model 0 shows only 0, model 2 only 2, model 3 only 1, and
     * model 4 shows everything except 2. Any other model is always visible.
     */
    public static int isVisi(ChargerBean item, int balance) {
        switch (item.getModel()) {
            case 1:
                return balance == 0 || balance == 1 ? View.VISIBLE : View.GONE;
            case 0:
                return balance == 0 ? View.VISIBLE : View.GONE;
            case 2:
                return balance == 2 ? View.VISIBLE : View.GONE;
            case 3:
                return balance == 1 ? View.VISIBLE : View.GONE;
            case 4:
                return balance == 2 ? View.GONE : View.VISIBLE;
        }
        return View.VISIBLE;
    }

    /**
     * Model 1 gives bg2 for balance 0 and bg4 otherwise. Model 4 gives bg2, bg3 or bg4 for balance
     * 0, 1 or anything else. All other models get bg1.
     */
    public static int getBg(ChargerBean item, int balance) {
        int resId = R.drawable.bg1;
        switch (item.getModel()) {
            case 1:
                return balance == 0 ? R.drawable.bg2 : R.drawable.bg4;
            case 0:
                return R.drawable.bg1;
            case 4:
                switch (balance) {
                    case 0:
                        return R.drawable.bg2;
                    case 1:
                        return R.drawable.bg3;
                    default:
                        return R.drawable.bg4;
                }
        }
        return resId;
    }
}
