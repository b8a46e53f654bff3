/*
 * Hosts the settings screen and turns the view model's showSave and showDefault events into a
 * confirmation dialog. Type 0 shows the save message and any other type shows the default message.
 * Confirming forwards the same type to sendBle, while cancelling only closes the dialog.
 */
package com.lorririx.nc2600.module.setting

import android.os.Bundle

import androidx.lifecycle.Observer

import com.lorririx.mylibrary.view.SDialog
import com.lorririx.nc2600.BR
import com.lorririx.nc2600.R
import com.lorririx.nc2600.base.BaseActivity
import com.lorririx.nc2600.databinding.SettingActivityBinding

class SettingActivity : BaseActivity<SettingActivityBinding, SettingViewModel>(){

    override fun initData() {
        super.initData()
        // The emitted value is ignored. Each emission opens a new dialog while this activity's
        // lifecycle is active.
        mViewModel!!.showSave.observe(this, Observer{
            showSettingDialog(0)
        })

        mViewModel!!.showDefault.observe(this, Observer {
            showSettingDialog(1)
        })
    }

    fun showSettingDialog(type:Int){
        val dialog = SDialog.Builder(this)
        dialog.setTitle(resources.getString(R.string.tipstitle))
            .setMessage(resources.getString(if(type==0) R.string.systemsave else R.string.systemmsg))
            .addItem(resources.getString(R.string.systemyes))
            .setItemListener{ dialog, which ->
                dialog.dismiss()
                // The BLE command is sent only after the user confirms, with the type passed
                // unchanged.
                mViewModel!!.sendBle(type)
            }
            .setCancel(resources.getString(R.string.systemno)){ dialog ->
                dialog.dismiss()
            }
            .create().show()
    }
    /**
     * Layout inflated for the SettingActivityBinding.
     */
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.setting_activity
    }

    /**
     * Binding variable that receives the SettingViewModel.
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }
}
