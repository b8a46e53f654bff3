/*
 * Holds the charger's system settings and converts them to and from the device byte layout.
 * setDatas decodes a received array through the clamping setters, and getDatas encodes the stored
 * values into a 17-byte payload. Ranges depend on is113, and the charge voltage cap also depends
 * on isSk, which MyApp.appBrand sets from the package name. Both flags must be set before decoding
 * or clamping for the limits to match the model. Most setters notify data-binding observers after
 * storing.
 */
package com.lorririx.nc2600.bean;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

/**
 * 系统的基础数据
 */
public class SettingBean extends BaseObservable {
    /**
     * setDischargeVol keeps dischargeVol between these bounds, 50 and 100.
     */
    private static final byte DISCHARGER_MIN = 50;
    private static final byte DISCHARGER_MAX = 100;
    private static final byte DELTA_V_MIN = 3;
    //Delta电压范围
    private static final byte DELTA_V_MAX_113 = 15;
    private static final byte DELTA_V_MAX_145 = 30;
    /**
     * setTemp keeps temp between 55 and 70.
     */
    private static final byte TEMP_MIN = 55;
    private static final byte TEMP_MAX = 70;
    //充电电压最小值
    private static final int CHARGER_MIN = 140;
    //145型号充电电压最大值
    private static final int CHARGER_MAX_145 = 170;
    //sk版本113充电电压最大值
    private static final int CHARGER_MAX_SK_113 = 155;
    //hi版本113充电电压最大值
    private static final int CHARGER_MAX_HI_113 = 165;

    //APP版本
    private String appVersion = "";

    //固件hex
    private String hex = "";
    //升级url
    private String upgradeUrl = "";
    //是否为113型号
    private boolean is113 = true;
    //区分sk和hi
    private boolean isSk;
    //是否有新版本
    private boolean isShowUp;
    //Delta电压
    private byte deltaV = 7;
    //放电电压
    private byte dischargeVol = 90;
    //充电电压
    private byte chargeVol;

    //温度
    private byte temp;
    //涓流充电
    private byte trickle;
    //充电时间
    private byte time;
    //充电的容量
    private int capacity;

    public String getAppVersion() {
        return appVersion;
    }

    public String getHex() {
        return hex;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
        notifyChange();
    }

    public boolean isShowUp() {
        return isShowUp;
    }

    public void setShowUp(boolean showUp) {
        // This is true only when upgradeUrl is already non-empty, so setUpgradeUrl must come
        // first. A later setUpgradeUrl does not recompute the flag.
        isShowUp = showUp & !TextUtils.isEmpty(upgradeUrl);
        notifyChange();
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public boolean isIs113() {
        return is113;
    }

    public void setIs113(boolean is113) {
        this.is113 = is113;
    }

    public boolean isSk() {
        return isSk;
    }

    public void setSk(boolean sk) {
        isSk = sk;
    }

    public byte getDeltaV() {
        return deltaV;
    }

    public void setDeltaV(byte deltaV) {
        // A value below 3, including any negative byte, becomes 3. Above 15 on the 113 model or 30
        // otherwise it is capped, so 20 stays 20 only when is113 is false.
        if (deltaV < DELTA_V_MIN) {
            this.deltaV = DELTA_V_MIN;
        } else if (deltaV > DELTA_V_MAX_113 && is113) {
            this.deltaV = DELTA_V_MAX_113;
        } else if (deltaV > DELTA_V_MAX_145 && !is113) {
            this.deltaV = DELTA_V_MAX_145;
        } else {
            this.deltaV = deltaV;
        }
        notifyChange();
    }

    public byte getDischargeVol() {
        return this.dischargeVol;
    }

    public void setDischargeVol(int dischargeVol) {
        // Zero selects the default 90 before any clamping. Other values are held to 50-100, so 40
        // becomes 50 and 120 becomes 100.
        if (dischargeVol == 0) {
            this.dischargeVol = 90;
        } else if (dischargeVol < DISCHARGER_MIN) {
            this.dischargeVol = DISCHARGER_MIN;
        } else if (dischargeVol > DISCHARGER_MAX) {
            this.dischargeVol = DISCHARGER_MAX;
        } else {
            this.dischargeVol = (byte) dischargeVol;
        }
        notifyChange();
    }

    public byte getChargeVol() {
        return chargeVol;
    }

    public void setChargeVol(int chargeVol) {
        // Cases are checked in order on the low byte: 139 maps to 0, 1 maps to CHARGER_MIN, and an
        // argument of -1 (a 0xFF byte widened by setDatas) maps to 0. After that the cap applies
        // by model and brand: 0xA0 gives 160, which becomes 155 on a 113 sk device and stays 160
        // otherwise. Values below 140 other than 1 are kept as given.
        int value = chargeVol & 0XFF;
        if (value == 139) {
            this.chargeVol = 0;
        } else if (value == 1) {
            this.chargeVol = (byte) CHARGER_MIN;
        } else if (chargeVol == -1) {
            this.chargeVol = 0;
        } else if (value > CHARGER_MAX_SK_113 && is113 && isSk) {
            this.chargeVol = (byte) CHARGER_MAX_SK_113;
        } else if (value > CHARGER_MAX_HI_113 && is113) {
            this.chargeVol = (byte) CHARGER_MAX_HI_113;
        } else if (value > CHARGER_MAX_145 && !is113) {
            this.chargeVol = (byte) CHARGER_MAX_145;
        } else {
            // Values above 127 are stored as negative bytes, for example 160 as -96, so readers of
            // getChargeVol need & 0xFF to get the unsigned value.
            this.chargeVol = (byte) value;
        }
        notifyChange();
    }

    public byte getTemp() {
        return temp;
    }

    public void setTemp(byte temp) {
        // The value is read unsigned, so 0xFF is 255 and caps at 70.
        int value = temp & 0XFF;
        if (value < TEMP_MIN) {
            this.temp = TEMP_MIN;
        } else if (value > TEMP_MAX) {
            this.temp = TEMP_MAX;
        } else {
            this.temp = (byte) value;
        }
        notifyChange();
    }

    public byte getTrickle() {
        return trickle;
    }

    public void setTrickle(byte trickle) {

        // Compared as a signed byte: any byte of 0x80 or more is negative and becomes 0, and
        // values above 50 cap at 50. setTime below uses the same rule with 90 as the cap.
        if (trickle < 0) {
            this.trickle = 0;
        } else if (trickle > 50) {
            this.trickle = 50;
        } else {
            this.trickle = trickle;
        }
        notifyChange();
    }

    public byte getTime() {
        return time;
    }

    public void setTime(byte time) {
        if (time < 0) {
            this.time = 0;
        } else if (time > 90) {
            this.time = 90;
        } else {
            this.time = time;
        }
        notifyChange();
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        // Clamps to 1000-3000. setDatas passes a negative sum when its high byte is 0x80 or more,
        // and that becomes 1000.
        if (capacity < 1000) {
            this.capacity = 1000;
        } else if (capacity > 3000) {
            this.capacity = 3000;
        } else {
            this.capacity = capacity;
        }
        notifyChange();
    }

    //数据格式：delta_v, discharger_v, charger_v, temperature, final_current, final_time, capacity(2字节)
    //113型号的discharger_v以100mV为单位，这里换算后写回数组
    public void setDatas(byte[] receiveCmdData) {
        // Expects at least 8 bytes; setDeltaV clamps using the is113 value at the time of the
        // call.
        setDeltaV(receiveCmdData[0]);
        byte dischargeVol;
        if (is113) {
            // Round trip on the 113 model: a received 9 is stored as 90, and getDatas sends 90 /
            // 10 = 9 again.
            dischargeVol = (byte) (receiveCmdData[1] * 10);
            receiveCmdData[1] = dischargeVol;
        } else {
            dischargeVol = receiveCmdData[1];
        }
        setDischargeVol(dischargeVol);
        setChargeVol(receiveCmdData[2]);
        setTemp(receiveCmdData[3]);
        setTrickle(receiveCmdData[4]);
        setTime(receiveCmdData[5]);
        // High byte first: 0x0B, 0xB8 gives 11 * 256 + 184 = 3000.
        setCapacity(receiveCmdData[6] * 256 + (receiveCmdData[7] & 0xff));
    }

    public byte[] getDatas() {
        byte[] datas = new byte[17];
        datas[0] = deltaV;
        // Integer division drops the remainder, so a stored 95 is sent as 9 on the 113 model.
        datas[1] = (byte) (is113 ? dischargeVol / 10 : dischargeVol);
        datas[2] = chargeVol;
        datas[3] = temp;
        datas[4] = trickle;
        datas[5] = time;
        // Capacity is big-endian, so 2000 goes out as 0x07, 0xD0; bytes 8 to 16 stay zero.
        datas[6] = (byte) ((capacity >> 8) & 0xFF);
        datas[7] = (byte) (capacity & 0xFF);
        return datas;
    }

}
