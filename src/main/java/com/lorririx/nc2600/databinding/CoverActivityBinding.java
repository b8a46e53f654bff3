/*
 * Abstract binding for the cover_activity layout. It exposes the root RelativeLayout startlayout
 * and two bindable variables, a CoverActivityViewModel and a Config, whose setters a subclass
 * supplies. The static inflate and bind overloads all use R.layout.cover_activity. The overloads
 * that take no component pass DataBindingUtil's default component.
 */
package com.lorririx.nc2600.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.app.Config;
import com.lorririx.nc2600.module.cover.CoverActivityViewModel;

public abstract class CoverActivityBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout startlayout;
    @Bindable
    protected CoverActivityViewModel mViewModel;
    @Bindable
    protected Config mConfig;

    /**
     * _localFieldCount is the number of observed fields the subclass will register. startlayout
     * arrives already cast from the subclass's binding array.
     */
    protected CoverActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout startlayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startlayout = startlayout;
    }

    /**
     * The subclass decides whether setting this variable triggers a rebind.
     */
    public abstract void setViewModel(@Nullable CoverActivityViewModel viewModel);

    @Nullable
    public Config getConfig() {
        return mConfig;
    }

    public abstract void setConfig(@Nullable Config config);

    @Nullable
    public CoverActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CoverActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CoverActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so the returned binding always matches cover_activity.
        return ViewDataBinding.<CoverActivityBinding>inflateInternal(inflater, R.layout.cover_activity, root, attachToRoot, component);
    }
    @NonNull
    public static CoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CoverActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is not attached to any view
        // group.
        return ViewDataBinding.<CoverActivityBinding>inflateInternal(inflater, R.layout.cover_activity, null, false, component);
    }
    @NonNull
    public static CoverActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CoverActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already exists instead of inflating one; the result is cast to this
        // type.
        return (CoverActivityBinding)bind(component, view, R.layout.cover_activity);
    }
}
