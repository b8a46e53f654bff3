/*
 * Binds an int resource id through the setBackground attribute to View.setBackgroundResource on
 * any view.
 */
package com.lorririx.nc2600.binding.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class ViewAdapter {
    @BindingAdapter(value = "setBackground")
    public static void setBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
