/*
 * Shows the charger screen, and each time the view model's showMode event fires it opens a bottom
 * dialog listing the battery modes from resources. The item chosen in the dialog is mapped back to
 * a mode index and written to the app-wide charger bean held by the view model.
 */
package com.lorririx.nc2600.module.charger;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.lorririx.mylibrary.view.SDialog;
import com.lorririx.nc2600.BR;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.base.BaseActivity;
import com.lorririx.nc2600.databinding.ChargerActivityBinding;

public class ChargerActivity extends BaseActivity<ChargerActivityBinding, ChargerViewModel> {
    @Override
    protected void initData() {
        super.initData();
        mViewModel.showMode.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                showDialog();
            }
        });

    }

    private void showDialog() {
        SDialog.Builder builder = new SDialog.Builder(this)
                .setTitle(getResources().getString(R.string.bsettitle))
                .setStyle(SDialog.DialogStyle.bottom);
        String[] batterymodes = getResources().getStringArray(R.array.batterymode);

        // Items are added in reverse, so dialog position 0 holds the last array entry.
        for (int i = batterymodes.length - 1; i >= 0; i--) {
            builder.addItem(batterymodes[i]);
        }

        SDialog dialog = builder.setCancel(getResources().getString(R.string.blue_cancel), new SDialog.OnCancelListener() {
            @Override
            public void cancel(SDialog dialog) {
                dialog.dismiss();
            }
        }).setItemListener(new SDialog.OnItemClickListener() {
            @Override
            public void itemClick(SDialog dialog, int position) {
                // This undoes the reversal: with five modes (length 5), position 0 maps to index 4
                // and position 4 maps to index 0.
                mViewModel.mBean.setModel(batterymodes.length - 1 - position);
                dialog.dismiss();
            }
        }).setTextSize(28).setPadding(10).create();
        // The cancel text is made invisible, so it still keeps its space in the layout.
        dialog.getCancelTv().setVisibility(View.INVISIBLE);
        dialog.show();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.charger_activity;
    }
}
