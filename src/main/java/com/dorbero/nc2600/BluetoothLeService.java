/*
 * A screen binds to the service, takes the instance through LocalBinder, calls initialize once,
 * then calls connect with a charger's index in Config.nc2600s and its address. The index is
 * captured by that connection's callback and goes out as arg1 with the disconnect and notification
 * messages, so the BLE thread knows which charger it came from. Writes go back out through
 * writeCharacteristic with the same index.
 */
package com.dorbero.nc2600;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

/**
 * Bound service holding the GATT connections of the chargers in Config.nc2600s. It keeps each
 * one's gatt and connection state there and hands what happens to the BLE thread: 1002 once the
 * services are discovered, 1003 with each notification's bytes, 1001 on a disconnect.
 */
public class BluetoothLeService extends Service {

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter adapter;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Must succeed before connect. It returns false, and connect keeps refusing, when the system
     * has no Bluetooth manager or adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    /**
     * Connects charger item of Config.nc2600s at address; "state_connected" is broadcast once it
     * is connected.
     */
    public boolean connect(final int item, String address) {
        if (adapter == null || address == null) {
            return false;
        }
        // item must be a valid index of Config.nc2600s, or get throws.
        Config.nc2600 device = Config.nc2600s.get(item);
        // An earlier gatt for this charger is closed first, so a reconnect does not leave the old
        // client open.
        if (device.mBluetoothGatt != null) {
            device.mBluetoothGatt.close();
        }
        device.connectionState = BluetoothProfile.STATE_CONNECTING;
        // With autoConnect false this is a direct connection attempt; a true result only means the
        // request was made, not that the link is up.
        device.mBluetoothGatt = adapter.getRemoteDevice(address).connectGatt(this, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    device.mBluetoothGatt = gatt;
                    device.connectionState = BluetoothProfile.STATE_CONNECTED;
                    sendBroadcast(new Intent("state_connected"));
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    device.connectionState = BluetoothProfile.STATE_DISCONNECTED;
                    // Sent through Config.sendMsg with no handler, so it goes to the BLE thread
                    // with item in arg1 and null data.
                    Config.sendMsg(null, 1001, item, null);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // A failed discovery sends nothing, and the 1002 message carries no charger index.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Config.bleThread.getHandler().sendEmptyMessage(1002);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
                received(item, value);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                received(item, characteristic.getValue());
            }
        });
        return device.mBluetoothGatt != null;
    }

    private static void received(int item, byte[] value) {
        Message message = Config.bleThread.getHandler().obtainMessage(1003);
        message.arg1 = item;
        Bundle bundle = new Bundle();
        // The bytes are copied, so the BLE thread reads an array that later notifications cannot
        // overwrite.
        bundle.putByteArray("EXTRA_DATA", value.clone());
        message.setData(bundle);
        message.sendToTarget();
    }

    public void writeCharacteristic(int item, BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = Config.nc2600s.get(item).mBluetoothGatt;
        // With no gatt for that charger the write is dropped silently; the characteristic must
        // already hold the bytes to send.
        if (gatt != null) {
            gatt.writeCharacteristic(characteristic);
        }
    }
}
