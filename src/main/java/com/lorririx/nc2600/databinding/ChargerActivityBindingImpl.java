/*
 * Binds a charger settings screen to a ChargerViewModel, with a toolbar binding included at the
 * root. The constructor takes 22 view slots, clears their tags, creates eight repeat listeners and
 * marks everything dirty. Replacing the view model, or a change reported by its observed
 * currentPosition or mBean, sets bits in mDirtyFlags. executeBindings takes those bits under a
 * lock, reads only the values whose bits are set, then pushes text, visibility, backgrounds, click
 * commands and the checkbox drawable into views, and runs the toolbar's bindings last. Long-press
 * buttons report back through _internalCallbackOnRepeat, which turns each listener id into a call
 * to viewModel.onRepeat.
 */
package com.lorririx.nc2600.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lorririx.mylibrary.command.BindingCommand;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.binding.view.ViewAdapter;
import com.lorririx.nc2600.utils.ChargerUtil;

/**
 * Implements RepeatListener.Listener so that the eight RepeatListener objects built in the
 * constructor can send their callbacks back into this binding, tagged with their own id.
 */
public class ChargerActivityBindingImpl extends ChargerActivityBinding implements com.lorririx.nc2600.generated.callback.RepeatListener.Listener {

    /**
     * Holds the 22 slots that mapBindings fills; slot 0, the root, includes layout_toolbar, and
     * that toolbar's binding is stored in slot 21.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings gets no extra id-to-slot table and every bound view comes from the
     * tagged layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 22 must match the slot count passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Index 0 is the including view; the arrays pair the include tag layout_toolbar with slot
        // 21 and its layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {21},
            new int[] {com.lorririx.nc2600.R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LayoutToolbarBinding mboundView0;
    /**
     * Slots 3, 7, 11 and 15 are LinearLayout rows; mBean indexes 0 to 3 drive their visibility and
     * background, in that order.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Slots 5, 6, 9, 10, 13, 14, 17 and 18 are LongPressButtons; each gets one of the repeat
     * listeners below during the first binding pass.
     */
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton mboundView13;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton mboundView17;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton mboundView18;
    /**
     * Its background switches between checkbox1 and checkbox2 according to currentPosition, and a
     * click on it runs viewModel.changeMode.
     */
    @NonNull
    private final android.widget.Button mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton mboundView5;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final com.lorririx.nc2600.view.LongPressButton mboundView9;
    // listeners
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mCallback27;
    /**
     * Each listener's number is its field suffix minus 22: mCallback23 carries id 1 and
     * mCallback30 carries id 8, and that id picks a branch in _internalCallbackOnRepeat.
     */
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mCallback23;
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mCallback30;
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mCallback28;
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mCallback24;
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mCallback25;
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mCallback29;
    private final com.lorririx.nc2600.view.LongPressButton.RepeatListener mCallback26;

    /**
     * mapBindings returns an array with one entry per slot; the private constructor then casts
     * each entry to the type of the view in that slot.
     */
    public ChargerActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ChargerActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed fields: id 0 for currentPosition and id 1 for mBean, the
        // same ids used by updateRegistration and onFieldChange. Slot 2 is batteryModeValue and
        // slot 20 is batterysetOkBtn.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[20]
            );
        // Each view's tag is cleared once it has been taken from the array, so the layout's
        // binding tags do not stay on the views.
        this.batteryModeValue.setTag(null);
        this.batterysetOkBtn.setTag(null);
        this.mboundView0 = (LayoutToolbarBinding) bindings[21];
        // Registers the toolbar as a child binding of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.lorririx.nc2600.view.LongPressButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.lorririx.nc2600.view.LongPressButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.lorririx.nc2600.view.LongPressButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.lorririx.nc2600.view.LongPressButton) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.lorririx.nc2600.view.LongPressButton) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.lorririx.nc2600.view.LongPressButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.lorririx.nc2600.view.LongPressButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.lorririx.nc2600.view.LongPressButton) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it from
        // that view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 5);
        mCallback23 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 1);
        mCallback30 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 8);
        mCallback28 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 6);
        mCallback24 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 2);
        mCallback25 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 3);
        mCallback29 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 7);
        mCallback26 = new com.lorririx.nc2600.generated.callback.RepeatListener(this, 4);
        // This must run after the listener fields are assigned, because the first pass reads them
        // under flag 0x8.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x8 alone rather than OR-ing. 0x8 is part of every mask tested in
     * executeBindings (0xc, 0xd, 0xe and 0xf), so the next pass re-reads and re-applies
     * everything. The toolbar is invalidated as well before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding has any dirty bit set or the included toolbar still has work
     * pending.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so callers know it was not handled.
        if (com.lorririx.nc2600.BR.viewModel == variableId) {
            // A variable that is not a ChargerViewModel fails this cast with a ClassCastException.
            setViewModel((com.lorririx.nc2600.module.charger.ChargerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorririx.nc2600.module.charger.ChargerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is included in masks 0xc, 0xd and 0xe. A new view model therefore re-reads the
            // commands and toolbar view model, currentPosition and mBean, and moves the observers
            // over to the new objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lorririx.nc2600.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner to the included toolbar, so both bindings observe with
        // one owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateRegistration: 0 for currentPosition and 1 for
        // mBean. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPosition((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMBean((com.lorririx.nc2600.bean.ChargerBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPosition(androidx.databinding.ObservableInt ViewModelCurrentPosition, int fieldId) {
        // Only a BR._all notification marks currentPosition dirty with 0x1. A notification for any
        // other field id returns false and leaves the flags unchanged.
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMBean(com.lorririx.nc2600.bean.ChargerBean ViewModelMBean, int fieldId) {
        // Same rule for mBean with bit 0x2: only BR._all counts, so the views that depend on the
        // bean re-read all of its values.
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to 0 or null. If viewModel or mBean is null, the views receive
        // these defaults; for example, the recycle text becomes "0".
        int viewModelCurrentPositionGet = 0;
        com.lorririx.nc2600.module.charger.ChargerViewModel viewModel = mViewModel;
        boolean viewModelCurrentPositionGetInt4 = false;
        Drawable viewModelCurrentPositionGetInt4Checkbox1Checkbox2 = null;
        com.lorririx.mylibrary.command.BindingCommand viewModelChangeMode = null;
        BindingCommand viewModelShowModeCommand = null;
        BindingCommand viewModelChangeSave = null;
        com.lorririx.nc2600.view.ToolbarViewModel viewModelToolbarViewModel = null;
        androidx.databinding.ObservableInt viewModelCurrentPosition = null;
        com.lorririx.nc2600.bean.ChargerBean viewModelMBean = null;
        int viewModelMBeanIsVisi0 = 0;
        int viewModelMBeanIsVisi1 = 0;
        int viewModelMBeanIsVisi2 = 0;
        int viewModelMBeanIsVisi3 = 0;
        int viewModelMBeanGetBg0 = 0;
        int viewModelMBeanGetBg1 = 0;
        int viewModelMBeanGetBg2 = 0;
        int viewModelMBeanGetBg3 = 0;
        int viewModelMBeanGetChargeE = 0;
        int viewModelMBeanGetDischargeE = 0;
        int viewModelMBeanGetCapacity = 0;
        int viewModelMBeanGetRecycle = 0;
        int viewModelMBeanGetModel = 0;
        String chargerUtilGetElectricityChargeE = null;
        String chargerUtilGetElectricityDischargeE = null;
        String chargerUtilGetCapacity = null;
        String viewModelMBeanGetRecycleString = null;
        String batteryModeValueBatterymodeGetModel = null;

        // 0xf covers bits 0 to 3. If none of them is set, no value is read from the view model at
        // all.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc means the view model was replaced (0x4) or everything was invalidated (0x8). The
            // four command and toolbar references are re-read only then, because they are plain
            // fields rather than observables.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.changeMode
                        viewModelChangeMode = viewModel.changeMode;
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.toolbarViewModel;
                        // read viewModel.changeSave
                        viewModelChangeSave = viewModel.changeSave;
                        // read viewModel.showModeCommand
                        viewModelShowModeCommand = viewModel.showModeCommand;
                    }
            }
            // 0xd adds bit 0x1, so a change to currentPosition alone also reaches this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPosition
                        viewModelCurrentPosition = viewModel.currentPosition;
                    }
                    // Moves the id 0 observer to the current ObservableInt, or drops it when the
                    // value is null, so later changes reach onFieldChange.
                    updateRegistration(0, viewModelCurrentPosition);


                    if (viewModelCurrentPosition != null) {
                        // read viewModel.currentPosition.get()
                        viewModelCurrentPositionGet = viewModelCurrentPosition.get();
                    }


                    // read viewModel.currentPosition.get() == 4
                    viewModelCurrentPositionGetInt4 = (viewModelCurrentPositionGet) == (4);
                // This sets 0x20 when the position is 4 and 0x10 otherwise, only in the local
                // copy. Example: position 4 gives checkbox1; position 0, or a null ObservableInt
                // that leaves the default 0, gives checkbox2.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelCurrentPositionGetInt4) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read viewModel.currentPosition.get() == 4 ? @drawable/checkbox1 : @drawable/checkbox2
                    viewModelCurrentPositionGetInt4Checkbox1Checkbox2 = AppCompatResources.getDrawable(mboundView19.getContext(), viewModelCurrentPositionGetInt4 ? R.drawable.checkbox1 : R.drawable.checkbox2);
            }
            // 0xe adds bit 0x2 for a change to mBean.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mBean
                        viewModelMBean = viewModel.mBean;
                    }
                    // Moves the id 1 observer to the current bean, or drops it when the bean is
                    // null.
                    updateRegistration(1, viewModelMBean);


                    // isVisi and getBg are called with row indexes 0 to 3, matching rows
                    // mboundView3, mboundView7, mboundView11 and mboundView15. Their ints are
                    // passed straight to setVisibility and setBackgroundResource.
                    viewModelMBeanIsVisi0 = ChargerUtil.isVisi(viewModelMBean, 0);
                    viewModelMBeanIsVisi1 = ChargerUtil.isVisi(viewModelMBean, 1);
                    viewModelMBeanIsVisi2 = ChargerUtil.isVisi(viewModelMBean, 2);
                    viewModelMBeanGetBg3 = ChargerUtil.getBg(viewModelMBean, 3);
                    viewModelMBeanIsVisi3 = ChargerUtil.isVisi(viewModelMBean, 3);
                    viewModelMBeanGetBg1 = ChargerUtil.getBg(viewModelMBean, 1);
                    viewModelMBeanGetBg2 = ChargerUtil.getBg(viewModelMBean, 2);
                    viewModelMBeanGetBg0 = ChargerUtil.getBg(viewModelMBean, 0);
                    // If the bean is null, charge, discharge, capacity, recycle and model all stay
                    // 0, and the formatted texts are built from 0.
                    if (viewModelMBean != null) {
                        viewModelMBeanGetChargeE = viewModelMBean.getChargeE();
                        viewModelMBeanGetRecycle = viewModelMBean.getRecycle();
                        viewModelMBeanGetCapacity = viewModelMBean.getCapacity();
                        viewModelMBeanGetModel = viewModelMBean.getModel();
                        viewModelMBeanGetDischargeE = viewModelMBean.getDischargeE();
                    }


                    // Charge and discharge both go through getElectricity, and their results fill
                    // mboundView4 and mboundView8.
                    chargerUtilGetElectricityChargeE = ChargerUtil.getElectricity(viewModelMBeanGetChargeE);
                    // String concatenation turns the count into text; for example, a recycle of 12
                    // becomes "12".
                    viewModelMBeanGetRecycleString = "" + viewModelMBeanGetRecycle;
                    chargerUtilGetCapacity = ChargerUtil.getCapacity(viewModelMBeanGetCapacity);
                    // mode name from the batterymode array, null when out of range
                    batteryModeValueBatterymodeGetModel = getFromArray(batteryModeValue.getResources().getStringArray(R.array.batterymode), viewModelMBeanGetModel);
                    chargerUtilGetElectricityDischargeE = ChargerUtil.getElectricity(viewModelMBeanGetDischargeE);
            }
        }
        // When only 0x1 is set (currentPosition changed), 0x1 & 0xe is 0, so this block is skipped
        // and the bean-driven views keep their current values.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.batteryModeValue, batteryModeValueBatterymodeGetModel);
            this.mboundView11.setVisibility(viewModelMBeanIsVisi2);
            ViewAdapter.setBackgroundResource(this.mboundView11, viewModelMBeanGetBg2);
            TextViewBindingAdapter.setText(this.mboundView12, chargerUtilGetCapacity);
            this.mboundView15.setVisibility(viewModelMBeanIsVisi3);
            ViewAdapter.setBackgroundResource(this.mboundView15, viewModelMBeanGetBg3);
            TextViewBindingAdapter.setText(this.mboundView16, viewModelMBeanGetRecycleString);
            this.mboundView3.setVisibility(viewModelMBeanIsVisi0);
            ViewAdapter.setBackgroundResource(this.mboundView3, viewModelMBeanGetBg0);
            TextViewBindingAdapter.setText(this.mboundView4, chargerUtilGetElectricityChargeE);
            this.mboundView7.setVisibility(viewModelMBeanIsVisi1);
            ViewAdapter.setBackgroundResource(this.mboundView7, viewModelMBeanGetBg1);
            TextViewBindingAdapter.setText(this.mboundView8, chargerUtilGetElectricityDischargeE);
        }
        // The click commands and the toolbar view model are re-applied only when the view model
        // object itself changes or on a full invalidate. When viewModel is null, every command
        // passed here is null.
        if ((dirtyFlags & 0xcL) != 0) {

            com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.batterysetOkBtn, viewModelChangeSave, false);
            this.mboundView0.setToolbarViewModel(viewModelToolbarViewModel);
            com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelShowModeCommand, false);
            com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.mboundView19, viewModelChangeMode, false);
        }
        // Only a full invalidate carries 0x8, which in practice is the first pass after
        // construction, and the listeners never change after that. Buttons 5, 6, 9, 10, 13, 14, 17
        // and 18 get ids 1 to 8 in that order.
        if ((dirtyFlags & 0x8L) != 0) {

            com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.mboundView10, this.mCallback26);
            com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.mboundView13, this.mCallback27);
            com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.mboundView14, this.mCallback28);
            com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.mboundView17, this.mCallback29);
            com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.mboundView18, this.mCallback30);
            com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.mboundView5, this.mCallback23);
            com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.mboundView6, this.mCallback24);
            com.lorririx.nc2600.binding.longpressbutton.ViewAdapter.setRepeatListener(this.mboundView9, this.mCallback25);
        }
        // The checkbox drawable is applied under the same 0xd mask that computed it.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView19, viewModelCurrentPositionGetInt4Checkbox1Checkbox2);
        }
        // The toolbar runs its own pending bindings last, after setToolbarViewModel has given it
        // the current toolbar view model in this same pass.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRepeat(int sourceId, int key, int repeatCount, int value) {
        // mViewModel is read once, so the null check and the call use the same object. The key,
        // repeatCount and value arguments are not used.
        com.lorririx.nc2600.module.charger.ChargerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids 1 to 8 map to onRepeat((id-1)/2, (id-1)%2, 0). For example, id 3, from button
        // mboundView9, calls onRepeat(1, 0, 0). An unknown id or a null view model makes no call.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRepeat(0, 0, 0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRepeat(0, 1, 0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRepeat(1, 0, 0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRepeat(1, 1, 0);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRepeat(2, 0, 0);
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRepeat(2, 1, 0);
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRepeat(3, 0, 0);
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRepeat(3, 1, 0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentPosition
        flag 1 (0x2L): viewModel.mBean
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.currentPosition.get() == 4 ? @drawable/checkbox1 : @drawable/checkbox2
        flag 5 (0x20L): viewModel.currentPosition.get() == 4 ? @drawable/checkbox1 : @drawable/checkbox2
    flag mapping end*/
}
