/*
 * Binds an angle to a FirmwareUpdateView, first sizing it from its layout params if it is not yet
 * scaled.
 */
package com.lorririx.nc2600.binding.firmwareupdateview;

import androidx.databinding.BindingAdapter;

import com.lorririx.nc2600.view.FirmwareUpdateView;

public class ViewAdapter {
    @BindingAdapter(value = {"setAngle"})
    public static void setAngle(FirmwareUpdateView view, int angle) {
        // Scaling is done before the first angle is set, using the width and height from the
        // layout params.
        if (!view.isScale()) {
            view.setScale(view.getLayoutParams().width, view.getLayoutParams().height);
        }
        view.setAngle(angle);
    }

}
