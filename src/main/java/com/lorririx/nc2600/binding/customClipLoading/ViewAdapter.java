/*
 * Binds a BatteryInfo to a CustomClipLoading view through the setBatteryInfo attribute.
 */
package com.lorririx.nc2600.binding.customClipLoading;

import androidx.databinding.BindingAdapter;

import com.lorririx.nc2600.bean.BatteryInfo;
import com.lorririx.nc2600.view.CustomClipLoading;

public class ViewAdapter {
    @BindingAdapter(value = "setBatteryInfo")
    public static void setBatteryInfo(CustomClipLoading customClipLoading, BatteryInfo info) {
        // Only the first non-null info is applied; once the view holds one, later bound values are
        // ignored.
        if (customClipLoading.getInfo() != info && customClipLoading.getInfo() == null) {
            customClipLoading.setBatteryInfo(info);
        }
    }

}
