/*
 * Describes the BLE operations Repository forwards to: scan and connect streams of BleDevice, a
 * notification stream of raw bytes, void disconnect and reconnect, and request methods that each
 * return a Single of raw reply bytes.
 */
package com.lorririx.nc2600.data.ble;

import android.content.Context;

import androidx.annotation.NonNull;

import com.clj.fastble.data.BleDevice;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface BleDataSource {
    /**
     * Result is an int code whose values are left to the implementation.
     */
    int checkOpen(Context context);

    Observable<BleDevice> scan(String appName);

    Observable<BleDevice> connect(String mac);

    @NonNull
    Observable<byte[]> startNotify();

    void disconnectBle();

    @NonNull
    Single<byte[]> notifyBattery(int position);

    @NonNull
    Single<byte[]> getVoltage(int position);

    // setting
    @NonNull
    Single<byte[]> settingDefault();

    @NonNull
    Single<byte[]> settingSave(byte[] data);

    @NonNull
    Single<byte[]> getSetting();

    @NonNull
    Single<byte[]> getDeviceId();

    // charger
    @NonNull
    Single<byte[]> chargerSave(byte[] data);

    void reconnect();

    @NonNull
    Single<byte[]> upgradePrepare(byte[] bytes);

    @NonNull
    Single<byte[]> upgrade(byte[] bytes);

    @NonNull
    Single<byte[]> upgradeOver(byte[] bytes);
}
