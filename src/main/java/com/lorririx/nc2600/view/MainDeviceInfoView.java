/*
 * Shows one battery's details through the data-bound main_layout_info layout, which is inflated
 * once and added as a child of this LinearLayout. setBatteryInfo hands the BatteryInfo to the
 * binding, whose layout expressions render it, and getInfo returns that same object.
 */
package com.lorririx.nc2600.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.lorririx.nc2600.R;
import com.lorririx.nc2600.bean.BatteryInfo;
import com.lorririx.nc2600.databinding.MainLayoutInfoBinding;

public class MainDeviceInfoView extends LinearLayout {
    private BatteryInfo info;
    private MainLayoutInfoBinding binding;
    private Context context;

    public MainDeviceInfoView(Context context) {
        this(context, null);
    }

    public MainDeviceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainDeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MainDeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.main_layout_info, null, false);
        addView(binding.getRoot());
    }

    public void setBatteryInfo(BatteryInfo i){
        this.info = i;
        // The binding is made in the constructor, so info can be set before the view is attached.
        binding.setInfo(i);
    }

    public BatteryInfo getInfo() {
        return info;
    }
}
