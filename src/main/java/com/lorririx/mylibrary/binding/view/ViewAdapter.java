package com.lorririx.mylibrary.binding.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.lorririx.mylibrary.command.BindingCommand;

public class ViewAdapter {
    /**
     * A click runs the command; a null command leaves the view without a click listener.
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, boolean isThrottleFirst) {
        if (clickCommand == null) {
            // Clearing removes a listener left by an earlier binding of the same view.
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCommand.execute();
            }
        });
    }
}
