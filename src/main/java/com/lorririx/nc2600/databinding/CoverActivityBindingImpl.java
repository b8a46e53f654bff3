/*
 * Concrete binding for cover_activity that wires only the root RelativeLayout. It stores the view
 * model and config given to its setters, but it registers no observed fields and never writes any
 * value into a view. Its executeBindings only clears the dirty flag.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CoverActivityBindingImpl extends CoverActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no includes and no views looked up by id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CoverActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: mapBindings returns only the root view, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CoverActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.startlayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x4, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten with 0x4 rather than OR-ed, then a rebind is
                // requested.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (com.lorririx.nc2600.BR.viewModel == variableId) {
            setViewModel((com.lorririx.nc2600.module.cover.CoverActivityViewModel) variable);
        }
        else if (com.lorririx.nc2600.BR.config == variableId) {
            setConfig((com.lorririx.nc2600.app.Config) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorririx.nc2600.module.cover.CoverActivityViewModel ViewModel) {
        // Only the field is stored: no dirty bit, notification or rebind follows, so a later
        // change shows up nowhere in the views.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setConfig(@Nullable com.lorririx.nc2600.app.Config Config) {
        this.mConfig = Config;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
