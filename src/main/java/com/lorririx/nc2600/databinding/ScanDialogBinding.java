package com.lorririx.nc2600.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for scan_dialog: lay holds a row for each charger found.
 */
public abstract class ScanDialogBinding extends ViewDataBinding {
    /**
     * Set from the inflated layout and never reassigned, so it always points at the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout lay;

    protected ScanDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout lay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lay = lay;
    }
}
