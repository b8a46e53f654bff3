/*
 * Stand-in for androidx data binding's runtime (not served by any registry): makes the binding
 * of a layout. The app supplies androidx.databinding.DataBinderMapperImpl, as the binding
 * compiler would.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
