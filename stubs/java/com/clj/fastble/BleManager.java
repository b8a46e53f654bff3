/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): only the members this app
 * calls, written from its callers and doing the work on android.bluetooth. Every callback comes on
 * the main thread; GATT reads and writes of one device run one at a time, in the order asked.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, Link> mLinks = new ConcurrentHashMap<>();
    private Context mContext;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private Scan mScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mContext = application;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMain.post(runnable);
        }
    }

    public BleScanState getScanSate() {
        return mScan == null ? BleScanState.STATE_IDLE : BleScanState.STATE_SCANNING;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    /**
     * An LE scan that reports each device the scan rule accepts once, and finishes after the rule's
     * time-out or on cancelScan.
     */
    public void scan(BleScanCallback callback) {
        cancelScan();
        BluetoothAdapter adapter = adapter();
        Scan scan = new Scan(adapter, mScanRule, callback);
        boolean started = adapter != null && adapter.startLeScan(scan);
        callback.onScanStarted(started);
        if (!started) {
            callback.onScanFinished(scan.found);
            return;
        }
        mScan = scan;
        mMain.postDelayed(scan, mScanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (mScan != null) {
            mMain.removeCallbacks(mScan);
            mScan.run();
        }
    }

    private class Scan implements BluetoothAdapter.LeScanCallback, Runnable {
        final BluetoothAdapter adapter;
        final BleScanRuleConfig rule;
        final BleScanCallback callback;
        final List<BleDevice> found = new ArrayList<>();

        Scan(BluetoothAdapter adapter, BleScanRuleConfig rule, BleScanCallback callback) {
            this.adapter = adapter;
            this.rule = rule;
            this.callback = callback;
        }

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (mScan != Scan.this || !rule.accepts(device.getName())) {
                        return;
                    }
                    for (BleDevice seen : found) {
                        if (seen.getMac().equals(device.getAddress())) {
                            return;
                        }
                    }
                    BleDevice bleDevice = new BleDevice(device);
                    found.add(bleDevice);
                    callback.onScanning(bleDevice);
                }
            });
        }

        /**
         * Ends the scan.
         */
        @Override
        public void run() {
            adapter.stopLeScan(this);
            mScan = null;
            callback.onScanFinished(found);
        }
    }

    /**
     * Connects over GATT and discovers the services before onConnectSuccess.
     */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        Link link = new Link(new BleDevice(device), callback);
        mLinks.put(mac, link);
        callback.onStartConnect();
        // There is no connect time-out; FastBle fails a connection that has not come up within its
        // connect-over time.
        link.gatt = device.connectGatt(mContext, false, link, BluetoothDevice.TRANSPORT_LE);
        if (link.gatt == null) {
            mLinks.remove(mac, link);
            callback.onConnectFail(link.device, new BleException("connectGatt failed"));
        }
        return link.gatt;
    }

    public boolean isConnected(String mac) {
        Link link = mLinks.get(mac);
        return link != null && link.connected;
    }

    /**
     * Asks for the link to drop; its callback then gets onDisConnected as asked for.
     */
    public void disconnect(BleDevice device) {
        Link link = device == null ? null : mLinks.get(device.getMac());
        if (link != null && link.gatt != null) {
            link.activeDisconnect = true;
            link.gatt.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(mLinks.values())) {
            disconnect(link.device);
        }
    }

    public void notify(final BleDevice device, final String service, final String characteristic, final BleNotifyCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                final Link link = mLinks.get(device.getMac());
                BluetoothGattCharacteristic ch = link == null ? null : link.find(service, characteristic);
                if (ch == null || !link.gatt.setCharacteristicNotification(ch, true)) {
                    callback.onNotifyFailure(new BleException("notify not set on " + characteristic));
                    return;
                }
                link.notifies.put(ch.getUuid(), callback);
                final BluetoothGattDescriptor config = ch.getDescriptor(CLIENT_CONFIG);
                if (config == null) {
                    // A characteristic without the client config descriptor counts as a success
                    // here; FastBle reports it as a notify failure.
                    callback.onNotifySuccess();
                    return;
                }
                link.enqueue(new Op() {
                    @Override
                    boolean start(BluetoothGatt gatt) {
                        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        return gatt.writeDescriptor(config);
                    }

                    @Override
                    void done(BleException error, byte[] value) {
                        if (error == null) {
                            callback.onNotifySuccess();
                        } else {
                            callback.onNotifyFailure(error);
                        }
                    }
                });
            }
        });
    }

    public void write(final BleDevice device, final String service, final String characteristic, final byte[] data, final BleWriteCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Link link = mLinks.get(device.getMac());
                final BluetoothGattCharacteristic ch = link == null ? null : link.find(service, characteristic);
                // Neither the characteristic's write properties nor empty data are checked;
                // FastBle fails a write in either case.
                if (ch == null) {
                    callback.onWriteFailure(new BleException("no characteristic " + characteristic));
                    return;
                }
                link.enqueue(new Op() {
                    @Override
                    boolean start(BluetoothGatt gatt) {
                        ch.setValue(data);
                        // The whole array goes in one write; by default FastBle splits data longer
                        // than 20 bytes into packets.
                        return gatt.writeCharacteristic(ch);
                    }

                    @Override
                    void done(BleException error, byte[] value) {
                        if (error == null) {
                            // Always reports one packet of one; FastBle passes the current and
                            // total packet counts.
                            callback.onWriteSuccess(1, 1, data);
                        } else {
                            callback.onWriteFailure(error);
                        }
                    }
                });
            }
        });
    }

    public void read(final BleDevice device, final String service, final String characteristic, final BleReadCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Link link = mLinks.get(device.getMac());
                final BluetoothGattCharacteristic ch = link == null ? null : link.find(service, characteristic);
                // The read property is not checked; FastBle fails a read on a characteristic that
                // lacks it.
                if (ch == null) {
                    callback.onReadFailure(new BleException("no characteristic " + characteristic));
                    return;
                }
                link.enqueue(new Op() {
                    @Override
                    boolean start(BluetoothGatt gatt) {
                        return gatt.readCharacteristic(ch);
                    }

                    @Override
                    void done(BleException error, byte[] value) {
                        if (error == null) {
                            callback.onReadSuccess(value);
                        } else {
                            callback.onReadFailure(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * One GATT read or write: start() begins it, done() reports how it ended.
     */
    private abstract static class Op {
        abstract boolean start(BluetoothGatt gatt);

        abstract void done(BleException error, byte[] value);
    }

    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifies = new ConcurrentHashMap<>();
        final ArrayDeque<Op> ops = new ArrayDeque<>();
        volatile BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean activeDisconnect;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic find(String service, String characteristic) {
            BluetoothGattService found = connected ? gatt.getService(UUID.fromString(service)) : null;
            return found == null ? null : found.getCharacteristic(UUID.fromString(characteristic));
        }

        /**
         * FastBle calls the GATT at once instead of queuing, and ends each read, write or notify
         * that gets no answer within its operate time-out; this queue waits for the GATT callback
         * without limit.
         */
        void enqueue(Op op) {
            ops.add(op);
            if (ops.size() == 1) {
                startNext();
            }
        }

        private void startNext() {
            while (!ops.isEmpty() && !ops.peek().start(gatt)) {
                ops.poll().done(new BleException("GATT busy or refused"), null);
            }
        }

        private void finishOp(final int status, final byte[] value) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    Op op = ops.poll();
                    if (op != null) {
                        op.done(status == BluetoothGatt.GATT_SUCCESS ? null : new BleException("GATT status " + status), value);
                    }
                    startNext();
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (mLinks.get(device.getMac()) != Link.this) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        if (!gatt.discoverServices()) {
                            gatt.disconnect();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        mLinks.remove(device.getMac(), Link.this);
                        gatt.close();
                        while (!ops.isEmpty()) {
                            ops.poll().done(new BleException("disconnected"), null);
                        }
                        if (connected) {
                            connected = false;
                            callback.onDisConnected(activeDisconnect, device, gatt, status);
                        } else {
                            callback.onConnectFail(device, new BleException("connection failed, status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        connected = true;
                        callback.onConnectSuccess(device, gatt, status);
                    } else {
                        gatt.disconnect();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliver(characteristic.getUuid(), value.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            deliver(characteristic.getUuid(), characteristic.getValue().clone());
        }

        private void deliver(final UUID uuid, final byte[] value) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback notify = notifies.get(uuid);
                    if (notify != null) {
                        notify.onCharacteristicChanged(value);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            finishOp(status, characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            finishOp(status, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            finishOp(status, characteristic.getValue());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            finishOp(status, descriptor.getValue());
        }
    }
}
