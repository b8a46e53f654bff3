/*
 * Binds a repeatListener attribute to a LongPressButton, always passing 100L as the repeat
 * interval argument.
 */
package com.lorririx.nc2600.binding.longpressbutton;

import androidx.databinding.BindingAdapter;

import com.lorririx.nc2600.view.LongPressButton;

public class ViewAdapter {
    @BindingAdapter(value = {"repeatListener"})
    public static void setRepeatListener(LongPressButton button, LongPressButton.RepeatListener repeatListener) {
        button.setRepeatListener(repeatListener, 100L);
    }
}
