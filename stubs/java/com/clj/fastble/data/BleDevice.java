/*
 * Stand-in for FastBle (com.clj.fastble, not served by any registry): only the members this app
 * calls, written from its callers and doing the work on android.bluetooth.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen by a scan or asked for by its address.
 */
public class BleDevice {
    private final BluetoothDevice mDevice;

    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * A null device makes getName and getMac throw here, where FastBle's BleDevice returns null.
     */
    public String getName() {
        return mDevice.getName();
    }

    public String getMac() {
        return mDevice.getAddress();
    }
}
