/*
 * Binds the main screen layout to a MainViewModel with AndroidX data binding. It drives four
 * charger-select buttons, a toolbar include, five device info views, four clip loading views and
 * an update view whose visibility follows the app-wide setting. A source change (setViewModel,
 * invalidateAll, or a BatteryInfo or SettingBean notification) only sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots those bits and refreshes just the views whose
 * masks they hit. Observed beans sit in six numbered slots, registered during executeBindings and
 * routed back through onFieldChange, while clicks come back through _internalCallbackOnClick with
 * ids 1 to 4.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MainActivityBindingImpl extends MainActivityBinding implements com.lorririx.nc2600.generated.callback.OnClickListener.Listener {

    /**
     * Layout index 1 holds the layout_toolbar include, whose binding lands in slot 17 of the
     * 19-slot array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {17},
            new int[] {com.lorririx.nc2600.R.layout.layout_toolbar});
        // battery_lay is mapped by its id into slot 18, which the private constructor hands to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lorririx.nc2600.R.id.battery_lay, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.Button mboundView10;
    /**
     * This is the included toolbar's binding, not a view; invalidation, pending-binding checks,
     * lifecycle owner and execution are all forwarded to it from this class.
     */
    @NonNull
    private final com.lorririx.nc2600.databinding.LayoutToolbarBinding mboundView11;
    /**
     * Device info view 111 shows the battery title, and views 12 to 15 show batterys[0] to [3].
     */
    @NonNull
    private final com.lorririx.nc2600.view.MainDeviceInfoView mboundView111;
    @NonNull
    private final com.lorririx.nc2600.view.MainDeviceInfoView mboundView12;
    @NonNull
    private final com.lorririx.nc2600.view.MainDeviceInfoView mboundView13;
    @NonNull
    private final com.lorririx.nc2600.view.MainDeviceInfoView mboundView14;
    @NonNull
    private final com.lorririx.nc2600.view.MainDeviceInfoView mboundView15;
    @NonNull
    private final android.widget.Button mboundView16;
    /**
     * Clip loading views 3 to 6 show batterys[0] to [3], paired with device info views 12 to 15.
     */
    @NonNull
    private final com.lorririx.nc2600.view.CustomClipLoading mboundView3;
    @NonNull
    private final com.lorririx.nc2600.view.CustomClipLoading mboundView4;
    @NonNull
    private final com.lorririx.nc2600.view.CustomClipLoading mboundView5;
    @NonNull
    private final com.lorririx.nc2600.view.CustomClipLoading mboundView6;
    /**
     * Buttons 7 to 10 select chargers 0 to 3 through the click callbacks, and button 16 runs the
     * detail command.
     */
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Callbacks 15 to 18 carry source ids 1 to 4 and are attached to buttons 7, 8, 9 and 10 in
     * that order.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the inflated tree into 19 slots using the include and id tables above,
     * before the private constructor reads them.
     */
    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots back the observed beans: slots 0, 1, 4 and 5 hold batterys[1],
        // [3], [2] and [0], slot 2 holds the setting, and slot 3 holds the battery title.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag held the marker mapBindings matched on, and it is cleared once the
        // view is captured.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        // setContainedBinding makes this binding the include's parent, so the include's rebind
        // requests run through this one.
        this.mboundView11 = (com.lorririx.nc2600.databinding.LayoutToolbarBinding) bindings[17];
        setContainedBinding(this.mboundView11);
        this.mboundView111 = (com.lorririx.nc2600.view.MainDeviceInfoView) bindings[11];
        this.mboundView111.setTag(null);
        this.mboundView12 = (com.lorririx.nc2600.view.MainDeviceInfoView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.lorririx.nc2600.view.MainDeviceInfoView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.lorririx.nc2600.view.MainDeviceInfoView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.lorririx.nc2600.view.MainDeviceInfoView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.Button) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView3 = (com.lorririx.nc2600.view.CustomClipLoading) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.lorririx.nc2600.view.CustomClipLoading) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.lorririx.nc2600.view.CustomClipLoading) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.lorririx.nc2600.view.CustomClipLoading) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.update.setTag(null);
        // Storing this binding as the root's tag lets a later bind on the same root find it
        // instead of mapping again.
        setRootTag(root);
        // listeners
        mCallback17 = new com.lorririx.nc2600.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.lorririx.nc2600.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.lorririx.nc2600.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.lorririx.nc2600.generated.callback.OnClickListener(this, 4);
        // Marks everything dirty, so the first pass reads every source and attaches the click
        // listeners, which only happens under flag 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR: pending bits are replaced by 0x80, which every mask in
        // executeBindings contains, so one pass refreshes all views.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The toolbar include is invalidated too, and requestRebind schedules executeBindings
        // rather than running it now.
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or the included toolbar still has dirty bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is left unhandled and reported false.
        if (com.lorririx.nc2600.BR.viewModel == variableId) {
            setViewModel((com.lorririx.nc2600.module.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x40 is in every view-model mask (0xf3, 0xc0, 0xc1 and so on), so the next pass
     * re-reads the array, title, commands and toolbar model; the setting mask 0x84 lacks it, so
     * the update view's visibility is not re-read.
     */
    @Override
    public void setViewModel(@Nullable com.lorririx.nc2600.module.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.lorririx.nc2600.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBatterys1((com.lorririx.nc2600.bean.BatteryInfo) object, fieldId);
            case 1 :
                return onChangeViewModelBatterys3((com.lorririx.nc2600.bean.BatteryInfo) object, fieldId);
            case 2 :
                return onChangeMyAppGetInstanceSetting((com.lorririx.nc2600.bean.SettingBean) object, fieldId);
            case 3 :
                return onChangeViewModelBatteryTitle((com.lorririx.nc2600.bean.BatteryInfo) object, fieldId);
            case 4 :
                return onChangeViewModelBatterys2((com.lorririx.nc2600.bean.BatteryInfo) object, fieldId);
            case 5 :
                return onChangeViewModelBatterys0((com.lorririx.nc2600.bean.BatteryInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBatterys1(com.lorririx.nc2600.bean.BatteryInfo ViewModelBatterys1, int fieldId) {
        // Only a change of the whole object is reacted to, not changes to single properties.
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBatterys3(com.lorririx.nc2600.bean.BatteryInfo ViewModelBatterys3, int fieldId) {
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The setting is the only slot not read from the view model, and its bit 0x4 appears only in
     * mask 0x84, so it refreshes just the update view's visibility.
     */
    private boolean onChangeMyAppGetInstanceSetting(com.lorririx.nc2600.bean.SettingBean MyAppGetInstanceSetting, int fieldId) {
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Title bit 0x8 is outside mask 0xf3, so a title change does not re-read the battery array.
     */
    private boolean onChangeViewModelBatteryTitle(com.lorririx.nc2600.bean.BatteryInfo ViewModelBatteryTitle, int fieldId) {
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBatterys2(com.lorririx.nc2600.bean.BatteryInfo ViewModelBatterys2, int fieldId) {
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBatterys0(com.lorririx.nc2600.bean.BatteryInfo ViewModelBatterys0, int fieldId) {
        if (fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the bits under the lock, so notifications arriving mid-pass set fresh
     * bits for a later pass; masks then pick which sources to read and which views to set. For
     * example, batterys[1] notifies and gives 0x1: masks 0xfb and 0xf3 match, so getBatterys() is
     * read, and 0xc1 matches, so element 1 is re-registered in slot 0. Only device info view 13
     * and clip view 4 are then set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so a concurrent setViewModel cannot change it partway through the
        // pass.
        com.lorririx.nc2600.module.main.MainViewModel viewModel = mViewModel;
        com.lorririx.nc2600.bean.BatteryInfo viewModelBatterys1 = null;
        int myAppGetInstanceSettingIsShowUpViewVISIBLEViewGONE = 0;
        com.lorririx.nc2600.bean.BatteryInfo viewModelBatterys3 = null;
        com.lorririx.nc2600.bean.BatteryInfo viewModelBatterys2 = null;
        com.lorririx.nc2600.bean.BatteryInfo viewModelBatteryTitle = null;
        com.lorririx.nc2600.view.ToolbarViewModel viewModelToolbarViewModel = null;
        com.lorririx.mylibrary.command.BindingCommand viewModelUpgradeCommand = null;
        com.lorririx.nc2600.bean.BatteryInfo viewModelBatterys0 = null;
        com.lorririx.nc2600.bean.SettingBean myAppGetInstanceSetting = null;
        boolean myAppGetInstanceSettingIsShowUp = false;
        com.lorririx.mylibrary.command.BindingCommand viewModelDetailCommand = null;
        com.lorririx.nc2600.bean.BatteryInfo[] viewModelBatterys = null;

        // Mask 0x84 is the setting bit plus the full-invalidation bit, and the setting comes from
        // the MyApp singleton, not the view model.
        if ((dirtyFlags & 0x84L) != 0) {

                // read MyApp.getInstance().getSetting()
                myAppGetInstanceSetting = com.lorririx.nc2600.app.MyApp.getInstance().getSetting();
                // Re-registering slot 2 moves the observer onto whichever setting object is
                // current now.
                updateRegistration(2, myAppGetInstanceSetting);

                if (myAppGetInstanceSetting != null) {
                    // read MyApp.getInstance().getSetting().isShowUp()
                    myAppGetInstanceSettingIsShowUp = myAppGetInstanceSetting.isShowUp();
                }
            if ((dirtyFlags & 0x84L) != 0) {
                if (myAppGetInstanceSettingIsShowUp) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // A null setting leaves isShowUp false, so the update view is GONE unless
                // isShowUp() returns true.
                myAppGetInstanceSettingIsShowUpViewVISIBLEViewGONE = ((myAppGetInstanceSettingIsShowUp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // 0xfb is every bit except the setting's, so any view-model or battery change enters here.
        if ((dirtyFlags & 0xfbL) != 0) {


            if ((dirtyFlags & 0xf3L) != 0) {

                    // With a null view model the array stays null and every element below resolves
                    // to null, which is still registered and passed to the adapters.
                    if (viewModel != null) {
                        // read viewModel.getBatterys()
                        viewModelBatterys = viewModel.getBatterys();
                    }

                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModelBatterys != null) {
                            // read viewModel.getBatterys()[1]
                            viewModelBatterys1 = androidx.databinding.ViewDataBinding.getFromArray(viewModelBatterys, 1);
                        }
                        // Registering the element, even null, releases the listener held in slot 0
                        // on any previous element.
                        updateRegistration(0, viewModelBatterys1);
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModelBatterys != null) {
                            // read viewModel.getBatterys()[3]
                            viewModelBatterys3 = androidx.databinding.ViewDataBinding.getFromArray(viewModelBatterys, 3);
                        }
                        updateRegistration(1, viewModelBatterys3);
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModelBatterys != null) {
                            // read viewModel.getBatterys()[2]
                            viewModelBatterys2 = androidx.databinding.ViewDataBinding.getFromArray(viewModelBatterys, 2);
                        }
                        updateRegistration(4, viewModelBatterys2);
                }
                if ((dirtyFlags & 0xe0L) != 0) {

                        if (viewModelBatterys != null) {
                            // read viewModel.getBatterys()[0]
                            viewModelBatterys0 = androidx.databinding.ViewDataBinding.getFromArray(viewModelBatterys, 0);
                        }
                        updateRegistration(5, viewModelBatterys0);
                }
            }
            // Commands and the toolbar model are re-read only on a view-model change or full
            // invalidation, never on a battery notification.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDetailCommand()
                        viewModelDetailCommand = viewModel.getDetailCommand();
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.toolbarViewModel;
                        // read viewModel.getUpgradeCommand()
                        viewModelUpgradeCommand = viewModel.getUpgradeCommand();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBatteryTitle()
                        viewModelBatteryTitle = viewModel.getBatteryTitle();
                    }
                    updateRegistration(3, viewModelBatteryTitle);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView10.setOnClickListener(mCallback18);
            this.mboundView7.setOnClickListener(mCallback15);
            this.mboundView8.setOnClickListener(mCallback16);
            this.mboundView9.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.mboundView11.setToolbarViewModel(viewModelToolbarViewModel);
            // With a null view model both adapters receive null commands.
            com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.mboundView16, viewModelDetailCommand, false);
            com.lorririx.mylibrary.binding.view.ViewAdapter.onClickCommand(this.update, viewModelUpgradeCommand, false);
        }
        // The battery title goes to device info view 111 alone, with no clip loading view.
        if ((dirtyFlags & 0xc8L) != 0) {

            com.lorririx.nc2600.binding.mainDeviceInfoView.ViewAdapter.setBatteryInfo(this.mboundView111, viewModelBatteryTitle);
        }
        // Index 0 feeds device info view 12 and clip view 3, and the next three blocks pair
        // indexes 1 to 3 with views 13/4, 14/5 and 15/6.
        if ((dirtyFlags & 0xe0L) != 0) {

            com.lorririx.nc2600.binding.mainDeviceInfoView.ViewAdapter.setBatteryInfo(this.mboundView12, viewModelBatterys0);
            com.lorririx.nc2600.binding.customClipLoading.ViewAdapter.setBatteryInfo(this.mboundView3, viewModelBatterys0);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            com.lorririx.nc2600.binding.mainDeviceInfoView.ViewAdapter.setBatteryInfo(this.mboundView13, viewModelBatterys1);
            com.lorririx.nc2600.binding.customClipLoading.ViewAdapter.setBatteryInfo(this.mboundView4, viewModelBatterys1);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            com.lorririx.nc2600.binding.mainDeviceInfoView.ViewAdapter.setBatteryInfo(this.mboundView14, viewModelBatterys2);
            com.lorririx.nc2600.binding.customClipLoading.ViewAdapter.setBatteryInfo(this.mboundView5, viewModelBatterys2);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.lorririx.nc2600.binding.mainDeviceInfoView.ViewAdapter.setBatteryInfo(this.mboundView15, viewModelBatterys3);
            com.lorririx.nc2600.binding.customClipLoading.ViewAdapter.setBatteryInfo(this.mboundView6, viewModelBatterys3);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.update.setVisibility(myAppGetInstanceSettingIsShowUpViewVISIBLEViewGONE);
        }
        // Runs the toolbar include's pending bindings last, after its toolbar model was set above.
        executeBindingsOn(mboundView11);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lorririx.nc2600.module.main.MainViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click while no view model is set is ignored.
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectCharger(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lorririx.nc2600.module.main.MainViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectCharger(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.lorririx.nc2600.module.main.MainViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectCharger(2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.lorririx.nc2600.module.main.MainViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.selectCharger(3);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getBatterys()[1]
        flag 1 (0x2L): viewModel.getBatterys()[3]
        flag 2 (0x4L): MyApp.getInstance().getSetting()
        flag 3 (0x8L): viewModel.getBatteryTitle()
        flag 4 (0x10L): viewModel.getBatterys()[2]
        flag 5 (0x20L): viewModel.getBatterys()[0]
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): MyApp.getInstance().getSetting().isShowUp() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): MyApp.getInstance().getSetting().isShowUp() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
