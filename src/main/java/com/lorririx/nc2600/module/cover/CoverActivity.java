/*
 * Runs the Bluetooth entry screen in fullscreen and reacts to three view model events. bleEnable
 * asks the system to turn Bluetooth on, bleScan opens a non-cancelable bottom dialog listing
 * scanned devices, and dialogDismiss closes that dialog. The activity hands the dialog's content
 * binding and row sizes to the view model, which fills the list as devices are found. An OK result
 * for request code 1 reposts bleScan, so scanning starts once the user has enabled Bluetooth.
 */
package com.lorririx.nc2600.module.cover;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.lorririx.mylibrary.utils.AppUtil;
import com.lorririx.mylibrary.utils.LogUtil;
import com.lorririx.mylibrary.utils.TUtil;
import com.lorririx.mylibrary.view.SDialog;
import com.lorririx.nc2600.BR;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.base.BaseActivity;
import com.lorririx.nc2600.databinding.CoverActivityBinding;

public class CoverActivity extends BaseActivity<CoverActivityBinding, CoverActivityViewModel> {
    private SDialog mDialog;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.error("MainActivity", "onResume\t75:" + AppUtil.getScreenHeight(this) + " " + AppUtil.getScreenWidth(this));
    }

    @Override
    protected void initData() {
        super.initData();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mViewModel.bleEnable.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
        });
        mViewModel.bleScan.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showDialog();
            }
        });

        mViewModel.dialogDismiss.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

    }

    private void showDialog() {
        // Dismissing any earlier dialog keeps just one on screen when bleScan fires more than
        // once.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Padding and text size must be set before scanDevices runs, because each device row is
        // built from them.
        mViewModel.mPadding = 8;
        mViewModel.mSize = 16;
        // The view model adds device rows into this binding's lay container, so the binding must
        // exist before the scan starts.
        mViewModel.mScanBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.scan_dialog, null, false);
        mViewModel.mScanBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDialog = new SDialog.Builder(this).setStyle(SDialog.DialogStyle.bottom)
                .setCancel(getString(R.string.scan), new SDialog.OnCancelListener() {
                    @Override
                    public void cancel(SDialog dialog) {
                        mViewModel.mScanBinding.lay.removeAllViews();
                        mViewModel.scanDevices();
                    }
                }).setInsetContent(mViewModel.mScanBinding.getRoot())
                .create();
        // Back presses and outside taps do not close it; it closes on dialogDismiss or when a new
        // dialog replaces it.
        mDialog.setCancelable(false);
        mViewModel.scanDevices();
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the enable request made in initData; a refusal only shows a
        // message.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.bleScan.postValue(null);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                TUtil.getInstance().s(R.string.bluetooth_not_open);
            }
        }

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.cover_activity;
    }
}
