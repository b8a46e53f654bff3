/*
 * Abstract binding for the charger_activity layout, exposing its batteryModeValue text view and
 * batterysetOkBtn button plus a bindable ChargerViewModel. A concrete subclass implements
 * setViewModel. The static inflate and bind methods create that binding through ViewDataBinding,
 * and the overloads without a component pass the default DataBindingUtil component.
 */
package com.lorririx.nc2600.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.module.charger.ChargerViewModel;

public abstract class ChargerActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryModeValue;

  @NonNull
  public final Button batterysetOkBtn;

  @Bindable
  protected ChargerViewModel mViewModel;

  /**
   * Stores the two view references for direct access; the other arguments go unchanged to
   * ViewDataBinding.
   */
  protected ChargerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView batteryModeValue, Button batterysetOkBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryModeValue = batteryModeValue;
    this.batterysetOkBtn = batterysetOkBtn;
  }

  public abstract void setViewModel(@Nullable ChargerViewModel viewModel);

  @Nullable
  public ChargerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChargerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChargerActivityBinding>inflateInternal(inflater, R.layout.charger_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ChargerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<ChargerActivityBinding>inflateInternal(inflater, R.layout.charger_activity, null, false, component);
  }

  public static ChargerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChargerActivityBinding)bind(component, view, R.layout.charger_activity);
  }
}
