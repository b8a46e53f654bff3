/*
 * Runs a looper thread that talks to chargers over BLE through numbered messages. Commands are
 * built as 20-byte frames that start with 0x0F, carry a command byte next and mostly end in a
 * checksum byte, and are handed to Config.sendMsg under code 1008, the code whose case here writes
 * a frame to the device's characteristic. Replies arrive as code 1003 and analyAvailable decodes
 * them into the shared Config arrays, then notifies other handlers. The synState runnable, started
 * by 1005 and stopped by 1006, asks for the machine code and then polls slots 0 to 3 in turn. A
 * firmware update is a chain: 1020 announces the image checksum, each 0xA2 acknowledgement sends
 * the next 16-byte block, and 1024 ends it.
 */
package com.dorbero.nc2600;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The message cases and synState all run on this thread's looper, so lastpos, procmd and the
 * update fields change one message at a time.
 */
@SuppressLint("NewApi")
public class BleThread extends Thread {
    private static final String TAG = "BleThread";

    /**
     * Null until run has created it on this thread, so a caller must start the thread and let it
     * reach that point before getHandler returns something usable.
     */
    private Handler handler;
    private Context mContext;
    private Looper looper;
    /**
     * Number of bytes of a multi-part 0x56 reply collected in procmd so far; 0 means the next
     * incoming piece starts a new frame.
     */
    private int lastpos = 0;
    /**
     * Frame buffer the parse methods read by fixed offsets; 260 bytes is both the largest piece
     * accepted and the size at which a 0x56 reply counts as complete.
     */
    private byte[] procmd = new byte[260];

    /**
     * Firmware image loaded by case 1020; block n covers bytes n*16 to n*16+15.
     */
    private byte[] updateData;
    /**
     * Index of the block being sent: 0 to 1919 during an update, 1920 after a reset so that
     * sendUpdateData sends nothing.
     */
    private int currentPackage = 0;

    /**
     * Running total of the unsigned image bytes put into block frames.
     */
    long sentSum = 0;

    /**
     * Slot polled next by synState, cycling 0, 1, 2, 3.
     */
    private int channel = 0;

    public BleThread(Context c) {
        mContext = c;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The looper must exist before the Handler below binds to it; Looper.loop at the end then
        // blocks this thread, dispatching messages until the looper quits.
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Sent by synState once a second, so each of the four slots is asked for
                        // status every four seconds.
                        getStatus(Config.flagItem, channel);
                        break;
                    case 1001:
                        // arg1 indexes nc2600s; an index past the list end is ignored instead of
                        // throwing.
                        if (msg.arg1 < Config.nc2600s.size())
                            Config.nc2600s.get(msg.arg1).connectionState = BluetoothProfile.STATE_DISCONNECTED;
                        break;
                    case 1002:
                        // Finds the service and characteristic on the selected device, turns on
                        // notifications for it so replies can arrive, and reports 1017 to the main
                        // handler only when the characteristic was found.
                        BluetoothGattService mHRP = Config.nc2600s.get(Config.flagItem).mBluetoothGatt
                                .getService(UUID.fromString("0000FFE0-0000-1000-8000-00805f9b34fb"));
                        Config.nc2600s.get(Config.flagItem).mGattWrite = mHRP
                                .getCharacteristic(UUID
                                        .fromString("0000FFE1-0000-1000-8000-00805f9b34fb"));
                        if (Config.nc2600s.get(Config.flagItem).mGattWrite != null) {
                            Config.nc2600s.get(Config.flagItem).mBluetoothGatt.setCharacteristicNotification(
                                    Config.nc2600s.get(Config.flagItem).mGattWrite, true);
                            Config.mainHandler.sendEmptyMessage(1017);
                        }
                        break;
                    case 1003://收到数据处理
                        analyAvailable(
                                msg.arg1,
                                msg.getData().getByteArray(
                                        "EXTRA_DATA"));
                        break;
                    case 1008:  //有模块控制需要发给底板
                        // arg1 selects the device in nc2600s and the bundle's data is written as
                        // one frame.
                        sendBle(msg.arg1, msg.getData().getByteArray("data"));
                        break;
                    case 1005:
                        // post runs synState at once and it then reposts itself, so a second 1005
                        // without a 1006 between them would start a second polling chain.
                        handler.post(synState);
                        break;
                    case 1006:
                        // Removes every pending synState run, stopping the poll until 1005 posts
                        // it again.
                        handler.removeCallbacks(synState);
                        break;
                    case 1009:
                        // These requests all target Config.flagItem, the selected device, not an
                        // index from the message.
                        getSystemSet(Config.flagItem);
                        break;
                    case 1011:
                        setSystemSet(Config.flagItem);
                        break;
                    case 1013:
                        setBatterySet(Config.flagItem);
                        break;
                    case 1015:
                        restoreSystemSetting(Config.flagItem);
                        break;
                    case 1018:
                        // arg1 is the slot whose curve is requested; the answer comes back as the
                        // multi-part 0x56 reply.
                        getVoltageCurve(Config.flagItem, msg.arg1);
                        break;
                    case 1020:
                        //进行更新固件的准备工作
                        handler.sendEmptyMessage(1006);  //先清空同步包数据
                        // Blocks this looper for three seconds; the 1006 just queued, and any
                        // replies arriving meanwhile, are handled only after this case returns.
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //获取升级包数据
                        updateData = getUpdatePackage(R.raw.dyn4112);
                        // The whole image's 16-bit byte sum goes into the 0xA1 frame, and
                        // currentPackage is reset so the first block sent is block 0.
                        long sum = checkSum(updateData);
                        currentPackage = 0;
                        startUpdate(sum);
                        break;
                    case 1024:
                        // arg1 is the reset mode, which also picks the frame's last byte.
                        reset(msg.arg1);
                        // The attempt is over: no block is left to send, and the status poll runs
                        // again as onResume starts it.
                        currentPackage = 1920;
                        handler.sendEmptyMessage(1006);
                        handler.sendEmptyMessage(1005);
                        break;
                    case 2:
                        //判断电池是否在运行
                        int i = msg.arg1;
                        int status = Config.batteryNowDoing[i];
                        //判断是否需要绘制图标
                        if (Config.needgetVoltage[i]) {
                            if (status == 1 || status == 2) {
                                //插入数据
                                if (!Config.isFirstgetVoltage[i]) {
                                    //首先查找空值
                                    boolean needCompress = true;
                                    // A new sample fills the first zero entry, so 0 marks an empty
                                    // place and a stored reading of exactly 0 is overwritten by
                                    // the next sample.
                                    for (int j = 0; j < Config.voltageArray[i].length; j++) {
                                        if (Config.voltageArray[i][j] == 0) {
                                            // The voltage of this slot's last status frame,
                                            // e.g. 0x10,0x04 gives 4100.
                                            Config.voltageArray[i][j] = Config.batteryVoltage[i];
                                            needCompress = false;
                                            break;
                                        }
                                    }
                                    if (needCompress) {
                                        //压缩
                                        float[] copy = new float[60];
                                        int idx = 0;
                                        for (int k = 0; k < Config.voltageArray[i].length; k++) {
                                            if (k % 2 == 0) {
                                                copy[idx] = Config.voltageArray[i][k];
                                                idx++;
                                            }
                                        }
                                        for (int j = 0; j < Config.voltageArray[i].length; j++)
                                            Config.voltageArray[i][j] = 0;
                                        System.arraycopy(copy, 0, Config.voltageArray[i], 0, copy.length);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };
        Looper.loop();
    }

    //处理接收过来的数据
    private void analyAvailable(int item, byte[] cmd) {
        // Null input and pieces longer than the 260-byte buffer are dropped without touching
        // lastpos.
        if (cmd == null || cmd.length > procmd.length)
            return;
        // With nothing pending the piece is a new frame, and its command byte procmd[1] picks the
        // case.
        if (lastpos == 0) {
            System.arraycopy(cmd, 0, procmd, 0, cmd.length);
            for (int i = 0; i < cmd.length; i++)
                System.out.printf("%x ", procmd[i]);
            System.out.printf("\n");
            switch (procmd[1]) {
                case 0x55:
                    parseStatus(procmd[2]);
                    break;
                // The first piece of a curve reply only sets lastpos; parsing waits for the
                // remaining pieces in the else branch.
                case 0x56:
                    lastpos = cmd.length;  //需要累积
                    break;
                case 0x57:
                    // Setting isGetMachineCode makes synState switch from asking for the machine
                    // code to polling slot status; it marks Config.flagItem's device, not item.
                    Config.nc2600s.get(Config.flagItem).isGetMachineCode = true;
                    if (procmd[14] * 256 + (procmd[15] & 0xff) / 100.0f < 1.05f) {
                        Config.nc2600s.get(Config.flagItem).isNewVer = true;
                    }
                    break;
                case 0x0B:  //系统设置
                    // procmd is decoded before 1010 tells the main handler the values are in
                    // Config.
                    parseSystemSet();
                    Config.mainHandler.sendEmptyMessage(1010);
                    break;
                case 0x0A:
                    // Each of these handlers is checked for null, so an acknowledgement with no
                    // listener set is dropped.
                    if (Config.systemSetHandler != null)
                        Config.systemSetHandler.sendEmptyMessage(1012);
                    break;
                case 0x11:
                    if (Config.batterySetHandler != null)
                        Config.batterySetHandler.sendEmptyMessage(1014);
                    break;
                case 0x58:  //恢复出厂设置
                    if (Config.systemSetHandler != null)
                        Config.systemSetHandler.sendEmptyMessage(1016);
                    break;
                case (byte) 0xA1:  //开始更新
                    // Byte 2 of the reply: 0 is passed on as 1021, 1 as 1022 and block 0 is sent
                    // at once; any other value does nothing.
                    if (procmd[2] == 0x0) {
                        Config.mainHandler.sendEmptyMessage(1021);
                    } else if (procmd[2] == 0x1) {
                        Config.mainHandler.sendEmptyMessage(1022);
                        sendUpdateData(updateData);
                    }
                    break;
                case (byte) 0xA2:  //确认发送数据下一帧要符合正确的序列号
                    // The acknowledged index, bytes 2–3 big-endian, must equal the block just
                    // sent; then the next block goes out and arg1 carries percent done, e.g. once
                    // block 959 is acknowledged currentPackage is 960 and 960*100/1920 gives 50.
                    if (currentPackage < 1919 && ((procmd[2] & 0xff) * 256 + (procmd[3] & 0xff)) == currentPackage) {
                        currentPackage++;
                        sendUpdateData(updateData);
                        final Message message = new Message();
                        message.what = 1022;
                        message.arg1 = currentPackage * 100 / 1920;
                        Config.mainHandler.sendMessage(message);
                    } else if (currentPackage == 1919) {
                        final Message message = new Message();
                        message.what = 1023;
                        message.arg1 = procmd[4];
                        Config.mainHandler.sendMessage(message);
                    } else {
                        // A mismatched index reports 1021 and sends no further block, so the
                        // transfer stops there.
                        if (((procmd[2] & 0xff) * 256 + (procmd[3] & 0xff)) != currentPackage) {
                            Config.mainHandler.sendEmptyMessage(1021);
                        }
                    }
                    break;
            }
        } else {
            // Any piece arriving while lastpos is non-zero is appended to the pending 0x56 frame,
            // whatever its own first bytes are.
            switch (procmd[1]) {
                case 0x56:
                    // A 0x56 reply arrives in pieces; once the buffer would reach 260 bytes the
                    // piece that fills it is copied and the curve is parsed.
                    if (lastpos + cmd.length >= 260) {
                        // The copy is clipped to the buffer end, so bytes of the last piece beyond
                        // 260 are discarded.
                        System.arraycopy(cmd, 0, procmd, lastpos, Math.min(cmd.length, procmd.length - lastpos));
                        // Byte 2 is the slot; an unknown slot drops the whole frame and resets
                        // lastpos.
                        if (!isSlot(procmd[2])) {
                            lastpos = 0;
                            break;
                        }
                        // Samples are big-endian pairs from bytes 5–6 up to 243–244, at most 120
                        // and further limited by the slot's array length; each high byte is read
                        // as signed.
                        for (int i = 6; i < 245 && (i - 6) / 2 < Config.voltageArray[procmd[2]].length; i += 2) {
                            Config.voltageArray[procmd[2]][(i - 6) / 2] = procmd[i - 1] * 256 + (procmd[i] & 0xff);
                        }
                        // Bytes 3–4 times 1000 become the millisecond delay parseStatus uses for
                        // message 2, e.g. 0x00,0x1E gives 30000.
                        Config.getTime[procmd[2]] = (procmd[3] * 256 + (procmd[4] & 0xff)) * 1000;
                        for (int i = 0; i < Config.voltageArray[procmd[2]].length; i++)
                            System.out.printf("%f ", Config.voltageArray[procmd[2]][i]);
                        System.out.printf("\n");
                        lastpos = 0;
                        // Clearing isFirstgetVoltage and setting needgetVoltage lets message 2
                        // start appending live samples to this curve; 1019 carries the slot to
                        // detailHandler if one is set.
                        Config.isFirstgetVoltage[procmd[2]] = false;
                        Config.needgetVoltage[procmd[2]] = true;
                        Message message = new Message();
                        message.arg1 = procmd[2];
                        message.what = 1019;
                        if (Config.detailHandler != null)
                            Config.detailHandler.sendMessage(message);
                    } else {
                        System.arraycopy(cmd, 0, procmd, lastpos, cmd.length);
                        lastpos += cmd.length;
                    }
                    break;
            }
        }
    }

    /**
     * A slot is accepted only if it indexes every per-slot Config array that the parse code
     * writes, so none of those writes can go out of bounds.
     */
    private static boolean isSlot(int slot) {
        return slot >= 0
                && slot < Config.batteryMode.length && slot < Config.batteryExist.length
                && slot < Config.batterymAh.length && slot < Config.batteryWorktime.length
                && slot < Config.batteryNowDoing.length && slot < Config.getTime.length
                && slot < Config.batteryVoltage.length && slot < Config.batteryCurrent.length
                && slot < Config.batteryTemp.length && slot < Config.batteryCycleCount.length
                && slot < Config.batterySinglecell.length && slot < Config.voltageArray.length
                && slot < Config.isFirstgetVoltage.length && slot < Config.needgetVoltage.length;
    }

    /**
     * Byte 3 packs the mode in its low 6 bits and presence in its top 2, e.g. 0xC5 gives mode 5
     * and exist 3; the shift works on a signed byte, and the mask of 3 keeps only those two bits.
     * Other fields are big-endian pairs: mAh 5–6, voltage 7–8, current 9–10, work time 11–12; then
     * temperature 13, cycles 14, cell value 15–16.
     */
    private void parseStatus(int slot) {
        if (!isSlot(slot))
            return;
        Config.batteryMode[slot] = (procmd[3] & 0x3F);
        Config.batteryExist[slot] = (procmd[3] >> 6) & 0x03;
        Config.batterymAh[slot] = (procmd[5] * 256 + (procmd[6] & 0xff));
        Config.batteryWorktime[slot] = (procmd[11] * 256 + (procmd[12] & 0xff));
        Config.batteryNowDoing[slot] = (procmd[4] & 0xff);
        // Each status reply schedules one message 2 for its slot; it is handled after this method
        // returns, so it sees the voltage stored below.
        Message message = Message.obtain();
        message.arg1 = slot;
        message.what = 2;
        handler.sendMessageDelayed(message, Config.getTime[slot]);
        Config.batteryVoltage[slot] = (procmd[7] * 256 + (procmd[8] & 0xff));
        Config.batteryCurrent[slot] = (procmd[9] * 256 + (procmd[10] & 0xff));
        Config.batteryTemp[slot] = (procmd[13] & 0xff);
        Config.batteryCycleCount[slot] = (procmd[14]);
        Config.batterySinglecell[slot] = (procmd[15] * 256 + (procmd[16] & 0xff));
    }

    /**
     * Decodes a 0x0B reply from procmd; every field is one unsigned byte.
     */
    private void parseSystemSet() {
        Config.system_v = procmd[2] & 0xff;
        // both voltages are kept in mV: the charger sends them in 100 mV and 10 mV
        Config.system_voltage = (procmd[3] & 0xff) * 100;
        Config.system_cutv = (procmd[4] & 0xff) * 10;
        Config.system_temp = procmd[5] & 0xff;
        Config.system_trickle = procmd[6] & 0xff;
    }

    //发送指令到芯片
    private void sendBle(int item, byte[] data) {
        // Writes are skipped unless the characteristic is known and the device is connected.
        if (Config.nc2600s.get(item).mGattWrite == null || Config.nc2600s.get(item).connectionState != BluetoothProfile.STATE_CONNECTED)
            return;
        // The item index selects the device both for the characteristic and for the service's
        // write.
        Config.nc2600s.get(item).mGattWrite.setValue(data);
        Config.mBluetoothService.writeCharacteristic(item, Config.nc2600s.get(item).mGattWrite);
    }


    /**
     * The checksum is the low byte of the sum of all bytes, taken while the last byte is still 0,
     * e.g. 0x0F+0x55+slot 1 gives 0x65. Unlike the other requests it is static and passes a null
     * handler to Config.sendMsg.
     */
    public static void getStatus(int item, int slot) { //获取状态
        byte[] status = new byte[20];
        status[0] = (byte) 0x0F;
        status[1] = (byte) 0x55;
        status[2] = (byte) slot;
        int sum = 0;
        for (int i = 0; i < status.length; i++) {
            sum += status[i];
        }
        status[status.length - 1] = (byte) (sum & 0xff);
        Config.sendMsg(null, 1008, item, status);
    }

    private void getSystemSet(int item) { //获取系统设置信息
        byte[] status = new byte[20];
        status[0] = (byte) 0x0F;
        status[1] = (byte) 0x0B;
        // Fixed checksum: 0x0F+0x0B gives 0x1A, since every other byte is 0.
        status[19] = (byte) 0x1A;
        Config.sendMsg(handler, 1008, item, status);
    }

    /**
     * Mirrors parseSystemSet: voltage is divided by 100 and cutoff by 10 back into one byte each,
     * e.g. a cutoff of 2500 mV goes out as 250.
     */
    private void setSystemSet(int item) {
        byte[] sendSys = new byte[20];
        sendSys[0] = (byte) 0x0F;
        sendSys[1] = (byte) 0x0A;
        sendSys[2] = (byte) Config.system_v;  //输出电流
        sendSys[3] = ((byte) (Config.system_voltage / 100f)); //输出电压
        sendSys[4] = ((byte) (Config.system_cutv / 10)); //单节Lipo截止电压值
        sendSys[5] = (byte) Config.system_temp;
        sendSys[6] = (byte) Config.system_trickle;

        int sum = 0;
        for (int i = 0; i < sendSys.length; i++) {
            sum += sendSys[i];
        }
        sendSys[sendSys.length - 1] = (byte) (sum & 0xff);
        Config.sendMsg(handler, 1008, item, sendSys);
    }

    //设置插槽设置信息
    public void setBatterySet(int item) {
        byte[] batteryInfo = new byte[20];
        batteryInfo[0] = (byte) 0x0F;
        batteryInfo[1] = (byte) 0x11;
        // setToAll sends 4 in place of a slot number.
        if (Config.setToAll) {
            batteryInfo[2] = (byte) 4;
        } else
            batteryInfo[2] = (byte) Config.nowBattery;  //当前插槽
        batteryInfo[3] = (byte) Config.modeid;  //设置的模式
        // Each mode fills only its own fields, big-endian: capacity in 4–5, charge current 6–7,
        // discharge current 8–9, cycle count 10; e.g. charge_current 1500 becomes 0x05,0xDC. Any
        // other modeid sends the header and checksum alone.
        if (Config.modeid == 0) { //充电
            batteryInfo[6] = (byte) (Config.charge_current / 256);
            batteryInfo[7] = (byte) (Config.charge_current % 256);
        } else if (Config.modeid == 1) {//刷新
            //充电电流
            batteryInfo[6] = (byte) (Config.refresh_charge / 256);
            batteryInfo[7] = (byte) (Config.refresh_charge % 256);
            //放电电流
            batteryInfo[8] = (byte) (Config.refresh_discharge / 256);
            batteryInfo[9] = (byte) (Config.refresh_discharge % 256);
        } else if (Config.modeid == 2) { //磨合
            batteryInfo[4] = (byte) (Config.breakin_capacity / 256);
            batteryInfo[5] = (byte) (Config.breakin_capacity % 256);
        } else if (Config.modeid == 3) {  //放电
            batteryInfo[8] = (byte) (Config.discharge_current / 256);
            batteryInfo[9] = (byte) (Config.discharge_current % 256);
        } else if (Config.modeid == 4) {
            batteryInfo[6] = (byte) (Config.cycle_charge / 256);
            batteryInfo[7] = (byte) (Config.cycle_charge % 256);
            //放电电流
            batteryInfo[8] = (byte) (Config.cycle_discharge / 256);
            batteryInfo[9] = (byte) (Config.cycle_discharge % 256);
            batteryInfo[10] = (byte) (Config.cycletimes);
        }
        int sum = 0;
        for (int i = 0; i < batteryInfo.length; i++) {
            sum += batteryInfo[i];
        }
        batteryInfo[batteryInfo.length - 1] = (byte) (sum & 0xff);
        Config.sendMsg(handler, 1008, item, batteryInfo);
    }

    //恢复出厂设置
    private void restoreSystemSetting(int item) {
        byte[] status = new byte[20];
        status[0] = (byte) 0x0F;
        status[1] = (byte) 0x58;
        // Fixed checksum: 0x0F+0x58 gives 0x67.
        status[19] = (byte) 0x67;
        Config.sendMsg(handler, 1008, item, status);
    }

    private void getVoltageCurve(int item, int slot) {  //获取电压曲线
        byte[] status = new byte[20];
        status[0] = (byte) 0x0F;
        status[1] = (byte) 0x56;
        status[2] = (byte) slot;
        // Fixed checksum: 0x0F+0x56 is 101, plus the slot byte.
        status[19] = (byte) (101 + slot);
        Config.sendMsg(handler, 1008, item, status);
    }

    //更新固件
    private void startUpdate(long sum) { //开始更新
        byte[] status = new byte[20];
        status[0] = (byte) 0x0F;
        status[1] = (byte) 0xA1;
        // The 16-bit image sum split big-endian. check can be negative because bytes are signed,
        // but Java's remainder keeps it congruent mod 256, so the cast yields the same low byte as
        // the & 0xff used elsewhere.
        status[2] = (byte) (sum / 256);
        status[3] = (byte) (sum % 256);
        int check = 0;
        for (int i = 0; i < status.length; i++) {
            check += status[i];
        }
        status[19] = (byte) (check % 256);
        Config.sendMsg(handler, 1008, Config.flagItem, status);
    }

    private void getMachineCode(int item) { //获取机器码
        byte[] status = new byte[20];
        status[0] = (byte) 0x0F;
        status[1] = (byte) 0x57;
        // Fixed checksum: 0x0F+0x57 gives 0x66.
        status[19] = (byte) 0x66;
        Config.sendMsg(handler, 1008, item, status);
    }

    /**
     * Sends block currentPackage: bytes 2–3 carry its index big-endian and bytes 4–19 the next 16
     * image bytes, zero-padded past the image end, so this frame has no checksum byte.
     * currentPackage is advanced by the 0xA2 handling, not here.
     */
    private void sendUpdateData(byte[] updateData) {  //发送升级包
        if (currentPackage < 1920) {
            byte[] data = new byte[20];
            data[0] = (byte) 0x0F;
            data[1] = (byte) 0xA2;
            data[2] = (byte) (currentPackage / 256);
            data[3] = (byte) (currentPackage % 256);
            for (int i = 0; i < 16; i++) {
                if (currentPackage * 16 + i < updateData.length) {
                    data[4 + i] = (byte) (updateData[currentPackage * 16 + i] & 0xff);
                    sentSum += (data[4 + i] & 0xff);
                } else
                    data[4 + i] = 0;
            }

            Config.sendMsg(handler, 1008, Config.flagItem, data);
        }
    }

    private void reset(int mode) {   //复位
        byte[] delete = new byte[20];
        delete[0] = 15;
        delete[1] = (byte) 0xA3;
        delete[2] = (byte) mode;
        // Checksum: 0x0F+0xA3 gives 0xB2, plus mode 1 gives 0xB3; any other mode still gets 0xB2.
        delete[19] = (byte) (mode == 1 ? 0xB3 : 0xB2);
        Config.sendMsg(handler, 1008, Config.flagItem, delete);
        for (int i = 0; i < delete.length; i++)
            System.out.printf("%x ", delete[i]);
        System.out.printf("\n");
    }

    //获取升级的数据
    private byte[] getUpdatePackage(int id) {
        InputStream is = null;
        byte[] buffers = null;
        try {
            is = mContext.getResources().openRawResource(id);
            int length = is.available();
            buffers = new byte[length];
            is.read(buffers);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffers;
    }


    /**
     * Adds bytes as unsigned and keeps the low 16 bits, e.g. 0xFF and 0x01 give 256; the result
     * fits the two bytes startUpdate sends.
     */
    public long checkSum(byte[] data) {
        long checksum = 0;
        for (int i = 0; i < data.length; i++)
            checksum += (data[i] & 0xff);
        return checksum % 0x10000;
    }

    /**
     * One poll step that reposts itself: with no devices or no service it stops; if the selected
     * device is not connected it asks to reconnect and retries after 5 s; when connected it asks
     * for the machine code until a 0x57 reply arrives, then sends message 1 for the current
     * channel and advances it, once a second.
     */
    Runnable synState = new Runnable() {
        @Override
        public void run() {
            if(Config.nc2600s.size()==0){
                Log.d(TAG, "没有设备停止发送");
            }else if(Config.mBluetoothService == null){
                Log.d(TAG, "Config.bluetoothService==null");
            }else if(Config.nc2600s.get(Config.flagItem).connectionState != BluetoothProfile.STATE_CONNECTED) {
                Config.mBluetoothService.connect(Config.flagItem, Config.nc2600s.get(Config.flagItem).address);
                handler.postDelayed(this, 5000);
            }else{
                if (!Config.nc2600s.get(Config.flagItem).isGetMachineCode) {
                    getMachineCode(Config.flagItem);
                } else {
                    handler.sendEmptyMessage(1);
                    channel++;
                    if (channel == 4) {
                        channel = 0;
                    }
                }
                handler.postDelayed(this, 1000);
            }
        }
    };
}
