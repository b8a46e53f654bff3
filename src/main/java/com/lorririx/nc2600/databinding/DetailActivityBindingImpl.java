/*
 * Binds the detail screen to a DetailViewModel. The setter and the observable callbacks set bits
 * in mDirtyFlags and request a rebind, and executeBindings later takes and clears those bits. It
 * then reads only the model values whose bits are set and pushes them to the chart, the battery
 * info view, the four slot buttons and the included toolbar. Each observable it reads is
 * registered under a local id from 0 to 2, so later changes mark the matching bit through
 * onFieldChange.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorririx.nc2600.R;

/**
 * Binds the detail screen: the toolbar include, four slot buttons that call selPot, the voltage
 * chart following datas and the readings of the current battery. The chosen slot's button shows
 * checkbox1, the others checkbox2.
 */
public class DetailActivityBindingImpl extends DetailActivityBinding implements com.lorririx.nc2600.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight bound slots in all; the toolbar include sits under the root layout at
        // index 0, and its binding lands in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"layout_toolbar"},
            new int[] {7},
            new int[] {com.lorririx.nc2600.R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.lorririx.nc2600.databinding.LayoutToolbarBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.Button[] mboundViewPots = new android.widget.Button[4];
    @NonNull
    private final com.lorririx.nc2600.view.ChartView mboundView5;
    @NonNull
    private final com.lorririx.nc2600.view.MainDeviceInfoView mboundView6;
    // click callbacks, source ids 1 to 4 for slots 0 to 3
    @NonNull
    private final android.view.View.OnClickListener[] mCallbacks = new android.view.View.OnClickListener[4];

    public DetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable fields are tracked, datas, mCurrentBattery and selectPosition,
        // matching the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        this.mboundView0 = (com.lorririx.nc2600.databinding.LayoutToolbarBinding) bindings[7];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        for (int i = 0; i < 4; i++) {
            // Slots 1 to 4 are the slot buttons; each gets a click callback with source id i + 1,
            // so slot 0 reports id 1.
            this.mboundViewPots[i] = (android.widget.Button) bindings[i + 1];
            this.mboundViewPots[i].setTag(null);
            mCallbacks[i] = new com.lorririx.nc2600.generated.callback.OnClickListener(this, i + 1);
        }
        this.mboundView5 = (com.lorririx.nc2600.view.ChartView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.lorririx.nc2600.view.MainDeviceInfoView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings writes every view and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing drops any narrower bits, which loses nothing
                // because every mask tested in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated too, since its values come from this view model and
        // it is bound through executeBindingsOn.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.lorririx.nc2600.BR.viewModel == variableId) {
            setViewModel((com.lorririx.nc2600.module.detail.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorririx.nc2600.module.detail.DetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 3 is set, yet every read mask except the click-listener one includes it, so
            // a new or null model rereads all values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.lorririx.nc2600.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 datas, 1 mCurrentBattery, 2 selectPosition
        if (localFieldId >= 0 && localFieldId < 3 && fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    // Each observable maps to its own bit: a change of selectPosition (id 2) sets
                    // 0x4, which only the 0x1c branches test.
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
            // The bits are copied and cleared under the lock, so changes that arrive during this
            // pass mark a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorririx.nc2600.module.detail.DetailViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<float[]> viewModelDatas = null;
        float[] viewModelDatasGet = null;
        androidx.databinding.ObservableField<com.lorririx.nc2600.bean.BatteryInfo> viewModelMCurrentBattery = null;
        com.lorririx.nc2600.bean.BatteryInfo viewModelMCurrentBatteryGet = null;
        androidx.databinding.ObservableInt viewModelSelectPosition = null;
        int viewModelSelectPositionGet = 0;
        com.lorririx.nc2600.view.ToolbarViewModel viewModelToolbarViewModel = null;

        // 0x19 matches a change of datas itself (bit 0), a new model (bit 3) or a full refresh
        // (bit 4).
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.datas
                    viewModelDatas = viewModel.getDatas();
                }
                // Moves the listener for local id 0 to the current datas field, so after a model
                // swap the old field no longer triggers rebinds.
                updateRegistration(0, viewModelDatas);
                if (viewModelDatas != null) {
                    viewModelDatasGet = viewModelDatas.get();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.mCurrentBattery
                    viewModelMCurrentBattery = viewModel.getMCurrentBattery();
                }
                updateRegistration(1, viewModelMCurrentBattery);
                if (viewModelMCurrentBattery != null) {
                    viewModelMCurrentBatteryGet = viewModelMCurrentBattery.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectPosition
                    viewModelSelectPosition = viewModel.getSelectPosition();
                }
                updateRegistration(2, viewModelSelectPosition);
                if (viewModelSelectPosition != null) {
                    viewModelSelectPositionGet = viewModelSelectPosition.get();
                }
        }
        // toolbarViewModel is a plain field with no change listener, so it is reread only when the
        // model changes or on a full refresh.
        if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.toolbarViewModel
                viewModelToolbarViewModel = viewModel.toolbarViewModel;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // The click listeners never change, so they are attached only on a full refresh.
            for (int i = 0; i < 4; i++) {
                this.mboundViewPots[i].setOnClickListener(mCallbacks[i]);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView0.setToolbarViewModel(viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.lorririx.nc2600.binding.chartview.ViewAdapter.setDatas(this.mboundView5, viewModelDatasGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.lorririx.nc2600.binding.mainDeviceInfoView.ViewAdapter.setBatteryInfo(this.mboundView6, viewModelMCurrentBatteryGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            for (int i = 0; i < 4; i++) {
                // With selectPosition 2, button 2 gets checkbox1 and buttons 0, 1 and 3 get
                // checkbox2; with no model the position stays 0, so button 0 shows as chosen.
                com.lorririx.nc2600.binding.view.ViewAdapter.setBackgroundResource(this.mboundViewPots[i], viewModelSelectPositionGet == i ? R.drawable.checkbox1 : R.drawable.checkbox2);
            }
        }
        // Runs any pending toolbar bindings now, in the same pass, rather than waiting for a
        // separate rebind.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lorririx.nc2600.module.detail.DetailViewModel viewModel = mViewModel;
        // Source ids 1 to 4 map back to slot indexes 0 to 3, and clicks before a model is set are
        // ignored.
        if (viewModel != null && sourceId >= 1 && sourceId <= 4) {
            viewModel.selPot(sourceId - 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.datas
        flag 1 (0x2L): viewModel.mCurrentBattery
        flag 2 (0x4L): viewModel.selectPosition
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
