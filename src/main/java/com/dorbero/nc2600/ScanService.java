/*
 * Runs one timed BLE scan each time the service is started and collects matching chargers into
 * Config.nc2600s. onStartCommand sends message 1, which starts the scan and queues message 2 for
 * 5000 ms later. Message 2 stops the scan and, if CoverActivity's handler is still registered,
 * sends it 1007 so the device list can be shown.
 */
package com.dorbero.nc2600;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

@SuppressLint("NewApi")
public class ScanService extends Service {

	private static final String TAG = "LocalService";
	/**
	 * Length of the scan window, in milliseconds, between the start and stop messages.
	 */
	private static final int SCANTIME = 5000;

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.sendEmptyMessage(1);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Without an adapter no scan starts, but the stop message is still queued; the
				// stop step then does nothing and sends no 1007.
				if (Config.mBluetoothAdapter != null) {
					Config.mBluetoothAdapter
							.startLeScan(leScanCallback);
				}
				handler.sendEmptyMessageDelayed(2, SCANTIME);
				break;
			case 2:
				if (Config.mBluetoothAdapter != null) {
					Config.mBluetoothAdapter
							.stopLeScan(leScanCallback);
					Log.i(TAG, "停止扫描");
					if (Config.coverHandler != null) {
						Config.coverHandler.sendEmptyMessage(1007);
					}
				}
				break;
			default:
				break;
			}

		}
	};

	// 蓝牙扫描返回设备
	private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			// A device is kept only if it has a name, is heard at -95 dBm or stronger, has a name
			// containing one of the two substrings and is not yet listed; the address is the
			// duplicate key.
			if (device.getName() != null && rssi >= -95) {
				if ((device.getName().contains("Charger") || device.getName()
						.contains("SimpleBLEPeripheral"))
						&& !isnewExist(device.getAddress())) {
					Log.i(TAG, device.getName());
					Config.nc2600 newDevice = new Config.nc2600();
					newDevice.address = device.getAddress();
					newDevice.name = device.getName();
					Config.nc2600s.add(newDevice);
				}
			}

		}
	};

	// 比较新设备与已经搜索到的设备判断是否已经存在
	private boolean isnewExist(String address) {
		for (int i = 0; i < Config.nc2600s.size(); i++) {
			if (address.equals(Config.nc2600s.get(i).address)) {
				return true;
			}
		}
		return false;
	}
}
