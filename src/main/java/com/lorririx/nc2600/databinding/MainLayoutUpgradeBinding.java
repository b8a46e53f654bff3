/*
 * Abstract base for the binding of the update dialog content. It exposes the root layout as lay,
 * fixed at construction, and holds the MainViewModel that subclasses store through setViewModel;
 * getViewModel returns it, or null before one is set.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.module.main.MainViewModel;

/**
 * Binding for main_layout_upgrade, the content of the firmware update dialog.
 */
public abstract class MainLayoutUpgradeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout lay;
    @Bindable
    protected MainViewModel mViewModel;

    protected MainLayoutUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout lay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lay = lay;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
