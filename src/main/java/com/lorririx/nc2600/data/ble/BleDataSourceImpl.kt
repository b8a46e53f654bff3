/*
 * Wraps the FastBle BleManager singleton behind BleDataSource, turning scanning, connecting,
 * notifications and characteristic writes into RxJava streams. A successful connect stores the
 * device in currentDevice, which every command method writes to through writeCharacteristic and
 * which reConnect reuses after a drop. Incoming notifications reach mListener, the slot filled by
 * startNotify, so only the latest startNotify subscriber sees device data. isUserExit, set by
 * disconnectBle and cleared by connect, decides whether a drop or failed retry starts another
 * attempt one second later. getInstance builds the one instance and initialises BleManager with
 * the Application.
 */
package com.lorririx.nc2600.data.ble

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.lorririx.mylibrary.utils.LogUtil
import com.lorririx.nc2600.app.Cmd
import com.lorririx.nc2600.app.Constants

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class BleDataSourceImpl : BleDataSource {

    /**
     * Filled on the first checkOpen call and kept afterwards.
     */
    private lateinit var bluetoothManager: BluetoothManager
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var currentDevice: BleDevice? = null
    private var isUserExit = false


    /**
     * Holds a single listener: each startNotify call replaces it, and while it is null,
     * notifications that arrive are dropped.
     */
    private var mListener: NotifyListener? = null

    // 0: enabled, -1: no adapter, -2: no BLE support, -3: disabled
    override fun checkOpen(context: Context): Int {
        // Only the manager is cached; the adapter is read again on each call. Because the adapter
        // is checked first, a phone with no adapter returns -1 whether or not it supports BLE.
        if (!::bluetoothManager.isInitialized) {
            bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
        bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter == null) return -1
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return -2
        }
        return if (bluetoothAdapter?.isEnabled == true) 0 else -3
    }

    override fun scan(appName: String): Observable<BleDevice> {
        // Stops any scan already running before this stream can start another one.
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan()
        }
        // Nothing is scanned until the Observable is subscribed, and the scan rule is installed
        // just before that scan begins.
        return Observable.create { emitter ->
            val scanConfig = if (appName == Constants.DORBERO_APP_NAME) {
                BleScanRuleConfig.Builder()
                        .setDeviceName(false, Constants.BLUETOOTHNAME, Constants.BLUETOOTHNAME1)
                        .setScanTimeOut(Constants.BLE_SCAN_TIME * 1000L)
                        .build()
            } else {
                BleScanRuleConfig.Builder()
                        .setDeviceName(false, Constants.BLUETOOTHNAME, Constants.BLUETOOTHNAME1, Constants.BLUETOOTHNAME2)
                        .setScanTimeOut(Constants.BLE_SCAN_TIME * 1000L)
                        .build()
            }
            BleManager.getInstance().initScanRule(scanConfig)
            BleManager.getInstance().scan(object : BleScanCallback() {
                // The result list is ignored because each device was already emitted from
                // onScanning, so this call only ends the stream.
                override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
                    emitter.onComplete()
                }

                override fun onScanStarted(success: Boolean) {

                }

                override fun onScanning(result: BleDevice) {
                    emitter.onNext(result)
                }
            })
        }
    }


    override fun notifyBattery(position: Int): Single<ByteArray> =
            currentDevice?.let {
                // position is cut to one byte, so 300 is sent as 44.
                val bs = Cmd.notifyBattery(position.toByte())
                writeCharacteristic(it, bs)
            } ?: Single.error(Throwable("设备不见了"))


    override fun connect(mac: String): Observable<BleDevice> {
        // A connection the user asks for is kept up again after a drop, also after a disconnectBle.
        isUserExit = false
        // Scanning is stopped when connect is called, and the connection itself starts only on
        // subscription.
        BleManager.getInstance().cancelScan()
        return Observable.create { emitter ->
            BleManager.getInstance().connect(mac, object : BleGattCallback() {
                // Starts the silent retry loop before failing this stream, so a subscriber still
                // attached sees an error while reconnection continues in the background.
                override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                    reConnect()
                    if (!emitter.isDisposed)
                        emitter.onError(Throwable("Device DisConnected"))
                }

                override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                    LogUtil.error("BleDataSourceImpl", "onConnectSuccess\t180:")
                    // Set before bleNotify, which reads currentDevice to pick the device for
                    // notifications.
                    currentDevice = bleDevice
                    bleNotify()
                    emitter.onNext(bleDevice!!)
                }

                override fun onStartConnect() {

                }

                // Errors only while the subscriber is still attached, as onDisConnected does.
                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    if (!emitter.isDisposed)
                        emitter.onError(Throwable(exception.toString()))
                }


            })
        }
    }

    /**
     * Subscribes to changes on the UUID_WRITE characteristic of UUID_SERVICE and passes each
     * payload to mListener. Because both failure and success callbacks are empty, a failed
     * notification setup produces no signal.
     */
    fun bleNotify() {
        BleManager.getInstance().notify(currentDevice!!, Constants.UUID_SERVICE, Constants.UUID_WRITE, object : BleNotifyCallback() {
            override fun onNotifySuccess() {
            }

            override fun onNotifyFailure(exception: BleException?) {
            }

            override fun onCharacteristicChanged(data: ByteArray?) {
                mListener?.notifyDatas(data)
            }

        })
    }

    /**
     * Retries the stored MAC with a callback tied to no emitter. Each disconnect or failure waits
     * one second on a new thread and calls itself again, and the flag is checked on every entry,
     * so the loop ends only after disconnectBle. A successful retry re-enables notifications but
     * leaves currentDevice as it was.
     */
    fun reConnect() {
        if (isUserExit) return
        BleManager.getInstance().connect(currentDevice!!.mac, object : BleGattCallback() {
            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                        .subscribe {
                            reConnect()
                        }
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                bleNotify()
            }

            override fun onStartConnect() {

            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                        .subscribe {
                            reConnect()
                        }

            }

        })
    }

    /**
     * Every command follows the same path: Cmd builds the bytes and writeCharacteristic sends them
     * on UUID_WRITE. The Single resolves with the bytes the write callback reports as written, and
     * device answers arrive on the startNotify stream.
     */
    override fun getVoltage(position: Int): Single<ByteArray> =
            writeCharacteristic(currentDevice, Cmd.getVoltage(position.toByte()))

    /**
     * Each subscription takes over mListener from the previous one. The stream never completes on
     * its own, and disposing it leaves the listener in place.
     */
    override fun startNotify(): Observable<ByteArray> {
        return Observable.create { emitter ->
            mListener = object : NotifyListener {
                override fun notifyDatas(datas: ByteArray?) {
                    emitter.onNext(datas!!)
                }

            }
        }
    }

    override fun settingDefault(): Single<ByteArray> =
            writeCharacteristic(currentDevice, Cmd.settingDefault())

    override fun getSetting(): Single<ByteArray> =
            writeCharacteristic(currentDevice, Cmd.getSetting())

    override fun chargerSave(datas: ByteArray): Single<ByteArray> {
        return writeCharacteristic(currentDevice, Cmd.chargerSetting(datas))
    }

    override fun upgradePrepare(data: ByteArray): Single<ByteArray> {
        return writeCharacteristic(currentDevice, Cmd.upgradePrepare(data))
    }

    override fun upgrade(data: ByteArray): Single<ByteArray> {
        return writeCharacteristic(currentDevice, Cmd.upgrading(data))
    }

    override fun upgradeOver(data: ByteArray): Single<ByteArray> {
        return writeCharacteristic(currentDevice, Cmd.upgradeOver(data))
    }

    override fun settingSave(datas: ByteArray): Single<ByteArray> {
        return writeCharacteristic(currentDevice, Cmd.systemSetting(datas))
    }

    override fun getDeviceId(): Single<ByteArray>  =
            writeCharacteristic(currentDevice, Cmd.getDeviceId())


    override fun disconnectBle() {
        // Set before disconnecting so the disconnect callbacks do not restart reConnect; the next
        // connect clears it.
        isUserExit = true
        BleManager.getInstance().disconnectAllDevice()
    }

    override fun reconnect() {
        // Disconnects without setting isUserExit, so the onDisConnected handler from connect
        // starts reConnect, and the same device comes back.
        BleManager.getInstance().disconnect(currentDevice)
    }

    private fun readCharacteristic(bleDevice: BleDevice, service: String, read: String): Single<ByteArray> =
            Single.create<ByteArray> { emitter ->
                BleManager.getInstance().read(bleDevice, service, read, object : BleReadCallback() {
                    override fun onReadSuccess(data: ByteArray) {
                        emitter.onSuccess(data)
                    }

                    override fun onReadFailure(exception: BleException) {
                        emitter.onError(Throwable(exception.toString()))

                    }

                })
            }

    /**
     * A null device becomes an error whose Throwable is built only on subscription. Otherwise any
     * write error has its stack trace printed and is then passed on.
     */
    private fun writeCharacteristic(bleDevice: BleDevice?, cmd: ByteArray): Single<ByteArray> =
            bleDevice?.let {
                writeCharacteristic(bleDevice, Constants.UUID_WRITE, cmd).doOnError {
                    it.printStackTrace()
                }
            } ?: Single.error{ Throwable("not devices") }

    private fun writeCharacteristic(bleDevice: BleDevice, uuid: String, cmd: ByteArray): Single<ByteArray> =
            if (!BleManager.getInstance().isConnected(bleDevice.mac))
                Single.error<ByteArray>(Throwable("not connect"))
            else Single.create<ByteArray> { emitter ->
                BleManager.getInstance().write(bleDevice, Constants.UUID_SERVICE, uuid, cmd, object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        emitter.onSuccess(justWrite)
                    }

                    override fun onWriteFailure(exception: BleException) {
                        LogUtil.error("BleDataSourceImpl", "onWriteFailure\t69:" + exception.toString())
                        // A disposed subscriber no longer accepts the error, so it is only
                        // delivered while the subscriber is attached.
                        if (!emitter.isDisposed)
                            emitter.onError(Throwable(exception.toString()))

                    }

                })
            }

    companion object {
        private var instance: BleDataSourceImpl? = null

        @JvmStatic
        fun getInstance(context: Application): BleDataSourceImpl? {
            // Double-checked creation means BleManager.init runs with the first caller's
            // Application only, and the Application passed in any later call is ignored.
            if (instance == null) {
                synchronized(BleDataSourceImpl::class.java) {
                    if (instance == null) {
                        instance = BleDataSourceImpl()
                        BleManager.getInstance().init(context)
                    }
                }
            }
            return instance
        }
    }

    /**
     * Bridges bleNotify's callback to the emitter that startNotify installs.
     */
    interface NotifyListener {
        fun notifyDatas(datas: ByteArray?)
    }

}
