/*
 * Builds the 20-byte frames the phone writes to the charger. Most commands go through base, which
 * puts 0x0F and the command code in the first two bytes, copies the caller's payload from byte 2
 * and stores an 8-bit sum of the frame in byte 19. Query commands pass an all-zero 17-byte payload
 * or set only its first byte, while the setting and upgrade commands take their payload from the
 * caller. upgrading alone builds its frame directly.
 */
package com.lorririx.nc2600.app;

public class Cmd {

    //充放电设置	
    public static final byte CMD_SET_CHARGE = 0x11;
    //系统设置	
    public static final byte CMD_SET_SYSTEM = 0x0A;
    //获取系统设置
    public static final byte CMD_GET_SYSTEM = 0x0B;
    //APP发送电池状态给机器	
    public static final byte CMD_GET_STATU = 0x55;
    //APP获取电池数据	
    public static final byte CMD_GET_VOLTAGE = 0x56;
    //蓝牙恢复默认设置	
    public static final byte CMD_RECOVER = 0x58;
    //开始升级		
    public static final byte CMD_START_UPGRADE = (byte) 0xA1;
    //升级数据
    public static final byte CMD_UPGRADE_DATA = (byte) 0xA2;
    //升级完成		
    public static final byte CMD_RESTART = (byte) 0xA3;
    //设备获取设备ID
    public static final byte CMD_GET_DEVICE_ID = (byte) 0x57;


    /**
     * /1.手机端发送给设备的电池状态
     */
    public static byte[] notifyBattery(byte data) {
        // Only payload byte 0 carries the argument; the other 16 stay zero but still count in the
        // sum.
        byte[] cmds = new byte[17];
        cmds[0] = data;
        return base(CMD_GET_STATU, cmds);
    }

    /**
     * /1.手机端获取电池的电压
     */
    public static byte[] getVoltage(byte data) {
        byte[] cmds = new byte[17];
        cmds[0] = data;
        return base(CMD_GET_VOLTAGE, cmds);
    }

    /**
     * /1.手机端恢复出厂设置
     */
    public static byte[] settingDefault() {
        byte[] cmds = new byte[17];
        return base(CMD_RECOVER, cmds);
    }

    /**
     * /1.手机端获取设置      
     */
    public static byte[] getSetting() {
        byte[] cmds = new byte[17];
        return base(CMD_GET_SYSTEM, cmds);
    }

    /**
     * /1.手机端获取设备码
     */
    public static byte[] getDeviceId() {
        byte[] cmds = new byte[17];
        return base(CMD_GET_DEVICE_ID, cmds);
    }

    /**
     * /1.手机端设置设备
     */
    public static byte[] systemSetting(byte[] data) {
        return base(CMD_SET_SYSTEM, data);
    }

    /**
     * /1.手机端设置充电
     */
    public static byte[] chargerSetting(byte[] data) {
        return base(CMD_SET_CHARGE, data);
    }
    
    /**
     * /1.手机端准备升级
     */
    public static byte[] upgradePrepare(byte[] data) {
        return base(CMD_START_UPGRADE, data);
    }

    /**
     * /1.手机端传送升级文件
     */
    public static byte[] upgrading(byte[] data) {
        byte[] cmds = new byte[20];
        cmds[0] = 0x0F;
        cmds[1] = CMD_UPGRADE_DATA;
        // data must hold at least 18 bytes or arraycopy throws; they fill bytes 2 to 19, so this
        // frame carries no sum byte.
        System.arraycopy(data, 0, cmds, 2, 18);
        return cmds;
    }

    /**
     * /1.手机端升级结束
     */
    public static byte[] upgradeOver(byte[] data) {
        return base(CMD_RESTART, data);
    }

    /**
     * /1.手机端需要发送给设备的指令组合
     */
    private static byte[] base(int cmd, byte[] data) {
        byte[] cmds = new byte[20];
        cmds[0] = 0x0F;
        cmds[1] = (byte) cmd;
        // A 17-byte payload fills bytes 2 to 18 and leaves byte 19 at zero until the sum is
        // written.
        System.arraycopy(data, 0, cmds, 2, data.length);
        int count = 0;
        // Adds the bytes as signed values and masks to 8 bits, which equals the unsigned sum mod
        // 256: notifyBattery(2) gives 0x0F + 0x55 + 0x02 = 0x66 in byte 19.
        for (int i = 0; i < 20; i++) {
            count += cmds[i];
        }
        count &= 0xff;
        cmds[19] = (byte) count;
        return cmds;
    }
}
