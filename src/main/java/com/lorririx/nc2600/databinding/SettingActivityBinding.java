/*
 * Types the setting screen's layout: its public final fields hold the value and label text views,
 * the long-press plus/minus buttons, two row containers and a save button, and a bindable
 * SettingViewModel field feeds them. The static inflate overloads inflate
 * R.layout.setting_activity, and the bind overloads wrap a view already inflated from it. Each
 * returns an instance of a concrete subclass, which implements setViewModel and pushes model
 * values into the fields. Every view must be supplied at construction, since all fields are final
 * and set once.
 */
package com.lorririx.nc2600.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.module.setting.SettingViewModel;
import com.lorririx.nc2600.view.LongPressButton;

/**
 * Abstract, so instances come only from inflate or bind, which produce the subclass that supplies
 * setViewModel and the binding logic.
 */
public abstract class SettingActivityBinding extends ViewDataBinding {
  /**
   * Each setting has a label and value pair (…Tv and …Value), and each adjustable setting also has
   * a Minus and Plus LongPressButton; the subclass writes only into the Value views.
   */
  @NonNull
  public final TextView appversionTv;

  @NonNull
  public final TextView appversionValue;

  @NonNull
  public final LongPressButton systemCapacityMinusBtn;

  @NonNull
  public final LongPressButton systemCapacityPlusBtn;

  /**
   * Row container for the capacity setting; its visibility is switched by the subclass, together
   * with the timer row.
   */
  @NonNull
  public final RelativeLayout systemCapacityRl;

  @NonNull
  public final TextView systemCapacityTv;

  @NonNull
  public final TextView systemCapacityValue;

  @NonNull
  public final LongPressButton systemCutvMinusBtn;

  @NonNull
  public final LongPressButton systemCutvPlusBtn;

  @NonNull
  public final TextView systemCutvTv;

  @NonNull
  public final TextView systemCutvValue;

  /**
   * A plain Button rather than a LongPressButton, so it gets a click command instead of a repeat
   * listener.
   */
  @NonNull
  public final Button systemSaveBtn;

  @NonNull
  public final LongPressButton systemTempMinusBtn;

  @NonNull
  public final LongPressButton systemTempPlusBtn;

  @NonNull
  public final TextView systemTempTv;

  @NonNull
  public final TextView systemTempValue;

  @NonNull
  public final LongPressButton systemTimerMinusBtn;

  @NonNull
  public final LongPressButton systemTimerPlusBtn;

  @NonNull
  public final RelativeLayout systemTimerRl;

  @NonNull
  public final TextView systemTimerTv;

  @NonNull
  public final TextView systemTimerValue;

  @NonNull
  public final LongPressButton systemTrickleMinusBtn;

  @NonNull
  public final LongPressButton systemTricklePlusBtn;

  @NonNull
  public final TextView systemTrickleTv;

  @NonNull
  public final TextView systemTrickleValue;

  @NonNull
  public final LongPressButton systemVMinusBtn;

  @NonNull
  public final LongPressButton systemVPlusBtn;

  @NonNull
  public final TextView systemVTv;

  @NonNull
  public final TextView systemVValue;

  @NonNull
  public final LongPressButton systemVoltageMinusBtn;

  @NonNull
  public final LongPressButton systemVoltagePlusBtn;

  @NonNull
  public final TextView systemVoltageTv;

  @NonNull
  public final TextView systemVoltageValue;

  /**
   * Current view model, read by getViewModel and by the subclass when it binds values and routes
   * button repeats; null until setViewModel is called.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * Receives views already found in the inflated hierarchy and stores them in order. Several
   * parameters share a type, so a swapped argument would still compile but bind the wrong view.
   * _localFieldCount tells the base class how many observable objects this binding can track.
   */
  protected SettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appversionTv, TextView appversionValue, LongPressButton systemCapacityMinusBtn,
      LongPressButton systemCapacityPlusBtn, RelativeLayout systemCapacityRl,
      TextView systemCapacityTv, TextView systemCapacityValue, LongPressButton systemCutvMinusBtn,
      LongPressButton systemCutvPlusBtn, TextView systemCutvTv, TextView systemCutvValue,
      Button systemSaveBtn, LongPressButton systemTempMinusBtn, LongPressButton systemTempPlusBtn,
      TextView systemTempTv, TextView systemTempValue, LongPressButton systemTimerMinusBtn,
      LongPressButton systemTimerPlusBtn, RelativeLayout systemTimerRl, TextView systemTimerTv,
      TextView systemTimerValue, LongPressButton systemTrickleMinusBtn,
      LongPressButton systemTricklePlusBtn, TextView systemTrickleTv, TextView systemTrickleValue,
      LongPressButton systemVMinusBtn, LongPressButton systemVPlusBtn, TextView systemVTv,
      TextView systemVValue, LongPressButton systemVoltageMinusBtn,
      LongPressButton systemVoltagePlusBtn, TextView systemVoltageTv,
      TextView systemVoltageValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appversionTv = appversionTv;
    this.appversionValue = appversionValue;
    this.systemCapacityMinusBtn = systemCapacityMinusBtn;
    this.systemCapacityPlusBtn = systemCapacityPlusBtn;
    this.systemCapacityRl = systemCapacityRl;
    this.systemCapacityTv = systemCapacityTv;
    this.systemCapacityValue = systemCapacityValue;
    this.systemCutvMinusBtn = systemCutvMinusBtn;
    this.systemCutvPlusBtn = systemCutvPlusBtn;
    this.systemCutvTv = systemCutvTv;
    this.systemCutvValue = systemCutvValue;
    this.systemSaveBtn = systemSaveBtn;
    this.systemTempMinusBtn = systemTempMinusBtn;
    this.systemTempPlusBtn = systemTempPlusBtn;
    this.systemTempTv = systemTempTv;
    this.systemTempValue = systemTempValue;
    this.systemTimerMinusBtn = systemTimerMinusBtn;
    this.systemTimerPlusBtn = systemTimerPlusBtn;
    this.systemTimerRl = systemTimerRl;
    this.systemTimerTv = systemTimerTv;
    this.systemTimerValue = systemTimerValue;
    this.systemTrickleMinusBtn = systemTrickleMinusBtn;
    this.systemTricklePlusBtn = systemTricklePlusBtn;
    this.systemTrickleTv = systemTrickleTv;
    this.systemTrickleValue = systemTrickleValue;
    this.systemVMinusBtn = systemVMinusBtn;
    this.systemVPlusBtn = systemVPlusBtn;
    this.systemVTv = systemVTv;
    this.systemVValue = systemVValue;
    this.systemVoltageMinusBtn = systemVoltageMinusBtn;
    this.systemVoltagePlusBtn = systemVoltagePlusBtn;
    this.systemVoltageTv = systemVoltageTv;
    this.systemVoltageValue = systemVoltageValue;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  /**
   * Returns the last model set, or null before any setViewModel call.
   */
  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is added to
   * root, with false root only supplies layout params.
   */
  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingActivityBinding>inflateInternal(inflater, R.layout.setting_activity, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingActivityBinding>inflateInternal(inflater, R.layout.setting_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from setting_activity; the cast in the overload below assumes
   * the view came from that layout.
   */
  @NonNull
  public static SettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingActivityBinding)bind(component, view, R.layout.setting_activity);
  }
}
