/*
 * Connects the setting screen's views to a SettingViewModel and the SettingBean it holds. The
 * constructor maps 35 binding slots from the root, creates fourteen repeat listeners and calls
 * invalidateAll. setViewModel, whole-bean change notices and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes those bits, reads the bean through
 * the model, formats text, colors and row visibility, and writes them to the views, binding the
 * toolbar include as a contained binding. Presses on the long-press buttons come back through
 * _internalCallbackOnRepeat, which turns each listener id into a SettingViewModel.onRepeat call.
 */
package com.lorririx.nc2600.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.R;

/**
 * Implements the RepeatListener callback interface, so every button listener can call back into
 * this binding with its own id.
 */
public class SettingActivityBindingImpl extends SettingActivityBinding implements com.lorririx.nc2600.generated.callback.RepeatListener.Listener {

    /**
     * Describes the one included layout, the toolbar, at slot 26 of the bindings array whose slot
     * 0 is the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no binding tags to their slots, 27 to 34.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 35 is the size of the bindings array: slots 0–25 for tagged views, 26 for the toolbar,
        // 27–34 for the id-only labels.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {26},
            new int[] {com.lorririx.nc2600.R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appversion_tv, 27);
        sViewsWithIds.put(R.id.system_temp_tv, 28);
        sViewsWithIds.put(R.id.system_v_tv, 29);
        sViewsWithIds.put(R.id.system_cutv_tv, 30);
        sViewsWithIds.put(R.id.system_trickle_tv, 31);
        sViewsWithIds.put(R.id.system_voltage_tv, 32);
        sViewsWithIds.put(R.id.system_timer_tv, 33);
        sViewsWithIds.put(R.id.system_capacity_tv, 34);
    }
    // views
    @NonNull
    private final LayoutToolbarBinding mboundView0;
    /**
     * Root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final LinearLayout mboundView01;
    // listeners
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView11;
    /**
     * Each listener's number is the id it reports to _internalCallbackOnRepeat; executeBindings
     * pairs each one with a button.
     */
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView6;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView2;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView12;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView9;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView5;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView1;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView13;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView8;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView4;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView14;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView10;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView7;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mboundView3;
    /**
     * Bit 0x1 means the bean announced a change, 0x2 that a model was set, and 0x4 a full
     * invalidation. The starting -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the 35-slot array from the view tags, sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private SettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the bean, local field 0, is observed. Slots are
        // passed in the base constructor's parameter order; for example, appversionTv comes from
        // id-only slot 27, while appversionValue comes from tagged slot 1.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[1]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[23]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[24]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[9]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[25]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[3]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[19]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[20]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[12]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[13]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[6]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[5]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[15]
            , (com.lorririx.nc2600.view.LongPressButton) bindings[14]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that mapBindings used to place each view; only the root gets a binding
        // tag, through setRootTag below.
        this.appversionValue.setTag(null);
        this.mboundView0 = (LayoutToolbarBinding) bindings[26];
        // Registers the toolbar binding as a child, so its pending work and lifecycle are handled
        // along with this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.systemCapacityMinusBtn.setTag(null);
        this.systemCapacityPlusBtn.setTag(null);
        this.systemCapacityRl.setTag(null);
        this.systemCapacityValue.setTag(null);
        this.systemCutvMinusBtn.setTag(null);
        this.systemCutvPlusBtn.setTag(null);
        this.systemCutvValue.setTag(null);
        this.systemSaveBtn.setTag(null);
        this.systemTempMinusBtn.setTag(null);
        this.systemTempPlusBtn.setTag(null);
        this.systemTempValue.setTag(null);
        this.systemTimerMinusBtn.setTag(null);
        this.systemTimerPlusBtn.setTag(null);
        this.systemTimerRl.setTag(null);
        this.systemTimerValue.setTag(null);
        this.systemTrickleMinusBtn.setTag(null);
        this.systemTricklePlusBtn.setTag(null);
        this.systemTrickleValue.setTag(null);
        this.systemVMinusBtn.setTag(null);
        this.systemVPlusBtn.setTag(null);
        this.systemVValue.setTag(null);
        this.systemVoltageMinusBtn.setTag(null);
        this.systemVoltagePlusBtn.setTag(null);
        this.systemVoltageValue.setTag(null);
        setRootTag(root);
        // listeners
        mboundView11 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 11);
        // Ids 1–14 match the case labels in _internalCallbackOnRepeat; each listener's variable
        // suffix equals its id.
        mboundView6 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 6);
        mboundView2 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 2);
        mboundView12 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 12);
        mboundView9 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 9);
        mboundView5 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 5);
        mboundView1 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 1);
        mboundView13 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 13);
        mboundView8 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 8);
        mboundView4 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 4);
        mboundView14 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 14);
        mboundView10 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 10);
        mboundView7 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 7);
        mboundView3 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 3);
        // Sets the full-invalidation bit, so the first executeBindings writes every view and
        // attaches the repeat listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending 0x1 or 0x2 is dropped, because 0x4 alone
                // already makes every branch of executeBindings run.
                mDirtyFlags = 0x4L;
        }
        // Passes the invalidation on to the toolbar binding before scheduling the rebind.
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has dirty bits or the contained toolbar binding has work pending.
     */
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

    /**
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing, and an object
     * of the wrong type for that id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.lorririx.nc2600.BR.viewModel == variableId) {
            setViewModel((com.lorririx.nc2600.module.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before raising bit 0x2, so the next executeBindings reads the new one; the
     * bean is registered there, not here.
     */
    public void setViewModel(@Nullable com.lorririx.nc2600.module.setting.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules the
        // rebind.
        notifyPropertyChanged(com.lorririx.nc2600.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the toolbar binding observes with the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the SettingBean registered in executeBindings; no other local field exists,
     * so any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMBean((com.lorririx.nc2600.bean.SettingBean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notice (BR._all) sets bit 0x1 and returns true to trigger a rebind; a
     * notice for a single property id returns false and leaves the views as they are.
     */
    private boolean onChangeViewModelMBean(com.lorririx.nc2600.bean.SettingBean ViewModelMBean, int fieldId) {
        // any property of the bean
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each dirty bit selects which groups of views are written in this pass.
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so the whole pass uses one model even if setViewModel
        // runs meanwhile.
        com.lorririx.nc2600.module.setting.SettingViewModel viewModel = mViewModel;
        com.lorririx.nc2600.view.ToolbarViewModel viewModelToolbarViewModel = null;
        com.lorririx.mylibrary.command.BindingCommand viewModelShowSaveCommand = null;
        com.lorririx.nc2600.bean.SettingBean viewModelMBean = null;
        byte viewModelMBeanTemp = 0;
        byte viewModelMBeanTrickle = 0;
        byte viewModelMBeanTime = 0;
        byte viewModelMBeanDeltaV = 0;
        java.lang.String viewModelMBeanAppVersion = null;
        int viewModelMBeanCapacity = 0;
        byte viewModelMBeanDischargeVol = 0;
        byte viewModelMBeanChargeVol = 0;
        java.lang.String viewModelMBeanHex = null;
        java.lang.String tempText = null;
        java.lang.String trickleText = null;
        java.lang.String timeText = null;
        java.lang.String deltaVText = null;
        boolean viewModelMBeanDeltaVGreaterThan15 = false;
        java.lang.String appVersionText = null;
        java.lang.String capacityText = null;
        java.lang.String dischargeVolText = null;
        boolean chargeRed = false;
        java.lang.String chargeVolText = null;
        boolean hexContains = false;
        int deltaVColor = 0;
        int chargeVolColor = 0;
        int capacityRlVisibility = 0;
        int timerRlVisibility = 0;

        // Any of 0x1, 0x2 or 0x4 recomputes every bean-derived value.
        if ((dirtyFlags & 0x7L) != 0) {

                // Toolbar model and save command are read only when a model was set or everything
                // was invalidated; a bean-only change (0x1) skips them.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.toolbarViewModel;
                        // read viewModel.showSaveCommand
                        viewModelShowSaveCommand = viewModel.showSaveCommand;
                    }
                }

                if (viewModel != null) {
                    // read viewModel.mBean
                    viewModelMBean = viewModel.mBean;
                }
                // Observes the current bean as local field 0, replacing any bean registered
                // before; passing null drops the registration.
                updateRegistration(0, viewModelMBean);

                // Getters run only for a non-null bean; without one, numbers stay 0 and strings
                // null, giving for example "0mV" and "0mAh". With deltaV 20 the text is "20mV"
                // and, since 20 > 15, red. With capacity 2000 it is "2000mAh". A null appVersion
                // shows as the text "null", because "" + null concatenates to that. deltaV is a
                // signed byte, so a negative value stays black.
                if (viewModelMBean != null) {
                    // read viewModel.mBean.temp
                    viewModelMBeanTemp = viewModelMBean.getTemp();
                    // read viewModel.mBean.trickle
                    viewModelMBeanTrickle = viewModelMBean.getTrickle();
                    // read viewModel.mBean.time
                    viewModelMBeanTime = viewModelMBean.getTime();
                    // read viewModel.mBean.deltaV
                    viewModelMBeanDeltaV = viewModelMBean.getDeltaV();
                    // read viewModel.mBean.appVersion
                    viewModelMBeanAppVersion = viewModelMBean.getAppVersion();
                    // read viewModel.mBean.capacity
                    viewModelMBeanCapacity = viewModelMBean.getCapacity();
                    // read viewModel.mBean.dischargeVol
                    viewModelMBeanDischargeVol = viewModelMBean.getDischargeVol();
                    // read viewModel.mBean.chargeVol
                    viewModelMBeanChargeVol = viewModelMBean.getChargeVol();
                    // read viewModel.mBean.hex
                    viewModelMBeanHex = viewModelMBean.getHex();
                }

                // read SettingUtil.getTemp(viewModel.mBean.temp)
                tempText = com.lorririx.nc2600.utils.SettingUtil.getTemp(viewModelMBeanTemp);
                // read SettingUtil.getTrickle(viewModel.mBean.trickle)
                trickleText = com.lorririx.nc2600.utils.SettingUtil.getTrickle(viewModelMBeanTrickle);
                // read SettingUtil.getTime(viewModel.mBean.time)
                timeText = com.lorririx.nc2600.utils.SettingUtil.getTime(viewModelMBeanTime);
                // read viewModel.mBean.deltaV + "mV"
                deltaVText = viewModelMBeanDeltaV + "mV";
                // read viewModel.mBean.deltaV > 15
                viewModelMBeanDeltaVGreaterThan15 = (viewModelMBeanDeltaV) > (15);
                // read "" + viewModel.mBean.appVersion
                appVersionText = "" + viewModelMBeanAppVersion;
                // read viewModel.mBean.capacity + "mAh"
                capacityText = viewModelMBeanCapacity + "mAh";
                // read SettingUtil.getVol(viewModel.mBean.dischargeVol)
                dischargeVolText = com.lorririx.nc2600.utils.SettingUtil.getVol(viewModelMBeanDischargeVol);
                // read SettingUtil.isChargeRed(viewModel.mBean.chargeVol)
                chargeRed = com.lorririx.nc2600.utils.SettingUtil.isChargeRed(viewModelMBeanChargeVol);
                // read SettingUtil.getVol(viewModel.mBean.chargeVol)
                chargeVolText = com.lorririx.nc2600.utils.SettingUtil.getVol(viewModelMBeanChargeVol);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelMBeanDeltaVGreaterThan15) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(chargeRed) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // With a null hex string, hexContains stays false and both the capacity and timer
                // rows are set to GONE below.
                if(viewModelMBeanHex != null) {
                    // read viewModel.mBean.hex.contains("313030313435")
                    hexContains = viewModelMBeanHex.contains("313030313435");
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(hexContains) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read viewModel.mBean.deltaV > 15 ? @color/red : @color/black
                deltaVColor = ((viewModelMBeanDeltaVGreaterThan15) ? (getColorFromResource(systemVValue, R.color.red)) : (getColorFromResource(systemVValue, R.color.black)));
                // read SettingUtil.isChargeRed(viewModel.mBean.chargeVol) ? @color/red : @color/black
                chargeVolColor = ((chargeRed) ? (getColorFromResource(systemCutvValue, R.color.red)) : (getColorFromResource(systemCutvValue, R.color.black)));
                // read viewModel.mBean.hex.contains("313030313435") ? View.VISIBLE : View.GONE
                capacityRlVisibility = ((hexContains) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.mBean.hex.contains("313030313435") ? View.VISIBLE : View.GONE
                timerRlVisibility = ((hexContains) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Text and color are written for any dirty bit; TextViewBindingAdapter.setText skips the
        // update when the new text equals the current one.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appversionValue, appVersionText);
            // Both rows take visibility from the same hex check: VISIBLE when the string contains
            // the marker, otherwise GONE.
            this.systemCapacityRl.setVisibility(capacityRlVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemCapacityValue, capacityText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemCutvValue, chargeVolText);
            // Resolved from the red or black resource against this view; charge voltage turns red
            // by SettingUtil.isChargeRed, while deltaV turns red by the > 15 test.
            this.systemCutvValue.setTextColor(chargeVolColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemTempValue, tempText);
            this.systemTimerRl.setVisibility(timerRlVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemTimerValue, timeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemTrickleValue, trickleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemVValue, deltaVText);
            this.systemVValue.setTextColor(deltaVColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemVoltageValue, dischargeVolText);
        }
        // With a null model both the toolbar model and the save command are passed as null.
        if ((dirtyFlags & 0x6L) != 0) {
                this.mboundView0.setToolbarViewModel(viewModelToolbarViewModel);
                com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.systemSaveBtn, viewModelShowSaveCommand, false);
        }
        // Repeat listeners are attached only on a full invalidation, since they are fixed objects
        // that don't depend on the model.
        if ((dirtyFlags & 0x4L) != 0) {
                // Pairing of buttons to listener ids: temp plus 1 and minus 2, V 3 and 4, cutv 5
                // and 6, trickle 7 and 8, voltage 9 and 10, timer 11 and 12, capacity 13 and 14.
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemCapacityMinusBtn, mboundView14);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemCapacityPlusBtn, mboundView13);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemCutvMinusBtn, mboundView6);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemCutvPlusBtn, mboundView5);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemTempMinusBtn, mboundView2);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemTempPlusBtn, mboundView1);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemTimerMinusBtn, mboundView12);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemTimerPlusBtn, mboundView11);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemTrickleMinusBtn, mboundView8);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemTricklePlusBtn, mboundView7);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemVMinusBtn, mboundView4);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemVPlusBtn, mboundView3);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemVoltageMinusBtn, mboundView10);
                com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.systemVoltagePlusBtn, mboundView9);
        }
        // Runs the toolbar binding's pending work last, after its view model has been set above.
        executeBindingsOn(mboundView0);
    }
    // callbacks
    public final void _internalCallbackOnRepeat(int id, int curRepeatCount, int lastRepeatCount, int downTime) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lorririx.nc2600.module.setting.SettingViewModel viewModel = mViewModel;

        // Each id becomes onRepeat(setting index, direction, 0). Odd ids are plus buttons and pass
        // 1; even ids are minus buttons and pass 0. Each plus and minus pair shares one index,
        // from 0 (temp) to 6 (capacity). The repeat counts and down time from the button are not
        // passed on, and with no model set a press does nothing.
        switch(id) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Temp plus button: setting 0, direction 1.
                    viewModel.onRepeat(0, 1, 0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Temp minus button: setting 0, direction 0.
                    viewModel.onRepeat(0, 0, 0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(1, 1, 0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(1, 0, 0);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(2, 1, 0);
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(2, 0, 0);
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(3, 1, 0);
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(3, 0, 0);
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(4, 1, 0);
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(4, 0, 0);
                }
                break;
            }
            case 11: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(5, 1, 0);
                }
                break;
            }
            case 12: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(5, 0, 0);
                }
                break;
            }
            case 13: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRepeat(6, 1, 0);
                }
                break;
            }
            case 14: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Capacity minus button: setting 6, direction 0; an id outside 1–14 matches no
                    // case and does nothing.
                    viewModel.onRepeat(6, 0, 0);
                }
                break;
            }
        }
    }
}
