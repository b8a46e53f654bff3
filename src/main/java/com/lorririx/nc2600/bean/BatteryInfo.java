/*
 * Observable state of one battery slot. It is filled either from a received frame by setDatas or
 * field by field through setters that notify data-binding observers. setDatas decodes a 15-byte
 * layout: the slot, a byte packing mode and type, the status, big-endian 16-bit capacity, voltage,
 * current and time, one-byte temperature and cycle count, and a 16-bit internal resistance. It
 * also derives visit from the voltage.
 */
package com.lorririx.nc2600.bean;

import androidx.databinding.BaseObservable;

/**
 * 电池的信息
 */
public class BatteryInfo extends BaseObservable {

    //0-3表示第几节电池
    private int position;
    //充放电模式mode=0：标识为均衡，mode=1：标识为平衡，mode=2：标识容量，mode=3,标识内阻，mode=4：标识循环
    private int mode;
    //type=0 充电，type=1,放电，type=3 空闲
    private int type;
    //工作状态: 0,自动充满 1,恒流充电 2,恒压充电 3涓流充电 4,自由放电
    private int statu;
    //0-5000 电池的容量，放电时是放电容量，充电时是充电容量
    private int capacity;
    //1-65000,电池的电压
    private int voltage;
    //1-3000 表示电流
    private int electric;
    //1-65000 时间
    private int time;
    //1-150,电池的温度
    private int temperature;
    //当前循环数
    private int cyclic;
    //电池的阻值
    private int internal;
    //电压数据
    private float voltages[];
    //电压为0（无电池）时为4，否则为0
    private int visit = 4;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyChange();
    }

    //充放电模式mode=0：标识为均衡，mode=1：标识为平衡，mode=2：标识容量，mode=3,标识内阻，mode=4：标识循环

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyChange();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyChange();
    }

    //获取当前的电池的状态
    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
        notifyChange();
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
        notifyChange();
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
        notifyChange();
    }

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
        notifyChange();
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
        notifyChange();
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
        notifyChange();
    }

    public int getCyclic() {
        return cyclic;
    }

    public void setCyclic(int cyclic) {
        this.cyclic = cyclic;
        notifyChange();
    }

    public int getInternal() {
        return internal;
    }

    public void setInternal(int internal) {
        this.internal = internal;
        notifyChange();
    }

    public float[] getVoltages() {
        return voltages;
    }

    public void setVoltages(float[] voltages) {
        this.voltages = voltages;
        // Notifies only property id 1 rather than every property, unlike the other setters.
        notifyPropertyChanged(1);
    }

    /**
     * data must hold at least 15 bytes. Fields are assigned directly, so observers get a single
     * notifyChange for the whole frame.
     */
    public void setDatas(byte[] data) {
        position = data[0];
        // The low six bits are the mode and the top two are the type: 0x42 gives mode 2 and type
        // 1. The mask after the shift removes the sign extension, so 0xC2 gives type 3.
        mode = data[1] & 0X3F;
        type = (data[1] >> 6) & 0X03;
        // statu and cyclic are read as signed bytes, while the multi-byte fields and the
        // temperature are masked to unsigned values.
        statu = data[2];
        // Unsigned big-endian pairs: 0x01,0xF4 gives 500 and 0x9C,0x40 gives 40000.
        capacity = (data[3] & 0xff) * 256 + (data[4] & 0xff);
        voltage = (data[5] & 0xff) * 256 + (data[6] & 0xff);
        electric = (data[7] & 0xff) * 256 + (data[8] & 0xff);
        time = (data[9] & 0xff) * 256 + (data[10] & 0xff);
        temperature = data[11] & 0xff;
        cyclic = data[12];
        internal = (data[13] & 0xff) * 256 + (data[14] & 0xff);
        visit = voltage == 0 ? 4 : 0;
        notifyChange();
    }

    public int getVisit() {
        return visit;
    }

    /**
     * Stores the value without notifying observers.
     */
    public void setVisit(int visit) {
        this.visit = visit;
    }
}
