/*
 * Drives the Bluetooth entry flow. On init it requests the runtime permissions suited to the
 * platform level, then checks the adapter state through the repository and either signals the
 * activity to scan or to ask for Bluetooth, or shows a message. Scanning streams devices from the
 * repository onto the main thread and adds one clickable row per device into the binding the
 * activity supplies; tapping a row connects by MAC address. The three LiveData fields are events
 * only and always carry null.
 */
package com.lorririx.nc2600.module.cover;

import android.Manifest;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.data.BleDevice;
import com.lorririx.mylibrary.permission.PermissionUtil;
import com.lorririx.nc2600.R;
import com.lorririx.nc2600.base.BaseViewModel;
import com.lorririx.nc2600.databinding.ScanDialogBinding;
import com.lorririx.nc2600.module.main.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CoverActivityViewModel extends BaseViewModel {
    public ScanDialogBinding mScanBinding;
    /**
     * These are the row vertical padding and text size, set by the activity before each scan.
     */
    public int mPadding, mSize;
    MutableLiveData bleEnable = new MutableLiveData();
    MutableLiveData bleScan = new MutableLiveData();
    MutableLiveData dialogDismiss = new MutableLiveData();


    @Override
    protected void initData() {
        // Permission checking is the first step, and every later step of the flow starts from
        // granted().
        checkPermission();
    }

    private void checkPermission() {
        String[] permissions;
        // Android 12 (S) and later use the dedicated Bluetooth permissions, while older versions
        // need location permission to scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }

        PermissionUtil.checkAndRequest(application, permissions, new PermissionUtil.OnPermissionListener() {
            @Override
            public void granted() {
                openBluetooth();
            }

            @Override
            public void denied(String[] denied) {
                // A denial ends the flow after a message, and nothing here retries.
                toast(R.string.permission_rationale);
            }
        });
    }

    private void openBluetooth() {
        // State codes from checkOpen: 0 starts a scan, -1 and -2 show messages, and -3 asks the
        // activity to enable Bluetooth. Other values do nothing.
        int state = mRepository.checkOpen(application);
        switch (state) {
            case 0:
                if (mScanBinding != null) {
                    mScanBinding.lay.removeAllViews();
                }
                bleScan.postValue(null);
                break;
            case -1:
                toast(R.string.bluetooth_not_available);
                break;
            case -2:
                toast(R.string.not_support_bluetooth);
                break;
            case -3:
                bleEnable.postValue(null);
                break;
        }
    }


    public void scanDevices() {
        // Each found device becomes a row only once the activity has set mScanBinding, and errors
        // and completion are ignored.
        addSubscribe(mRepository.scan(application.getPackageName()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BleDevice>() {
            @Override
            public void accept(BleDevice device) throws Exception {
                if (mScanBinding != null) {
                    mScanBinding.lay.addView(newView(device));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        }));
    }

    private TextView newView(BleDevice device) {
        TextView text = new TextView(application);
        // Each row shows the name and MAC on two lines and connects to that device when tapped.
        text.setText(device.getName() + " |\n" + device.getMac());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect(device);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        text.setLayoutParams(params);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(mSize);
        text.setBackgroundResource(R.drawable.select_center_middle);
        text.setPadding(0, mPadding, 0, mPadding);
        return text;
    }

    private void connect(BleDevice device) {
        showProgress();
        // On success the scan dialog is closed, the main screen is opened and this screen
        // finishes. On error the progress closes and the user is told, with the list still there.
        addSubscribe(mRepository.connect(device.getMac()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BleDevice>() {
            @Override
            public void accept(BleDevice bleDevice) throws Exception {
                dismissProgress();
                dialogDismiss.postValue(null);
                startActivity(MainActivity.class);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                dismissProgress();
                toast(R.string.connectfail);
            }
        }));
    }

    /**
     * This empty override means the view model does nothing on resume.
     */
    @Override
    public void onResume() {
    }
}
