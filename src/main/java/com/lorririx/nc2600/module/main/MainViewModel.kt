/*
 * Polls a connected device for battery state, turns its notification frames into battery and
 * setting objects held by the app singleton, and runs a firmware upgrade one pack at a time.
 * initData subscribes to notifications through startNotify, and onResume starts a 400 ms poll that
 * is stopped on pause or when an upgrade begins. startNotify reassembles the frames and passes the
 * command byte and payload to decodeCmd. During an upgrade, downFile loads the image and sends a
 * prepare request. The device's CMD_START_UPGRADE reply sends pack 0, each matching
 * CMD_UPGRADE_DATA acknowledgement sends the next pack, and CMD_RESTART resumes polling.
 */
package com.lorririx.nc2600.module.main

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.lorririx.mylibrary.command.BindingAction
import com.lorririx.mylibrary.command.BindingCommand
import com.lorririx.mylibrary.http.DownLoadManager
import com.lorririx.mylibrary.utils.LogUtil
import com.lorririx.mylibrary.view.SDialog
import com.lorririx.nc2600.R
import com.lorririx.nc2600.app.Cmd
import com.lorririx.nc2600.app.Constants
import com.lorririx.nc2600.app.MyApp
import com.lorririx.nc2600.bean.BatteryInfo
import com.lorririx.nc2600.module.charger.ChargerActivity
import com.lorririx.nc2600.module.detail.DetailActivity
import com.lorririx.nc2600.module.setting.SettingActivity
import com.lorririx.nc2600.view.ToolbarViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import okhttp3.ResponseBody

import java.util.concurrent.TimeUnit

class MainViewModel : ToolbarViewModel() {
     /**
      * Upgrade progress as a percentage, set from upPack in decodeCmd and reset to 0 by downFile.
      */
     val angle = ObservableInt(0)
    var upgradeDialog: SDialog? = null
    var upCancelTv: TextView? = null
    lateinit var batterys: Array<BatteryInfo>
    var batteryTitle = BatteryInfo()
    var showUpgradeDialog: MutableLiveData<Any> = MutableLiveData()
    /**
     * Collects the raw bytes of a voltage reply that arrives split over several notifications,
     * until more than 245 bytes can be decoded as one frame.
     */
    private val getVoltages = ArrayList<Byte>()
    private var gson = Gson()
    var upData: ByteArray? = null
    var upPack = 0//包序号
    var upTotal = 0//总包数
    /**
     * Only while this is true are CMD_UPGRADE_DATA acknowledgements acted on.
     */
    var isUpgrading = false
    private var notifySub:Disposable?=null

    var detailCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { startActivity(DetailActivity::class.java) })

    /**
     * Stops the poll so its requests do not interleave with upgrade packets, then posts null so an
     * observer can open the upgrade dialog.
     */
    var upgradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        this.stopNotify()
        isUpgrading = true
        showUpgradeDialog.setValue(null)
    })
    fun selectCharger(position: Int) {
        MyApp.getInstance().charger.position = position
        startActivity(ChargerActivity::class.java)
    }

    override fun initData() {
        super.initData()
        setTitleText(application.getString(R.string.appname))
        setLeftIconVisible(View.INVISIBLE)
        setRightIconVisible(View.VISIBLE)
        // Assigned before startNotify subscribes, so decodeCmd never indexes the lateinit array
        // unset.
        batterys = MyApp.getInstance().batterys
        batteryTitle.position = -1
        batteryTitle.visit = 0
        startNotify()
        // Clears the stored address, so each poll tick requests the device id until a
        // CMD_GET_DEVICE_ID reply stores it.
        getDeviceId()
    }

    override fun rightIconOnClick() {
        super.rightIconOnClick()
        startActivity(SettingActivity::class.java)
    }

    override fun onResume() {
        super.onResume()
        notifyBatterys()
    }

    override fun onPause() {
        super.onPause()
        stopNotify()
    }

    private fun notifyBatterys() {
        // a poll already running is replaced, so pausing stops the only one
        notifySub?.dispose()
        // Ticks 0, 1, 2, 3, 4, 5 ask for batteries 0, 1, 2, 3, 0, 1, so each of the four is
        // refreshed every 1.6 s once the address is known.
        notifySub=Observable.interval(400, TimeUnit.MILLISECONDS).subscribe { i: Long ->
            if (TextUtils.isEmpty(MyApp.getInstance().setting.hex)){//没有获取到地址号
                addSubscribe(mRepository.getDeviceId().subscribe({},{t->t.printStackTrace()}))
            }else{//有地址号
                addSubscribe(mRepository.notifyBattery((i % 4).toInt()).subscribe({},{t->t.printStackTrace()}))
            }
        }
        addSubscribe(notifySub!!)
    }

    private fun stopNotify() {
        // Expects notifySub to have been created by onResume through notifyBatterys.
        notifySub!!.dispose()
    }

    private fun startNotify() {
        addSubscribe (mRepository.startNotify()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ByteArray> {
                override fun accept(bytes: ByteArray) {

                    val cmd: Byte
                    val datas: ByteArray

                    var buffer = bytes
                    // A frame needs at least two bytes to carry its command byte at index 1.
                    if (buffer.size < 2) {
                        return
                    }
                    // Once a voltage frame starts filling the buffer, every later notification is
                    // appended whatever its command byte. For example, three 100-byte chunks
                    // return at 200 bytes and are decoded together at 300.
                    if (buffer[1] == Cmd.CMD_GET_VOLTAGE || getVoltages.size != 0) {
                        getVoltages.addAll(buffer.toList())

                        if (getVoltages.size > 245) {
                            buffer = getVoltages.toByteArray()
                            getVoltages.clear()
                        } else {
                            return
                        }
                    }

                    if (buffer.size < 3) {
                        return
                    }
                    cmd = buffer[1]
                    // The payload starts at byte 2 and leaves out the last byte, so a 20-byte
                    // frame gives 17 payload bytes.
                    datas = ByteArray(buffer.size - 3)
                    System.arraycopy(buffer, 2, datas, 0, datas.size)

                    decodeCmd(cmd, datas)
                }
            }, { it.printStackTrace() }
                , { LogUtil.error("MainViewModel", "run\t49:onComplete") }))


    }

    private fun decodeCmd(cmd: Byte, datas: ByteArray) {
        when (cmd) {
            Cmd.CMD_GET_STATU -> {
                val index = batteryIndex(datas)
                if (index < 0) {
                    return
                }
                batterys[index].setDatas(datas)
                // Reads entries 0 to 3 directly, and is true only when all four have visit equal
                // to 4.
                MyApp.getInstance().setting.isShowUp = (batterys[0].visit == 4 && batterys[1].visit == 4 && batterys[2].visit == 4 && batterys[3].visit == 4)
            }
            Cmd.CMD_GET_VOLTAGE -> {
                val index = batteryIndex(datas)
                if (index < 0 || datas.size < 3) {
                    return
                }
                // Payload byte 0 is the battery index and bytes 1 and 2 are skipped, then come
                // high/low pairs. A 9-byte payload gives 3 voltages, and high 15 with low 160
                // gives 15*256+160 = 4000, or 4.0 V.
                var voltages = FloatArray((datas.size - 3) / 2)
                for (i in voltages.indices) {
                    voltages[i] =
                        ((datas[2 * i + 3] * 256 + (datas[2 * i + 4].toInt() and 0xff)) / 1000.0f)//电池电压=（电池高位*256+低位的电压）/1000f
                }
                batterys[index].voltages = voltages
            }
            Cmd.CMD_GET_DEVICE_ID -> {//取16字节地址号
                var data = ByteArray(16)
                // The 16 id bytes start at payload byte 1, so 17 bytes are needed.
                if (datas.size < data.size + 1) {
                    return
                }
                System.arraycopy(datas, 1, data, 0, data.size)
                var hex = toHex(data)
                MyApp.getInstance().setting.hex = hex
                // An id without MH_SN_145 marks the 113 kind, and only the other kind looks up a
                // version and keeps the first download url.
                MyApp.getInstance().setting.isIs113 = !hex.contains(Constants.MH_SN_145)
                MyApp.getInstance().charger.isIs113 = !hex.contains(Constants.MH_SN_145)
                if (!MyApp.getInstance().setting.isIs113){
                    addSubscribe(mRepository.getVersion(hex).subscribe({
                        if (it != null && !it.isEmpty()) {
                            MyApp.getInstance().setting.upgradeUrl = it[0].download_url
                        }
                    }, { it.printStackTrace() }))
                }
            }
            Cmd.CMD_RECOVER -> {
                // Acknowledgements re-notify observers with property id 2, while CMD_GET_SYSTEM
                // stores the payload first and uses id 1.
                MyApp.getInstance().setting.notifyPropertyChanged(2)
            }
            Cmd.CMD_SET_CHARGE -> {
                MyApp.getInstance().charger.notifyPropertyChanged(2)
            }
            Cmd.CMD_SET_SYSTEM -> {
                MyApp.getInstance().setting.notifyPropertyChanged(2)
            }
            Cmd.CMD_GET_SYSTEM -> {
                MyApp.getInstance().setting.datas = datas
                MyApp.getInstance().setting.notifyPropertyChanged(1)
            }
            Cmd.CMD_START_UPGRADE -> {
                if (datas.isEmpty()) {
                    return
                }
                // 0x01 means the device accepted the prepare request and pack 0 goes out; any
                // other value ends the upgrade.
                if (datas[0].toInt() == 0x01) {
                    sendUpgradeDatas()
                } else {
                    cancelUpgrade()
                }
            }
            Cmd.CMD_UPGRADE_DATA -> {
                if (!isUpgrading) {
                    return
                }
                // Progress is measured against 1919, so upPack 960 shows 50.
                angle.set((upPack * 100.0f / 1919).toInt())
                var rePack: Int = 0
                if (upPack <= 1919) {//大于就是没包号了
                    if (datas.size < 2) {
                        return
                    }
                    // The acknowledged pack number is big-endian, and it must equal upPack - 1
                    // because sendUpgradeDatas increments upPack after building each pack.
                    rePack = (datas[0].toInt() and 0xFF) * 256 + (datas[1].toInt() and 0xFF)
                }

                if (upPack <= 1919 && rePack == upPack - 1) {
                    sendUpgradeDatas()
                } else if (upPack == 0x80 * 15) {
                    if (datas.size < 3) {
                        return
                    }
                    if (datas[2].toInt() == 0x01) {
                        toast(R.string.updatesuccess)
                        if (upCancelTv != null) {
                            upCancelTv!!.text = application.getString(R.string.batteryokbtn)
                        }
                    } else {
                        toast(R.string.updatefail)
                    }
                    cancelUpgrade()
                    upgradeOver(datas[2])
                }
            }
            Cmd.CMD_RESTART -> {//升级发送升级结果
                LogUtil.error("MainViewModel", "decodeCmd\t229:我完成了")
                // Restarts the poll stopped when the upgrade began.
                notifyBatterys()
            }
        }
    }

    private fun sendUpgradeDatas() {
        // An 18-byte packet: pack number big-endian in bytes 0 and 1 (258 gives 0x01, 0x02), then
        // the chunk. The last pack copies only the remaining bytes, and a pack past upTotal
        // carries zeros.
        var datas = ByteArray(0x12)
        datas[0] = (upPack shr 8 and 0xFF).toByte()
        datas[1] = (upPack and 0xFF).toByte()
        if (upPack < upTotal - 1) {
            System.arraycopy(upData, (upPack * Constants.UPGRADE_DATA_SIZE), datas, 2, Constants.UPGRADE_DATA_SIZE)
        } else if (upPack == upTotal - 1) {
            System.arraycopy(upData, (upPack * Constants.UPGRADE_DATA_SIZE), datas, 2, (upData!!.size - upPack*Constants.UPGRADE_DATA_SIZE))
        }
        ++upPack

        // A failed send ends the upgrade at once rather than waiting for an acknowledgement.
        addSubscribe(mRepository.upgrade(datas).subscribe({}, {
            toast(R.string.updatefail)
            cancelUpgrade()
        }))

    }

    private fun batteryIndex(datas: ByteArray): Int {
        if (datas.isEmpty()) {
            return -1
        }
        val index = datas[0].toInt()
        // Payload byte 0 is read as a signed value, so bytes of 0x80 and above turn negative and
        // give -1, as does any index outside batterys.
        return if (index in batterys.indices) index else -1
    }

    private fun toHex(buffer: ByteArray): String {
        var sb = StringBuffer(buffer.size * 2)
        for (i in buffer.indices) {
            // Each byte becomes two lowercase hex digits, high nibble first, so 0xA5 gives "a5".
            sb.append(Character.forDigit((buffer[i].toInt() and 240) shr 4, 16))
            sb.append(Character.forDigit(buffer[i].toInt() and 15, 16))
        }

        return sb.toString()
    }

    public fun downFile(url: String) {
        addSubscribe(DownLoadManager.getInstance().load(url).subscribe(object : Consumer<ResponseBody> {
            @Throws(Exception::class)
            override fun accept(responseBody: ResponseBody) {
                try {
                    LogUtil.error("MainViewModel", "downFile\t223:文件下载完了 ")
                    upData = responseBody.bytes()
                    var length = upData!!.size
                    // A 1000-byte image with a 16-byte chunk size gives 62 full packs plus one for
                    // the remaining 8, so upTotal is 63.
                    upTotal = upData!!.size / Constants.UPGRADE_DATA_SIZE
                    if (length % Constants.UPGRADE_DATA_SIZE != 0) {
                        ++upTotal
                    }
                    upPack = 0
                    angle.set(0)
                    // The checksum is the sum of unsigned bytes, and only its low 16 bits are
                    // sent: 70000 is 0x11170, sent as 0x11, 0x70.
                    var allDatas = 0L
                    for (b in upData!!) {
                        allDatas += b.toInt() and 0xFF
                    }
                    var datas = ByteArray(2)
                    datas[0] = (allDatas shr 8 and 0xFF).toByte()
                    datas[1] = (allDatas and 0xFF).toByte()
                    LogUtil.error("MainViewModel", "downFile\t237:文件内容为 allDatas：$allDatas" +"" + " size:$length"+" upTotal:$upTotal")
                    // The device answers this with CMD_START_UPGRADE, which decodeCmd turns into
                    // the first pack or a cancel.
                    addSubscribe(mRepository.upgradePrepare(datas).subscribe({}, {}))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, object : Consumer<Throwable> {
            @Throws(Exception::class)
            override fun accept(throwable: Throwable) {
                throwable.printStackTrace()
            }
        }))


    }

    private fun cancelUpgrade() {
        // The cancel view is shown again and its reference dropped, so later packs cannot touch
        // it.
        if (upCancelTv != null) {
            upCancelTv!!.visibility = View.VISIBLE
            upCancelTv = null
        }
        isUpgrading = false
        // Clearing the address and url makes the next poll request the device id again, which
        // refreshes the version lookup.
        MyApp.getInstance().setting.hex = ""
        MyApp.getInstance().setting.upgradeUrl = ""
    }

    fun upgradeOver(b: Byte) {
        addSubscribe(mRepository.upgradeOver(byteArrayOf(b)).subscribe({}, {}))
    }
    fun reconnect(){
        mRepository.reconnect()
        // notifyBatterys disposes any running poll first, so reconnecting never leaves two polls
        // running.
        notifyBatterys()
    }
    private fun getDeviceId(){
        MyApp.getInstance().setting.hex = ""
    }
}
