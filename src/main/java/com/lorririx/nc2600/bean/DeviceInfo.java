/*
 * Mutable holder for one charger's Bluetooth link: its name and address, the BluetoothGatt with
 * the write and notify characteristics found on it, the connection state, whether the machine code
 * was fetched, and the firmware version with an upgrade flag. Fields are public and also have
 * plain getters and setters, so both paths read and write the same state. Nothing is checked or
 * synchronized.
 */
package com.lorririx.nc2600.bean;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lorririx.nc2600.app.Constants;

/**
 * 设备蓝牙连接状态的信息
 * The old screens use it as Config.nc2600 and read its fields directly.
 */
public class DeviceInfo {
    //设备名字
    public String name = "";
    //设备的mac 地址
    public String address = "";
    //设备绑定的蓝牙对象
    public BluetoothGatt mBluetoothGatt = null;
    //设备绑定的连接状态
    public int connectionState = Constants.DISCONNECTED;
    //设备中绑定连接蓝牙的下发节点，主要用来下发数据
    public BluetoothGattCharacteristic mGattWrite = null;
    //设备中绑定连接蓝牙的通知节点，主要用来接收数据
    public BluetoothGattCharacteristic mGattNotify = null;
    //是否已获取机器码
    public boolean isGetMachineCode;
    //设备中绑定的当前设备版本号
    public float ver;
    //当前的版本是否需要升级
    public boolean isNewVer;

    /**
     * A new instance has empty name and address strings, a null Gatt and null characteristics,
     * DISCONNECTED state, false flags and version 0.
     */
    public DeviceInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public BluetoothGatt getmBluetoothGatt() {
        return mBluetoothGatt;
    }

    public void setmBluetoothGatt(BluetoothGatt mBluetoothGatt) {
        this.mBluetoothGatt = mBluetoothGatt;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Takes one of Constants.DISCONNECTED, CONNECTING or CONNECTED; the value is stored without a
     * check.
     */
    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public BluetoothGattCharacteristic getmGattWrite() {
        return mGattWrite;
    }

    public void setmGattWrite(BluetoothGattCharacteristic mGattWrite) {
        this.mGattWrite = mGattWrite;
    }

    public BluetoothGattCharacteristic getmGattNotify() {
        return mGattNotify;
    }

    public void setmGattNotify(BluetoothGattCharacteristic mGattNotify) {
        this.mGattNotify = mGattNotify;
    }

    public boolean isGetMachineCode() {
        return isGetMachineCode;
    }

    public void setGetMachineCode(boolean getMachineCode) {
        isGetMachineCode = getMachineCode;
    }

    public float getVer() {
        return ver;
    }

    /**
     * Kept as a float, so version comparisons made on it are numeric.
     */
    public void setVer(float ver) {
        this.ver = ver;
    }

    public boolean isNewVer() {
        return isNewVer;
    }

    public void setNewVer(boolean newVer) {
        isNewVer = newVer;
    }
}
