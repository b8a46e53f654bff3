/*
 * Screen that gives BaseActivity the detail layout and binds its DetailViewModel to the generated
 * viewModel binding variable. All other behaviour comes from the base class.
 */
package com.lorririx.nc2600.module.detail;

import android.os.Bundle;

import com.lorririx.nc2600.BR;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.base.BaseActivity;
import com.lorririx.nc2600.databinding.DetailActivityBinding;

public class DetailActivity extends BaseActivity<DetailActivityBinding,DetailViewModel> {
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.detail_activity;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
