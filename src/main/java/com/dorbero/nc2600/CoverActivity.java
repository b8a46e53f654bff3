/*
 * Start screen that gets Bluetooth LE ready, finds chargers and hands over to MainActivity once a
 * device connects. onCreate starts the shared BleThread once, registers for adapter-state and
 * "state_connected" broadcasts, and calls initBle. initBle binds BluetoothLeService at once if the
 * adapter is on; otherwise it asks the adapter to turn on, and the bind happens later when
 * STATE_ON arrives. When the service connects, message 1004 starts ScanService, whose 1007 reply
 * opens a device list, and the pick goes to BleThread as message 1005. Config holds the handler,
 * adapter, service and found devices that these steps share.
 */
package com.dorbero.nc2600;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
public class CoverActivity extends Activity {

	/**
	 * Set in the 1004 case and kept only as a reference to the started scan service.
	 */
	private Intent scanintent = null;
	private static final String TAG = "CoverActivity";
	/**
	 * Static handles set in onCreate so other classes can reach this activity, its window manager
	 * and the screen size in pixels.
	 */
	public static Activity startAct;
	public static WindowManager windowmanager = null;
	public static int screenHeight = 0;
	public static int screenWidth = 0;
	/**
	 * Static so the same dialog can be dismissed from the handler, the receiver and the list
	 * click; it is created and shown at the end of onCreate.
	 */
	public static ProgressDialog waitDialog;
	private Toast toast;
	/**
	 * True once bindService succeeded, so onDestroy unbinds only a connection that was actually
	 * made.
	 */
	private boolean bound;

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			// The binder is local, so the service object is fetched directly and stored in Config
			// for the other classes to use.
			Config.mBluetoothService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			// If initialize() fails, the activity closes and no scan is started.
			if (!Config.mBluetoothService.initialize()) {
				Log.v(TAG, "Unable to initialize Bluetooth");
				finish();
				return;
			}
			Log.i(TAG, "Config.mBluetoothService开启成功" );
			// 1004 starts the scan once the service is ready.
			mHandler.sendEmptyMessage(1004);

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			Config.mBluetoothService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startpage);
		// Registered first so ScanService's 1007 can reach this handler; it is cleared again in
		// onDestroy and when 1007 arrives.
		Config.coverHandler = mHandler;
		startAct = this;
		windowmanager = getWindowManager();
		screenWidth = windowmanager.getDefaultDisplay().getWidth();
		screenHeight = windowmanager.getDefaultDisplay().getHeight();
		// The thread lives in Config, so it is created and started only on the first launch and
		// reused afterwards.
		if (Config.bleThread == null) {
			Config.bleThread = new BleThread(this);
			Config.bleThread.start();

		}
		registerReceiver(receiver, new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED));
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// "state_connected" is a custom action; when the receiver gets it, it opens MainActivity.
		filter.addAction("state_connected");
		registerReceiver(receiver, filter);

		initBle();
		// Shown with no message until a device is picked in selectdev, which sets the wait text.
		waitDialog = new ProgressDialog(CoverActivity.this);
		waitDialog.show();
		waitDialog.setCanceledOnTouchOutside(false);
	}

	@SuppressLint("NewApi")
	private void initBle() {
		// Without LE support or without an adapter, a toast is shown and the activity finishes, so
		// nothing is bound or scanned.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			toast = Toast.makeText(this, getResources()
					.getString(R.string.nosupportble), 2000);
			toast.show();
			finish();
		} else {
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			Config.mBluetoothAdapter = bluetoothManager.getAdapter();
			if (Config.mBluetoothAdapter == null) {
				toast = Toast.makeText(this, getResources()
						.getString(R.string.nosupportble), 2000);
				toast.show();
				finish();
			} else if (!Config.mBluetoothAdapter.isEnabled()) {
				// The adapter is only asked to turn on here; binding waits for the STATE_ON
				// broadcast handled in receiver.
				Config.mBluetoothAdapter.enable();
				toast = Toast.makeText(this, getResources().getString(
						R.string.enble), 2000);
				toast.show();
			} else {

				// 绑定蓝牙服务
				Intent gattServiceIntent = new Intent(this,
						BluetoothLeService.class);
				bound = bindService(gattServiceIntent, mServiceConnection,
						BIND_AUTO_CREATE);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Config.coverHandler = null;
		unregisterReceiver(receiver);
		// The service is bound only once Bluetooth is on, and a phone without LE has no adapter.
		if (bound)
			unbindService(mServiceConnection);
		// The adapter is null when initBle found none. Otherwise it is turned off, and the shared
		// reference is cleared as the start screen closes.
		if (Config.mBluetoothAdapter != null)
			Config.mBluetoothAdapter.disable();
		Config.mBluetoothAdapter = null;
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// Only STATE_ON is acted on: it binds the service, whose connection then starts
				// the scan. Other states are ignored.
				switch (Config.mBluetoothAdapter.getState()) {
				case BluetoothAdapter.STATE_ON:
					// 蓝牙已打开，绑定蓝牙服务
					Intent gattServiceIntent = new Intent(CoverActivity.this,
							BluetoothLeService.class);
					bound = bindService(gattServiceIntent, mServiceConnection,
							BIND_AUTO_CREATE);
					break;

				default:
					break;
				}

			} else if (action.equals("state_connected")) {
				// The dialog is shown again while a picked device connects, so it is dismissed
				// before MainActivity opens.
				waitDialog.dismiss();
				Intent intent2 = new Intent();
				intent2.setClass(CoverActivity.this, MainActivity.class);
				startActivity(intent2);
			}
		}
	};

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1004:
				scanintent = new Intent(CoverActivity.this, ScanService.class);
				startService(scanintent);
				break;
			case 1007:
				// Cleared so that a later scan end in ScanService sends no second 1007 here.
				Config.coverHandler = null;
				waitDialog.dismiss();
				selectdev();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 选择蓝牙设备对话框
	 */
	public void selectdev() {

		// Each entry reads "name | address", and its index equals the device's index in
		// Config.nc2600s, which the click handler stores.
		String[] devlist = new String[Config.nc2600s.size()];
		for (int i = 0; i < Config.nc2600s.size(); i++) {
			devlist[i] = Config.nc2600s.get(i).name + " | "
					+ Config.nc2600s.get(i).address;
		}
		// With no devices found, only a toast is shown and no list appears.
		if (Config.nc2600s.size() < 1) {
			Toast.makeText(CoverActivity.this, R.string.tipsmsg,
					Toast.LENGTH_SHORT).show();
		} else {
			new AlertDialog.Builder(CoverActivity.this)
					.setTitle(
							getResources().getString(R.string.blue_device))
					.setItems(devlist, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							waitDialog.setMessage(getResources().getString(
									R.string.waitmsg));
							waitDialog.show();
							dialog.dismiss();
							// The list index is stored in Config.flagItem before message 1005 goes
							// to BleThread's handler.
							Config.flagItem = which;
							Config.bleThread.getHandler().sendEmptyMessage(
									1005);
						}
					}).show().setCanceledOnTouchOutside(false);

		}

	}

}
