/*
 * Abstract base for the toolbar binding: it holds the ToolbarViewModel set through
 * setToolbarViewModel, and an including binding such as the detail screen's passes in its model's
 * toolbarViewModel.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.view.ToolbarViewModel;

/**
 * Base binding for layout_toolbar, which every screen includes.
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
    @Bindable
    protected ToolbarViewModel mToolbarViewModel;

    protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);

    @Nullable
    public ToolbarViewModel getToolbarViewModel() {
        return mToolbarViewModel;
    }
}
