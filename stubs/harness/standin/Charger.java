/*
 * Stand-in for the NC2600 charger (a device, test scope), at the android.bluetooth level under
 * Robolectric: it advertises under its name to every running LE scan, accepts a GATT connection
 * with service ffe0 / characteristic ffe1, and answers each frame the app writes from its own
 * state (four slots, the system settings, its 16-byte id, a firmware update in progress), which
 * whoever starts it sets. Replies come as notifications on ffe1, posted to the main looper.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Charger {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /** The 16-byte id of a 145 model carries "100145" in ASCII. */
    public static final byte[] ID_145 = "NC-100145-000001".getBytes();
    public static final byte[] ID_113 = "NC-100113-000001".getBytes();

    /** One slot: empty while voltage is 0. */
    public static class Slot {
        public int mode, type, state, capacity, voltage, current, seconds, temperature, cycles, resistance;
        public int chargeCurrent, dischargeCurrent, sampleInterval = 30;
        public final List<Integer> curve = new ArrayList<>();
    }

    public final String name;
    public final String mac;
    public final Slot[] slots = {new Slot(), new Slot(), new Slot(), new Slot()};
    /** delta V, discharge V, charge cut-off V, temperature, trickle mA, minutes, capacity (2 bytes) */
    public final byte[] settings = defaultSettings();
    public byte[] id = ID_113;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();

    /** Firmware update: the sum announced by 0xA1, the sum and count of the blocks taken. */
    public int upgradeSum = -1, upgradeTaken, blocksTaken;
    public boolean refuseUpgrade;
    /** A block that arrives damaged (one bit flipped), as over a bad link; -1: none. */
    public int damagedBlock = -1;
    /** Fails every write the app makes, as over a bad link. */
    public boolean refuseWrites;
    /** A block whose reply is lost, so the update stalls there; -1: none. */
    public int lostReply = -1;
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();

    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic characteristic;
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -50, new byte[0]);
            }
            main.postDelayed(this, 1000);
        }
    };

    public Charger(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    static byte[] defaultSettings() {
        return new byte[]{7, 9, (byte) 150, 60, 20, 30, 0x07, (byte) 0xD0};
    }

    /**
     * Puts a battery in a slot: its mode, state and readings, and a voltage history in mV.
     */
    public Slot insert(int slot, int mode, int state, int voltage, int current, int capacity, int... curve) {
        Slot s = slots[slot];
        s.mode = mode;
        s.state = state;
        s.voltage = voltage;
        s.current = current;
        s.capacity = capacity;
        s.temperature = 25;
        s.seconds = 60;
        s.resistance = 30;
        s.cycles = 1;
        s.type = 1;
        s.curve.clear();
        for (int mv : curve) {
            s.curve.add(mv);
        }
        return s;
    }

    /**
     * Switches the charger on: it advertises every second from now and takes GATT connections.
     */
    public Charger powerOn() {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        main.post(advertise);
        return this;
    }

    public void powerOff() {
        main.removeCallbacks(advertise);
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(mac);
        }
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    private void onConnect(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(ch);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(ch);
        final BluetoothGattCallback appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                // discovery takes the charger a while
                main.postDelayed(() -> appCallback.onServicesDiscovered(g, status), 300);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                final byte[] frame = c.getValue().clone();
                if (refuseWrites) {
                    appCallback.onCharacteristicWrite(g, c, BluetoothGatt.GATT_FAILURE);
                    return;
                }
                appCallback.onCharacteristicWrite(g, c, status);
                main.post(() -> receive(frame));
            }
        });
        gatt = newGatt;
        app = appCallback;
        characteristic = ch;
        main.post(() -> shadow.notifyConnection(mac));
    }

    /**
     * The last frame of command cmd that the app wrote, or null.
     */
    public byte[] last(int cmd) {
        byte[] found = null;
        for (byte[] frame : received) {
            found = (frame[1] & 0xFF) == cmd ? frame : found;
        }
        return found;
    }

    /**
     * Sends a frame to the app as notifications of 20 bytes.
     */
    public void notifyApp(byte[] frame) {
        for (int i = 0; i < frame.length; i += 20) {
            app.onCharacteristicChanged(gatt, characteristic, Arrays.copyOfRange(frame, i, i + 20));
        }
    }

    private static byte[] frame(int cmd, int... payload) {
        byte[] f = new byte[20];
        f[0] = 0x0F;
        f[1] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) {
            f[2 + i] = (byte) payload[i];
        }
        sum(f);
        return f;
    }

    private static void sum(byte[] f) {
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) {
            sum += f[i];
        }
        f[f.length - 1] = (byte) sum;
    }

    private static int u16(byte[] f, int at) {
        return (f[at] & 0xFF) << 8 | (f[at + 1] & 0xFF);
    }

    void receive(byte[] f) {
        received.add(f);
        switch (f[1] & 0xFF) {
            case 0x57: {
                byte[] reply = frame(0x57);
                System.arraycopy(id, 0, reply, 3, 16);
                sum(reply);
                notifyApp(reply);
                break;
            }
            case 0x55:
                if (f[2] >= 0 && f[2] < 4) {
                    Slot s = slots[f[2]];
                    notifyApp(frame(0x55, f[2], s.mode & 0x3F | s.type << 6, s.state, s.capacity >> 8, s.capacity, s.voltage >> 8, s.voltage,
                            s.current >> 8, s.current, s.seconds >> 8, s.seconds, s.temperature, s.cycles, s.resistance >> 8, s.resistance));
                }
                break;
            case 0x56:
                if (f[2] >= 0 && f[2] < 4) {
                    Slot s = slots[f[2]];
                    byte[] reply = new byte[260];
                    reply[0] = 0x0F;
                    reply[1] = 0x56;
                    reply[2] = f[2];
                    reply[3] = (byte) (s.sampleInterval >> 8);
                    reply[4] = (byte) s.sampleInterval;
                    for (int i = 0; i < s.curve.size() && 5 + 2 * i + 1 < 259; i++) {
                        reply[5 + 2 * i] = (byte) (s.curve.get(i) >> 8);
                        reply[6 + 2 * i] = (byte) (int) s.curve.get(i);
                    }
                    sum(reply);
                    notifyApp(reply);
                }
                break;
            case 0x0B:
                notifyApp(frame(0x0B, settings[0], settings[1], settings[2], settings[3], settings[4], settings[5], settings[6], settings[7]));
                break;
            case 0x0A:
                System.arraycopy(f, 2, settings, 0, settings.length);
                notifyApp(frame(0x0A));
                break;
            case 0x58:
                System.arraycopy(defaultSettings(), 0, settings, 0, settings.length);
                notifyApp(frame(0x58));
                break;
            case 0x11: {
                for (int i = 0; i < 4; i++) {
                    if (f[2] == 4 || f[2] == i) {
                        Slot s = slots[i];
                        s.mode = f[3];
                        s.capacity = s.mode == 2 ? u16(f, 4) : s.capacity;
                        s.chargeCurrent = u16(f, 6);
                        s.dischargeCurrent = u16(f, 8);
                        s.cycles = f[10];
                        s.state = s.voltage == 0 ? 0 : 1;
                    }
                }
                notifyApp(frame(0x11));
                break;
            }
            case 0xA1:
                upgradeSum = u16(f, 2);
                upgradeTaken = 0;
                blocksTaken = 0;
                image.reset();
                notifyApp(frame(0xA1, refuseUpgrade ? 0 : 1));
                break;
            case 0xA2: {
                int block = u16(f, 2);
                if (upgradeSum < 0 || block != blocksTaken) {
                    break;
                }
                if (block == damagedBlock) {
                    f[4] ^= 1;
                }
                for (int i = 4; i < 20; i++) {
                    upgradeTaken += f[i] & 0xFF;
                }
                image.write(f, 4, 16);
                blocksTaken++;
                if (block == lostReply) {
                    break;
                }
                boolean last = blocksTaken == 1920;
                notifyApp(frame(0xA2, block >> 8, block, last ? ((upgradeTaken & 0xFFFF) == upgradeSum ? 1 : 0) : 0));
                break;
            }
            case 0xA3:
                upgradeSum = -1;
                notifyApp(frame(0xA3));
                break;
        }
    }
}
