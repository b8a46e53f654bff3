/*
 * Base binding for the main_layout_info layout, holding one bindable BatteryInfo that subclasses
 * apply through setInfo. The static inflate and bind methods call the library's inflateInternal or
 * bind with R.layout.main_layout_info, so callers get this type whether they inflate fresh or wrap
 * an existing view. Overloads without a component use DataBindingUtil's default one.
 */
package com.lorririx.nc2600.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.bean.BatteryInfo;

public abstract class MainLayoutInfoBinding extends ViewDataBinding {
  /**
   * Stored by the concrete setInfo and returned as is by getInfo, so it is null until set.
   */
  @Bindable
  protected BatteryInfo mInfo;

  protected MainLayoutInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setInfo(@Nullable BatteryInfo info);

  @Nullable
  public BatteryInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static MainLayoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLayoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainLayoutInfoBinding>inflateInternal(inflater, R.layout.main_layout_info, root, attachToRoot, component);
  }

  @NonNull
  public static MainLayoutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLayoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainLayoutInfoBinding>inflateInternal(inflater, R.layout.main_layout_info, null, false, component);
  }

  /**
   * The view must come from main_layout_info, and the layout id lets the library pick this binding
   * class.
   */
  public static MainLayoutInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainLayoutInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainLayoutInfoBinding)bind(component, view, R.layout.main_layout_info);
  }
}
