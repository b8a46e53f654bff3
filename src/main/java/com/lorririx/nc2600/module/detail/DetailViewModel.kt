/*
 * Drives the detail screen for one battery picked from the app's battery array. Selecting a
 * position moves a property-change callback onto that battery, shows progress and asks the
 * repository for its voltages after a 500 ms delay. When the battery reports property id 1, its
 * voltages array is published to datas, progress is dismissed and a 500 ms polling loop starts.
 * Any other property change fills the next empty slot in datas with the new voltage. initData must
 * set mBatterys before selPot runs.
 */
package com.lorririx.nc2600.module.detail

import android.view.View

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.lorririx.nc2600.R
import com.lorririx.nc2600.app.MyApp
import com.lorririx.nc2600.bean.BatteryInfo
import com.lorririx.nc2600.view.ToolbarViewModel

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class DetailViewModel :ToolbarViewModel(){

    var selectPosition = ObservableInt(0)
    var datas = ObservableField<FloatArray>()

    var mCurrentBattery = ObservableField<BatteryInfo>()

    lateinit var mBatterys :Array<BatteryInfo>

    private var notifySub :Disposable? = null;

    /**
     * Only the selected battery carries this callback, because selPot detaches it from the
     * previous one first, so updates from other batteries never reach datas.
     */
    private val mCallback = object :Observable.OnPropertyChangedCallback(){
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // The !! holds because the callback is only attached to the battery that
            // mCurrentBattery currently holds.
            val currentBattery = mCurrentBattery.get()!!
            if (propertyId== 1){
                /*同步加载电池数据*/
                datas.set(currentBattery.voltages)
                dismissProgress()
                notifyBatterys()
            }else{
                val temps = datas.get()
                // Readings are dropped until the id-1 update has loaded the array.
                if (temps ==null) return

                if (currentBattery.statu== 1
                    || currentBattery.statu== 2){
                    if (currentBattery.position== selectPosition.get()){
                        // Fills only the first 0f slot: a voltage of 3700 is stored as 3.7. The
                        // array is changed in place, so notifyChange is needed to refresh
                        // observers. If no zero slot is left, the reading is lost.
                        for (index in temps.indices) {
                            if (0f == temps[index]) {
                                temps[index] = (currentBattery.voltage/1000f)
                                datas.notifyChange()
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun leftIconOnClick() {
        finish()
    }

    /**
     * Selects the first battery whose visit is 0. If none has that value, mCurrentBattery stays
     * empty.
     */
    override fun initData() {
        super.initData()
        setTitleText(application.getString(R.string.detail))
        setLeftIconVisible(View.VISIBLE)
        setRightIconVisible(View.INVISIBLE)
        mBatterys = MyApp.getInstance().getBatterys()
        for (index in mBatterys.indices){
            if (mBatterys[index].visit == 0){
                selPot(index)
                break
            }
        }
    }

    fun selPot(position:Int){
        // A battery whose visit isn't 0 cannot be selected, so the call does nothing.
        if (mBatterys[position].visit== 0){
            mCurrentBattery.get()?.removeOnPropertyChangedCallback(mCallback)
            selectPosition.set(position)
            mCurrentBattery.set(mBatterys[selectPosition.get()])
            mCurrentBattery.get()!!.addOnPropertyChangedCallback(mCallback)

            showProgress()

            // Stops the previous battery's poll before the new request.
            stopNotify()
            addSubscribe(mRepository.getVoltage(selectPosition.get())
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe({

                },{ throwable ->
                    dismissProgress()
                }))
        }
    }

    private fun notifyBatterys(){
        // a history arriving again replaces the running poll
        stopNotify()
        notifySub = io.reactivex.Observable.interval(500,TimeUnit.MILLISECONDS)
            .subscribe({ aLong ->
                addSubscribe(mRepository.notifyBattery((aLong %  4).toInt())
                    .subscribe({ bytes ->

                    }){ t ->

                    })
            }){ t ->

            }
        addSubscribe(notifySub!!)
    }

    private fun stopNotify(){
        // notifySub is cleared only after a live subscription has been disposed.
        if (notifySub!=null && !notifySub!!.isDisposed) {
            notifySub!!.dispose()
            notifySub =null
        }
    }
}
