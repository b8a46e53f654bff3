/*
 * Abstract base for the detail screen binding: it holds the DetailViewModel that subclasses store
 * through setViewModel, and getViewModel returns it, or null before one is set.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.module.detail.DetailViewModel;

/**
 * Base binding for detail_activity.
 */
public abstract class DetailActivityBinding extends ViewDataBinding {
    @Bindable
    protected DetailViewModel mViewModel;

    protected DetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable DetailViewModel viewModel);

    @Nullable
    public DetailViewModel getViewModel() {
        return mViewModel;
    }
}
