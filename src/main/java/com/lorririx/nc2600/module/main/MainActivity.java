/*
 * Main screen. On data init it applies the first system locale to the app resources and watches
 * the view model's upgrade signal. Each signal builds a non-cancelable upgrade dialog whose
 * content binds to the same view model. The dialog is stored in the view model, its cancel label
 * is handed over, and a download starts from the configured upgrade URL. A back press exits only
 * when repeated within two seconds, and BLE is disconnected before the activity finishes.
 */
package com.lorririx.nc2600.module.main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.lorririx.mylibrary.view.SDialog;
import com.lorririx.nc2600.BR;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.app.MyApp;
import com.lorririx.nc2600.base.BaseActivity;
import com.lorririx.nc2600.databinding.MainActivityBinding;
import com.lorririx.nc2600.databinding.MainLayoutUpgradeBinding;

import java.util.Locale;

public class MainActivity extends BaseActivity<MainActivityBinding, MainViewModel> {
    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 means the first
     * press shows the hint.
     */
    private long firstTime = 0;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.main_activity;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void initData() {
        super.initData();
        setApplicationLanguage(MainActivity.this);
        // The observer is a raw type, so every emission opens a fresh dialog and starts a new
        // download, whatever value it carries.
        mViewModel.getShowUpgradeDialog().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showUpgradeDialog();
            }
        });
    }

    private void showUpgradeDialog() {
        final MainLayoutUpgradeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.main_layout_upgrade, null, false);
        // The inflated content fills the dialog's inset area in both directions.
        binding.lay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.setViewModel(mViewModel);
        // The dialog is stored in the view model and read back from there to show it. A later call
        // replaces the stored dialog.
        mViewModel.setUpgradeDialog(new SDialog.Builder(this)
                .setTitle(getResources().getString(R.string.waitmsg))
                .setInsetContent(binding.getRoot())
                .setCancel(getString(R.string.systemno), new SDialog.OnCancelListener() {
                    @Override
                    public void cancel(SDialog dialog) {
                        // An upgrade still in progress is ended with code 0 before reconnecting.
                        // The dialog is dismissed only after both steps.
                        if (mViewModel.isUpgrading()) {
                            mViewModel.upgradeOver((byte) 0);
                        }
                        mViewModel.reconnect();
                        dialog.dismiss();
                    }
                })
                .setTextSize(24)
                .create());
        SDialog sDialog = mViewModel.getUpgradeDialog();
        // Back-key dismissal is blocked, so closing goes through the cancel handler above and its
        // reconnect step.
        sDialog.setCancelable(false);
        sDialog.show();
        // The cancel text view is read after show() and handed to the view model for it to update.
        mViewModel.setUpCancelTv(sDialog.getCancelTv());
        // The download starts only once the dialog is visible. The URL comes from the setting bean
        // held by MyApp.
        mViewModel.downFile(MyApp.getInstance().getSetting().getUpgradeUrl());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    long now = System.currentTimeMillis();
                    // Example: firstTime is 0 and a press comes at 10000 ms. The gap exceeds 2000,
                    // so the hint is shown and firstTime becomes 10000. A press at 11500 ms gives
                    // a gap of 1500, so the app disconnects and exits.
                    if (now - firstTime > 2000) {
                        toast(R.string.suretoexit);
                        firstTime = now;
                        return true;
                    }
                    // On a second press within the window, BLE is disconnected before finish().
                    // The event still falls through to super.onKeyUp.
                    mViewModel.mRepository.disconnectBle();
                    finish();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * On API 24 and above, the default locale list is cut to its first entry, which also becomes
     * the JVM default. The resulting configuration is pushed into the application resources. Older
     * versions are left untouched.
     */
    public static void setApplicationLanguage(Context mContext) {
        Resources resources = mContext.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // 应用用户选择语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = LocaleList.getDefault().get(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                mContext.getApplicationContext().createConfigurationContext(config);
                Locale.setDefault(locale);
            }
            resources.updateConfiguration(config, dm);
        }
    }
}
