/*
 * Abstract base for the main screen binding. It exposes the battery row and the update view as
 * final fields fixed at construction. It also holds the MainViewModel that subclasses store
 * through setViewModel; getViewModel returns it, or null before one is set.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.module.main.MainViewModel;

/**
 * Base binding for main_activity: the battery row and the update link, plus the view model.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout batteryLay;
    @NonNull
    public final TextView update;
    @Bindable
    protected MainViewModel mViewModel;

    /**
     * The subclass passes both views in from its bound view array, and they never change
     * afterwards.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout batteryLay, TextView update) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryLay = batteryLay;
        this.update = update;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
