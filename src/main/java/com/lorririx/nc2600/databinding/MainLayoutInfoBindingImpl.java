/*
 * Turns one BatteryInfo into the texts of a column of eight readings. Setting the info registers a
 * listener on the info object itself, so a new info and a change reported by the current one both
 * set a dirty bit and request a rebind. executeBindings then rebuilds all eight texts and the
 * column visibility in one pass, since every bit leads into the same branch.
 */
package com.lorririx.nc2600.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.utils.BatteryUtil;
import com.lorririx.nc2600.utils.ChargerUtil;

/**
 * Binds one column of battery readings. An info with a negative position is the title column
 * and shows the names of the readings instead; the column's visibility is the info's visit.
 */
public class MainLayoutInfoBindingImpl extends MainLayoutInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views: the column, then mode, state, capacity, voltage, current, time, temperature and
    // resistance
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView[] mboundViews = new android.widget.TextView[8];

    public MainLayoutInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MainLayoutInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the info object itself, watched under id 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        for (int i = 0; i < mboundViews.length; i++) {
            // Bound slots 1 to 8 are the reading texts in the order listed above, so slot i + 1
            // goes to index i.
            mboundViews[i] = (android.widget.TextView) bindings[i + 1];
            mboundViews[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 forces the first pass to write every view.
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
        if (com.lorririx.nc2600.BR.info == variableId) {
            setInfo((com.lorririx.nc2600.bean.BatteryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.lorririx.nc2600.bean.BatteryInfo Info) {
        // Registering before storing moves the change listener from the previous info to this one;
        // with null, the column ends up invisible and its texts all null.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lorririx.nc2600.BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change the info reports, whatever the property, sets bit 0, and that is enough to
        // rebuild the whole column.
        if (localFieldId == 0 && fieldId == com.lorririx.nc2600.BR._all) {
            synchronized(this) {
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
            mDirtyFlags = 0;
        }
        com.lorririx.nc2600.bean.BatteryInfo info = mInfo;
        // The texts default to null and the column to invisible, and the views get those values
        // when no info is set.
        String[] texts = new String[8];
        int infoVisit = View.INVISIBLE;

        // 0x7 covers every bit, so the texts are rebuilt on any change; the branch is skipped only
        // when info is null.
        if ((dirtyFlags & 0x7L) != 0 && info != null) {
                infoVisit = info.getVisit();
                android.content.res.Resources res = mboundView0.getResources();
                // In the title column case the names come from string resources, so the info's
                // readings are ignored.
                if (info.getPosition() < 0) {
                    texts[0] = res.getString(R.string.info_mode);
                    texts[1] = res.getString(R.string.info_state);
                    texts[2] = res.getString(R.string.info_capacity);
                    texts[3] = res.getString(R.string.info_voltage);
                    texts[4] = res.getString(R.string.info_current);
                    texts[5] = res.getString(R.string.info_time);
                    texts[6] = res.getString(R.string.info_temp);
                    texts[7] = res.getString(R.string.info_res);
                } else {
                    // Mode and status are numbers looked up in the batterymode and statusarray
                    // resources; the other readings go through the ChargerUtil and BatteryUtil
                    // formatters.
                    texts[0] = getFromArray(res.getStringArray(R.array.batterymode), info.getMode());
                    texts[1] = getFromArray(res.getStringArray(R.array.statusarray), info.getStatu());
                    texts[2] = ChargerUtil.getCapacity(info.getCapacity());
                    texts[3] = BatteryUtil.getVoltage(info.getVoltage());
                    texts[4] = BatteryUtil.getElectric(info.getElectric());
                    // Time is shown as raw seconds, so a time of 90 becomes "90s".
                    texts[5] = info.getTime() + "s";
                    texts[6] = BatteryUtil.getTemp(info.getTemperature());
                    texts[7] = BatteryUtil.getBatres(info.getInternal());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The visit value goes straight to setVisibility, so it must be one of the View
            // visibility constants.
            this.mboundView0.setVisibility(infoVisit);
            for (int i = 0; i < mboundViews.length; i++) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundViews[i], texts[i]);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): info (variable)
        flag 2 (0x4L): null
    flag mapping end*/
}
