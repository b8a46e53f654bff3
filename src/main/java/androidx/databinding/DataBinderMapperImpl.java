/*
 * Chooses, from a layout resource id, which generated binding class wraps an inflated view. Each
 * known layout gets a new instance of its own binding, built from the component and the root view,
 * and any other id gets null. Nothing is cached, so every call makes a fresh binding.
 */
package androidx.databinding;

import android.view.View;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.databinding.ChargerActivityBindingImpl;
import com.lorririx.nc2600.databinding.CoverActivityBindingImpl;
import com.lorririx.nc2600.databinding.DetailActivityBindingImpl;
import com.lorririx.nc2600.databinding.LayoutToolbarBindingImpl;
import com.lorririx.nc2600.databinding.MainActivityBindingImpl;
import com.lorririx.nc2600.databinding.MainLayoutInfoBindingImpl;
import com.lorririx.nc2600.databinding.MainLayoutUpgradeBindingImpl;
import com.lorririx.nc2600.databinding.ScanDialogBindingImpl;
import com.lorririx.nc2600.databinding.SettingActivityBindingImpl;

/**
 * The app's layouts and the binding that each one gets, as the binding compiler lists them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Resource ids are unique, so the order of these tests does not change the result; adding
        // a layout means adding one more branch.
        if (layoutId == R.layout.cover_activity) {
            return new CoverActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.scan_dialog) {
            return new ScanDialogBindingImpl(component, view);
        } else if (layoutId == R.layout.main_activity) {
            return new MainActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_toolbar) {
            return new LayoutToolbarBindingImpl(component, view);
        } else if (layoutId == R.layout.main_layout_info) {
            return new MainLayoutInfoBindingImpl(component, view);
        } else if (layoutId == R.layout.main_layout_upgrade) {
            return new MainLayoutUpgradeBindingImpl(component, view);
        } else if (layoutId == R.layout.detail_activity) {
            return new DetailActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.charger_activity) {
            return new ChargerActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.setting_activity) {
            return new SettingActivityBindingImpl(component, view);
        }
        // Null is returned for every id not listed above, so callers must handle a layout without
        // a binding here.
        return null;
    }
}
