/*
 * Binds a BatteryInfo to a MainDeviceInfoView through the setBatteryInfo attribute.
 */
package com.lorririx.nc2600.binding.mainDeviceInfoView;

import androidx.databinding.BindingAdapter;

import com.lorririx.nc2600.bean.BatteryInfo;
import com.lorririx.nc2600.view.MainDeviceInfoView;

public class ViewAdapter {
    @BindingAdapter(value = "setBatteryInfo")
    public static void setBatteryInfo(MainDeviceInfoView mainDeviceInfoView, BatteryInfo info) {
        // Identity check, not equals: the same object is not reapplied, but any other instance,
        // including null, is.
        if (mainDeviceInfoView.getInfo() == info) return;
        mainDeviceInfoView.setBatteryInfo(info);
    }

}
