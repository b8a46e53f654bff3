/*
 * Application subclass that stores itself in a static field during onCreate and owns the state
 * shared across screens: four BatteryInfo slots, the current SettingBean and the current
 * ChargerBean. Callers reach that state through getInstance and the getters. The getters return
 * the live objects, so every reader and writer works on the same instances.
 */
package com.lorririx.nc2600.app;

import com.lorririx.mylibrary.base.BaseApplication;
import com.lorririx.nc2600.bean.BatteryInfo;
import com.lorririx.nc2600.bean.ChargerBean;
import com.lorririx.nc2600.bean.SettingBean;

public class MyApp extends BaseApplication {

    /**
     * 全局唯一实例，可获取全局的变量和实例
     */
    private static MyApp instance;
    /**
     * 4组电池的数据
     */

    private BatteryInfo[] batterys = new BatteryInfo[4];
    /**
     * 当前的系统配置
     */
    private SettingBean setting = new SettingBean();
    /**
     * 当前的充电设置
     */
    private ChargerBean charger = new ChargerBean();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        appBrand();
        // The array holds four nulls until these lines run, so the slots are only usable after
        // onCreate.
        batterys[0] = new BatteryInfo();
        batterys[1] = new BatteryInfo();
        batterys[2] = new BatteryInfo();
        batterys[3] = new BatteryInfo();
    }

    public static MyApp getInstance() {
        return instance;
    }

    private void appBrand() {
        // A package name other than the two listed leaves isSk at its default false.
        switch (getPackageName()) {
            case Constants.DORBERO_APP_NAME:
                setting.setSk(true);
                break;
            case Constants.HITEC_APP_NAME:
                setting.setSk(false);
                break;
        }
    }

    public BatteryInfo[] getBatterys() {
        return batterys;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public ChargerBean getCharger() {
        return charger;
    }
}
