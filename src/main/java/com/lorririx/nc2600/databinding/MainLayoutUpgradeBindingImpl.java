/*
 * Keeps the progress view's angle in step with the main view model. Setting the model, or a change
 * of its angle value, sets a dirty bit and requests a rebind. executeBindings then reads the
 * current angle, registers a listener on it, and passes it to the FirmwareUpdateView through its
 * setAngle adapter.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementation for main_layout_upgrade: the progress ring follows viewModel.angle.
 */
public class MainLayoutUpgradeBindingImpl extends MainLayoutUpgradeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.lorririx.nc2600.view.FirmwareUpdateView mboundView1;

    public MainLayoutUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MainLayoutUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root layout in slot 0 is handed to the base as lay, and slot 1 is the progress view.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.lay.setTag(null);
        this.mboundView1 = (com.lorririx.nc2600.view.FirmwareUpdateView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 forces the first pass to write the angle.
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
        if (com.lorririx.nc2600.BR.viewModel == variableId) {
            setViewModel((com.lorririx.nc2600.module.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorririx.nc2600.module.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting bit 1 alone is enough, since the single read branch tests 0x7, which covers
            // every bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lorririx.nc2600.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    // Only the angle value is watched, so any change it reports sets bit 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so an angle change during this pass
            // marks the next one.
            mDirtyFlags = 0;
        }
        com.lorririx.nc2600.module.main.MainViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelAngle = null;
        int viewModelAngleGet = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.angle
                    viewModelAngle = viewModel.getAngle();
                }
                // Moves the listener from the previous model's angle to the current one; without a
                // model, no angle is watched.
                updateRegistration(0, viewModelAngle);
                // With no model the angle stays 0, so the view is set to 0 rather than left at its
                // old value.
                if (viewModelAngle != null) {
                    // read viewModel.angle.get()
                    viewModelAngleGet = viewModelAngle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Both branches test the same mask, so the view always gets the value read above.
            com.lorririx.nc2600.binding.firmwareupdateview.ViewAdapter.setAngle(this.mboundView1, viewModelAngleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.angle
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
