/*
 * Binds the toolbar views to a ToolbarViewModel. Setting the model, or a change in one of its five
 * observable fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the bits, rereads only the values whose bits are set, and writes them to the title,
 * the right text, the three visibilities and the three click commands. Each observable it reads is
 * registered under a local id from 0 to 4.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the toolbar: the title, the left icon, the right text and the right icon, their
 * visibilities and their click commands.
 */
public class LayoutToolbarBindingImpl extends LayoutToolbarBinding  {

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
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;

    public LayoutToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five fields are tracked: titleText, rightText, and the right text, right icon and left
        // icon visibility values, in that id order.
        super(bindingComponent, root, 5);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 6 is the full-refresh bit; every mask in executeBindings includes it, so the
                // first pass after construction writes every view.
                mDirtyFlags = 0x40L;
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
        if (com.lorririx.nc2600.BR.toolbarViewModel == variableId) {
            setToolbarViewModel((com.lorririx.nc2600.view.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarViewModel(@Nullable com.lorririx.nc2600.view.ToolbarViewModel ToolbarViewModel) {
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            // Bit 5 appears in every mask, so a new or null model makes the next pass reread and
            // rewrite all eight values.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.lorririx.nc2600.BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every field is an observable value of the model, so any change of it marks its own bit
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    // A field with id n sets bit 1 << n; a change of leftIconVisibleObservable (id
                    // 4), for example, sets 0x10, which only the 0x70 branches test.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change during this pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorririx.nc2600.view.ToolbarViewModel toolbarViewModel = mToolbarViewModel;
        java.lang.String titleText = null;
        java.lang.String rightText = null;
        int rightTextVisible = 0;
        int rightIconVisible = 0;
        int leftIconVisible = 0;
        com.lorririx.mylibrary.command.BindingCommand backOnClick = null;
        com.lorririx.mylibrary.command.BindingCommand rightTextOnClick = null;
        com.lorririx.mylibrary.command.BindingCommand rightIconOnClick = null;

        // 0x61 matches a change of titleText itself (bit 0), a new model (bit 5) or a full refresh
        // (bit 6).
        if ((dirtyFlags & 0x61L) != 0) {
                // read toolbarViewModel.titleText
                androidx.databinding.ObservableField<java.lang.String> field = toolbarViewModel != null ? toolbarViewModel.titleText : null;
                // Moves the listener for local id 0 to the current titleText field, so after a
                // model swap only the new field triggers rebinds.
                updateRegistration(0, field);
                titleText = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
                // read toolbarViewModel.rightText
                androidx.databinding.ObservableField<java.lang.String> field = toolbarViewModel != null ? toolbarViewModel.rightText : null;
                updateRegistration(1, field);
                rightText = field != null ? field.get() : null;
        }
        if ((dirtyFlags & 0x64L) != 0) {
                // read toolbarViewModel.rightTextVisibleObservable
                androidx.databinding.ObservableInt field = toolbarViewModel != null ? toolbarViewModel.rightTextVisibleObservable : null;
                updateRegistration(2, field);
                // Without a model each visibility falls back to 0, which is View.VISIBLE, so the
                // views show rather than hide.
                rightTextVisible = field != null ? field.get() : 0;
        }
        if ((dirtyFlags & 0x68L) != 0) {
                // read toolbarViewModel.rightIconVisibleObservable
                androidx.databinding.ObservableInt field = toolbarViewModel != null ? toolbarViewModel.rightIconVisibleObservable : null;
                updateRegistration(3, field);
                rightIconVisible = field != null ? field.get() : 0;
        }
        if ((dirtyFlags & 0x70L) != 0) {
                // read toolbarViewModel.leftIconVisibleObservable
                androidx.databinding.ObservableInt field = toolbarViewModel != null ? toolbarViewModel.leftIconVisibleObservable : null;
                updateRegistration(4, field);
                leftIconVisible = field != null ? field.get() : 0;
        }
        // The three click commands have no change listener, so they are picked up only when the
        // model is set or on a full refresh; reassigning these fields later goes unseen until
        // then.
        if ((dirtyFlags & 0x60L) != 0 && toolbarViewModel != null) {
                backOnClick = toolbarViewModel.backOnClick;
                rightTextOnClick = toolbarViewModel.rightTextOnClick;
                rightIconOnClick = toolbarViewModel.rightIconOnClick;
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {
            // View 1 is the left icon, view 2 the title, view 3 the right text and view 4 the
            // right icon, as the branches below write them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, titleText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, rightText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The right text's visibility and its text come from separate fields, so either can
            // change without rewriting the other.
            this.mboundView3.setVisibility(rightTextVisible);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.mboundView4.setVisibility(rightIconVisible);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView1.setVisibility(leftIconVisible);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The left icon triggers backOnClick; with no model, all three commands are null and
            // are passed as such.
            com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.mboundView1, backOnClick, false);
            com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.mboundView3, rightTextOnClick, false);
            com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.mboundView4, rightIconOnClick, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarViewModel.titleText
        flag 1 (0x2L): toolbarViewModel.rightText
        flag 2 (0x4L): toolbarViewModel.rightTextVisibleObservable
        flag 3 (0x8L): toolbarViewModel.rightIconVisibleObservable
        flag 4 (0x10L): toolbarViewModel.leftIconVisibleObservable
        flag 5 (0x20L): toolbarViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
