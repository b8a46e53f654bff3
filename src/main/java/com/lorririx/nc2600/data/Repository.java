/*
 * Single shared access point that implements the local, BLE and network data-source interfaces and
 * forwards every call unchanged to the matching source it was built with. Version lookups go to
 * the network source, and every other call, from settings and charger commands to scanning,
 * connecting, notifications and the upgrade calls, goes to the BLE source. The local interface
 * declares no methods, so the local source is stored but never called. The instance is created
 * lazily once, so all callers share the same three sources.
 */
package com.lorririx.nc2600.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.clj.fastble.data.BleDevice;
import com.lorririx.nc2600.bean.VersionBean;
import com.lorririx.nc2600.data.ble.BleDataSource;
import com.lorririx.nc2600.data.local.LocalDataSource;
import com.lorririx.nc2600.data.net.NetDataSource;
import com.lorririx.nc2600.data.net.NetDataSourceImpl;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class Repository implements LocalDataSource, BleDataSource, NetDataSource {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile Repository INSTANCE = null;
    private final LocalDataSource localDataSource;
    private final BleDataSource bleDataSource;
    private final NetDataSource netDataSource;

    /**
     * Takes the concrete network implementation but keeps it only behind the NetDataSource
     * interface.
     */
    private Repository(@NonNull LocalDataSource localDataSource, @NonNull BleDataSource bleDataSource, @NonNull NetDataSourceImpl netDataSource) {
        this.localDataSource = localDataSource;
        this.bleDataSource = bleDataSource;
        this.netDataSource = netDataSource;
    }

    /**
     * Arguments only matter on the first call; later calls return the existing instance and ignore
     * what they pass.
     */
    public static Repository getInstance(@NonNull LocalDataSource localDataSource, @NonNull BleDataSource bleDataSource, @NonNull NetDataSourceImpl netDataSource) {
        if (INSTANCE == null) {
            synchronized (Repository.class) {
                // Rechecked under the lock because two threads can both pass the outer null test
                // before either creates the instance.
                if (INSTANCE == null) {
                    INSTANCE = new Repository(localDataSource, bleDataSource, netDataSource);
                }
            }
        }
        return INSTANCE;
    }


    // network
    @NonNull
    @Override
    public Observable<List<VersionBean>> getVersion(String timestamp) {
        return netDataSource.getVersion(timestamp);
    }


    //setting
    @NonNull
    @Override
    public Single<byte[]> settingDefault() {
        // Each Single completes with the raw reply bytes from the BLE source; this class does not
        // parse them.
        return bleDataSource.settingDefault();
    }


    @NonNull
    @Override
    public Single<byte[]> settingSave(byte[] data) {
        return bleDataSource.settingSave(data);
    }

    @NonNull
    @Override
    public Single<byte[]> getSetting() {
        return bleDataSource.getSetting();
    }

    //ble
    @Override
    public int checkOpen(Context context) {
        return bleDataSource.checkOpen(context);
    }

    @Override
    public Observable<BleDevice> scan(String appName) {
        return bleDataSource.scan(appName);
    }

    @Override
    public Observable<BleDevice> connect(String mac) {
        return bleDataSource.connect(mac);
    }

    @NonNull
    @Override
    public Observable<byte[]> startNotify() {
        return bleDataSource.startNotify();
    }

    @Override
    public void disconnectBle() {
        bleDataSource.disconnectBle();
    }

    @NonNull
    @Override
    public Single<byte[]> notifyBattery(int position) {
        return bleDataSource.notifyBattery(position);
    }

    @NonNull
    @Override
    public Single<byte[]> getVoltage(int position) {
        return bleDataSource.getVoltage(position);
    }

    @NonNull
    @Override
    public Single<byte[]> chargerSave(byte[] data) {
        return bleDataSource.chargerSave(data);
    }

    @NonNull
    @Override
    public Single<byte[]> getDeviceId() {
        return bleDataSource.getDeviceId();
    }

    @Override
    public void reconnect() {
        bleDataSource.reconnect();
    }

    @NonNull
    @Override
    public Single<byte[]> upgradePrepare(byte[] data) {
        return bleDataSource.upgradePrepare(data);
    }

    @NonNull
    @Override
    public Single<byte[]> upgrade(byte[] data) {
        return bleDataSource.upgrade(data);
    }

    @NonNull
    @Override
    public Single<byte[]> upgradeOver(byte[] data) {
        return bleDataSource.upgradeOver(data);
    }
}
