/*
 * Holds the charge or discharge program chosen for one battery slot. Setters clamp each value into
 * its range before notifying observers; the discharge current cap depends on is113. getDatas packs
 * only the fields that the chosen model uses into a 17-byte payload and leaves the rest zero.
 */
package com.lorririx.nc2600.bean;

import androidx.databinding.BaseObservable;

/**
 * 充放电数据定义
 */
public class ChargerBean extends BaseObservable {

    //当前设置的第几节电池，对应电池数据的第几节电池 0-3表示第几节电池
    private int position;
    //放电电流最小值
    private int DISCHARGER_MIN = 100;
    //放电电流最大值
    private int DISCHARGER_MAX_113 = 1000;
    private int DISCHARGER_MAX_145 = 2000;
    //是否为113型号
    private boolean is113 = true;

    //当前充电方式
    //（0-平衡 1-均衡 2-容量 3-内阻-4 -循环）
    private int model = 0;
    //充放电电池容量
    private int capacity = 500;
    //充电电流
    private int chargeE = 200;
    //放电电流
    private int dischargeE = 100;
    //循环次数 1-12
    private int recycle = 1;

    public boolean isIs113() {
        return is113;
    }

    /**
     * Changing this flag does not re-clamp a stored dischargeE; the new cap applies from the next
     * setDischargeE call.
     */
    public void setIs113(boolean is113) {
        this.is113 = is113;
    }


    public int getPosition() {
        return position;
    }

    /**
     * Unlike the value setters, this setter and setIs113 do not notify observers.
     */
    public void setPosition(int position) {
        this.position = position;
    }


    //当前充电方式
    //（0-平衡 1-均衡 2-容量 3-内阻-4 -循环）
    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
        notifyChange();
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Clamps to 500-3500, so 200 becomes 500 and 4000 becomes 3500.
     */
    public void setCapacity(int capacity) {
        if (capacity < 500) {
            this.capacity = 500;
        } else if (capacity > 3500) {
            this.capacity = 3500;
        } else {
            this.capacity = capacity;
        }
        notifyChange();
    }

    public int getChargeE() {
        return chargeE;
    }

    public void setChargeE(int chargeE) {
        if (chargeE < 200) {
            this.chargeE = 200;
        } else if (chargeE > 2600) {
            this.chargeE = 2600;
        } else {
            this.chargeE = chargeE;
        }
        notifyChange();
    }

    public int getDischargeE() {
        return dischargeE;
    }

    /**
     * Clamps to at least 100 and at most 1000 on the 113 model or 2000 otherwise. For example,
     * 1500 stays 1500 only when is113 is false.
     */
    public void setDischargeE(int dischargeE) {
        if (dischargeE < DISCHARGER_MIN) {
            this.dischargeE = DISCHARGER_MIN;
        } else if (dischargeE > DISCHARGER_MAX_113 && is113) {
            this.dischargeE = DISCHARGER_MAX_113;
        } else if (dischargeE > DISCHARGER_MAX_145 && !is113) {
            this.dischargeE = DISCHARGER_MAX_145;
        } else {
            this.dischargeE = dischargeE;
        }
        notifyChange();
    }

    public int getRecycle() {
        return recycle;
    }

    public void setRecycle(int recycle) {
        if (recycle < 1) {
            this.recycle = 1;
        } else if (recycle > 12) {
            this.recycle = 12;
        } else {
            this.recycle = recycle;
        }
        notifyChange();
    }

    /**
     * Multi-byte values are big-endian. For model 4 with chargeE 1200, dischargeE 500 and recycle
     * 3, the payload starts position, 4, 0, 0, 0x04, 0xB0, 0x01, 0xF4, 3, followed by zeros. Model
     * 2 fills only bytes 2-3, model 3 only 6-7, model 0 only 4-5, and model 1 both current pairs.
     */
    public byte[] getDatas() {
        byte[] datas = new byte[17];
        //当前选中的哪一节电池
        datas[0] = (byte) position;
        //	当前电池的工作模式
        datas[1] = (byte) model;
        //如果工作模式是容量模式
        if (model == 2) {
            datas[2] = (byte) ((capacity >> 8) & 0xFF);
            datas[3] = (byte) (capacity & 0xFF);
        }
        //如果工作模式是内阻模式和容量模式，没有充电电流
        if (model != 2 && model != 3) {
            datas[4] = (byte) ((chargeE >> 8) & 0xFF);
            datas[5] = (byte) (chargeE & 0xFF);
        }
        //如果工作模式是容量模式和模式0，没有放电电流
        if (model != 2 && model != 0) {
            datas[6] = (byte) ((dischargeE >> 8) & 0xFF);
            datas[7] = (byte) (dischargeE & 0xFF);
        }
        //如果工作模式是循环模式，设置循环次数
        if (model == 4) {
            datas[8] = (byte) recycle;
        }
        return datas;
    }
}
