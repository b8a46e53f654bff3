/*
 * Collects the app's fixed values: Bluetooth service and write characteristic identifiers, device
 * name strings, connection states, the package names MyApp uses to pick the brand, and scan and
 * upgrade settings. All are static and final, so the strings are compile-time constants that a
 * switch such as the one in MyApp.appBrand can use as case labels.
 */
package com.lorririx.nc2600.app;

/**
 * 全局配置
 */
public class Constants {

    /**
     * 蓝牙服务和写入特征的UUID
     */
    public final static String UUID_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public final static String UUID_WRITE = "0000ffe1-0000-1000-8000-00805f9b34fb";

    /**
     * 默认密码
     */
    public final static String DEFAULT_PASSWORD = "0000";
    
    /**
     * 蓝牙连接
     */
    public static final String BLUETOOTHNAME = "SimpleBLEPeripheral";
    public static final String MH_SN_145 = "313030313435";
    public static final String BLUETOOTHNAME1 = "Charger";
    public static final String BLUETOOTHNAME2 = "HitecCharger";
    // 蓝牙状态
    public static final int DISCONNECTED = 0;
    /**
     * These three values are what DeviceInfo.connectionState holds; a new DeviceInfo starts at
     * DISCONNECTED.
     */
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    //sk 升级控制台
    public static final String SERVER_URL = "http://firmware-server.example";
    //跳转链接
    public static final String SHARE_URL = "https://www.shop.example/faq.html";

    //skyrc包名
    public static final String DORBERO_APP_NAME = "com.dorbero.nc2600";
    //hitec包名
    public static final String HITEC_APP_NAME = "com.hitec.nc2600";
    
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    //建议扫描周期是8S
    public static final int BLE_SCAN_TIME = 8;
    public static final String SP_NAME = "sharedPreferences";
    public static final String MAIN_TO_SCAN = "main_to_scan";
     //sk升级每包的数据大小
    public static final int UPGRADE_DATA_SIZE = 16;
}
