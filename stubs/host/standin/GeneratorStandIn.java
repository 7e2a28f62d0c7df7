// Stands in for the actiTENS Bluetooth LE pulse generator (a device) under Robolectric's Bluetooth shadows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.utilities.Frame;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * One generator: advertises as "actiTENS_<serial>" while switched on, serves the COMMANDS and STATE
 * services, answers each command frame with a response notification on READ_COMMAND, and counts a
 * running program down once a second on the main looper. Every callback reaches the app through
 * the main looper, in the order a device would send it.
 */
public class GeneratorStandIn {

    private static final String ADDRESS = "00:1A:7D:DA:71:13";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Payload length (the byte at offset 2) of each command the generator knows. */
    private static final Map<Integer, Integer> PAYLOAD_LENGTHS = Map.of(0x85, 1, 0xA0, 16, 0xA1, 6,
            0xA2, 7, 0xA3, 4, 0xA4, 4, 0xA5, 4, 0xA6, 5);
    private static final int NONE = 0, ONGOING = 2, PAUSED = 3;
    /** Firmware build stamp sent in the version frame: crc, day, month, year, hour, minute, second. */
    private static final int[] BUILD = {0x3A7C, 15, 3, 2017, 10, 30, 0};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<UUID, BluetoothGattCharacteristic> mCharacteristics = new HashMap<>();
    private final List<BluetoothGattService> mServices = new ArrayList<>();
    private final List<byte[]> mFrames = new ArrayList<>();

    private String mSerial = "AT0001234";
    private String mFirmware = "1203";
    private int mBatteryLevel = 80;
    private boolean mCharging;
    /** Bit 0: an electrode on channel 1, bit 1: on channel 2. */
    private int mAttached = 3;
    /** Channels in use since the last detection, same bits. */
    private int mUsed;
    private int mErrors;

    private boolean mOn;
    private ShadowBluetoothLeScanner mScanner;
    private ScanResult mScanResult;
    private Link mLink;
    private byte[] mResponse;

    private int mProgramId;
    private int mSequenceCount;
    private int mDefinedSequences;
    private int mDeviceId;
    private int mState = NONE;
    private int mHaltReason;
    private int mRemaining;
    private final int[] mIntensityCodes = new int[2];

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (--mRemaining == 0) {
                endProgram(Generator.Execution.HaltReason.PROGRAM_ENDED_SUCCESSFULLY.getValue());
            } else {
                notifyChange(Generator.Characteristic.READ_PROGRAM_STATE);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public GeneratorStandIn() {
        mServices.add(service(Generator.Service.COMMANDS, Generator.Characteristic.WRITE_COMMAND,
                Generator.Characteristic.READ_COMMAND));
        mServices.add(service(Generator.Service.STATE, Generator.Characteristic.READ_VERSION,
                Generator.Characteristic.READ_BATTERY_STATE, Generator.Characteristic.READ_SYSTEM_STATE,
                Generator.Characteristic.READ_PROGRAM_STATE));
    }

    /** Enables the phone's Bluetooth and starts advertising, so the app's LE scans find the generator. */
    public void switchOn(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        String name = Generator.NAME_PREFIX + mSerial;
        shadowOf(device).setName(name);
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setGattConnectionInterceptor(this::connect);
        // Advertising data: the flags, then the complete local name.
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] advertisement = new byte[nameBytes.length + 5];
        advertisement[0] = 2;
        advertisement[1] = 0x01;
        advertisement[2] = 0x06;
        advertisement[3] = (byte) (nameBytes.length + 1);
        advertisement[4] = 0x09;
        System.arraycopy(nameBytes, 0, advertisement, 5, nameBytes.length);
        mScanResult = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60,
                SystemClock.elapsedRealtimeNanos());
        mScanner = shadowOf(adapter.getBluetoothLeScanner());
        mScanner.addScanResult(mScanResult);
        mOn = true;
    }

    /** Stops advertising, drops the link and forgets any program, as a generator that powers down. */
    public void switchOff() {
        mOn = false;
        ((Set<?>) ReflectionHelpers.getField(mScanner, "scanResults")).remove(mScanResult);
        mHandler.removeCallbacks(mTick);
        mState = NONE;
        mHaltReason = 0;
        mRemaining = 0;
        Arrays.fill(mIntensityCodes, 0);
        mUsed = 0;
        mSequenceCount = 0;
        mDefinedSequences = 0;
        if (mLink != null && shadowOf(mLink.mGatt).isConnected()) {
            shadowOf(mLink.mGatt).notifyDisconnection(ADDRESS);
        }
        mLink = null;
    }

    /** Takes effect on the advertised name at the next switchOn; the serial number command answers it at once. */
    public void setSerial(String serial) {
        mSerial = serial;
    }

    /** Four digits as the version frame carries them, e.g. "12.03" or "1203". */
    public void setFirmwareVersion(String version) {
        mFirmware = version.replace(".", "");
    }

    /** Charge in percent; under 20 % the system state shows LOW_BATTERY, under 10 % VERY_LOW_BATTERY and a running program halts. */
    public void setBatteryLevel(int percent) {
        mBatteryLevel = percent;
        if (percent < 10) {
            interruptProgram(Generator.Execution.HaltReason.LOW_BATTERY.getValue());
        }
        notifyChange(Generator.Characteristic.READ_BATTERY_STATE);
        notifyChange(Generator.Characteristic.READ_SYSTEM_STATE);
    }

    public void setCharging(boolean charging) {
        mCharging = charging;
        if (charging) {
            interruptProgram(Generator.Execution.HaltReason.BATTERY_CHARGE.getValue());
        }
        notifyChange(Generator.Characteristic.READ_BATTERY_STATE);
        notifyChange(Generator.Characteristic.READ_SYSTEM_STATE);
    }

    /** A channel whose electrode comes off leaves use, and halts a running program on it (resistance too high). */
    public void setElectrodesAttached(boolean channelOne, boolean channelTwo) {
        mAttached = (channelOne ? 1 : 0) | (channelTwo ? 2 : 0);
        int lost = mUsed & ~mAttached;
        mUsed &= mAttached;
        if (lost != 0) {
            interruptProgram((lost & 1) != 0 ? Generator.Execution.HaltReason.RESISTANCE_TOO_HIGH_CHANNEL_1.getValue()
                    : Generator.Execution.HaltReason.RESISTANCE_TOO_HIGH_CHANNEL_2.getValue());
        }
        notifyChange(Generator.Characteristic.READ_SYSTEM_STATE);
    }

    /** Error bits as in Generator.System.Error (e.g. Error.encode(set)); any bit halts a running program. */
    public void setSystemErrors(int errorBits) {
        mErrors = errorBits;
        if (errorBits != 0) {
            interruptProgram(Generator.Execution.HaltReason.ERROR.getValue());
        }
        notifyChange(Generator.Characteristic.READ_SYSTEM_STATE);
    }

    /** Every frame written to WRITE_COMMAND, in order. */
    public List<byte[]> getReceivedFrames() {
        return mFrames;
    }

    /** The command code (offset 1, unsigned) of every frame received, in order. */
    public List<Integer> getReceivedCommands() {
        return mFrames.stream().map(frame -> frame[1] & 0xFF).collect(Collectors.toList());
    }

    private BluetoothGattService service(Generator.Service service, Generator.Characteristic... characteristics) {
        BluetoothGattService gattService = new BluetoothGattService(service.getUUID(),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (Generator.Characteristic characteristic : characteristics) {
            BluetoothGattCharacteristic gattCharacteristic;
            if (characteristic == Generator.Characteristic.WRITE_COMMAND) {
                gattCharacteristic = new BluetoothGattCharacteristic(characteristic.getUUID(),
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            } else {
                int properties = BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | (characteristic == Generator.Characteristic.READ_COMMAND ? 0 : BluetoothGattCharacteristic.PROPERTY_READ);
                gattCharacteristic = new BluetoothGattCharacteristic(characteristic.getUUID(), properties,
                        BluetoothGattCharacteristic.PERMISSION_READ);
                gattCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            // The shadow answers a read only when the value is not null; Link supplies the real one.
            gattCharacteristic.setValue(new byte[0]);
            gattService.addCharacteristic(gattCharacteristic);
            mCharacteristics.put(characteristic.getUUID(), gattCharacteristic);
        }
        return gattService;
    }

    /** Called by the device shadow inside connectGatt, after it gave the gatt the app's callback. */
    private void connect(BluetoothGatt gatt) {
        if (!mOn) {
            return;
        }
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        mLink = new Link(gatt, shadowGatt.getGattCallback());
        shadowGatt.setGattCallback(mLink);
        for (BluetoothGattService service : mServices) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    shadowGatt.allowCharacteristicNotification(characteristic);
                }
            }
        }
        shadowGatt.notifyConnection(ADDRESS);
    }

    /** Current value of a characteristic; READ_COMMAND holds the last response. */
    private byte[] valueOf(UUID uuid) {
        switch (Generator.Characteristic.valueOf(uuid)) {
            case READ_VERSION:
                byte[] digits = mFirmware.getBytes(StandardCharsets.US_ASCII);
                return new byte[] {digits[0], digits[1], digits[2], digits[3], (byte) BUILD[0], (byte) (BUILD[0] >> 8),
                        (byte) BUILD[1], (byte) BUILD[2], (byte) BUILD[3], (byte) (BUILD[3] >> 8), (byte) BUILD[4],
                        (byte) BUILD[5], (byte) BUILD[6]};
            case READ_BATTERY_STATE:
                int millivolts = 3300 + mBatteryLevel * 9;
                return new byte[] {(byte) (mCharging ? 1 : 0), 0, (byte) millivolts, (byte) (millivolts >> 8),
                        (byte) mBatteryLevel};
            case READ_SYSTEM_STATE:
                Generator.System.GeneralState state = mErrors != 0 ? Generator.System.GeneralState.ERROR
                        : mCharging ? Generator.System.GeneralState.CHARGING_BATTERY : Generator.System.GeneralState.RUNNING;
                int defects = mBatteryLevel < 10 ? Generator.System.Defect.VERY_LOW_BATTERY.getBitWiseValue()
                        : mBatteryLevel < 20 ? Generator.System.Defect.LOW_BATTERY.getBitWiseValue() : 0;
                return new byte[] {(byte) state.getValue(), (byte) defects, (byte) (defects >> 8), (byte) mErrors,
                        (byte) (mErrors >> 8), (byte) (mErrors >> 16), 0, (byte) (mAttached | mUsed << 2)};
            case READ_PROGRAM_STATE:
                byte[] value = {(byte) mState, (byte) mHaltReason, (byte) mProgramId, (byte) mRemaining,
                        (byte) (mRemaining >> 8), (byte) mIntensityCodes[0], (byte) (mIntensityCodes[0] >> 8),
                        (byte) mIntensityCodes[1], (byte) (mIntensityCodes[1] >> 8)};
                // The end of a program is reported once; afterwards the state is plain idle.
                if (mState == NONE) {
                    mHaltReason = 0;
                }
                return value;
            default:
                return mResponse;
        }
    }

    /** Notifies the characteristic if the app enabled its notifications on a live link. */
    private void notifyChange(Generator.Characteristic characteristic) {
        Link link = mLink;
        if (link != null && link.mNotifying.contains(characteristic.getUUID()) && shadowOf(link.mGatt).isConnected()) {
            link.deliver(mCharacteristics.get(characteristic.getUUID()), valueOf(characteristic.getUUID()), true);
        }
    }

    private void receive(byte[] frame) {
        mFrames.add(frame);
        int code = frame[1] & 0xFF;
        Integer length = PAYLOAD_LENGTHS.get(code);
        int error = length == null ? 0x01
                : (frame[2] & 0xFF) != length || frame.length != length + 4 ? 0x04 : execute(code, frame);
        if (error != 0) {
            respond(frame, 0x7F, new byte[] {(byte) code, (byte) error});
        }
    }

    /** Runs one well-formed command. On success it responds first, then notifies; otherwise it returns the error code. */
    private int execute(int code, byte[] frame) {
        boolean blocked = mCharging || mErrors != 0;
        switch (code) {
            case 0x85:
                respond(frame, code, mSerial.getBytes(StandardCharsets.US_ASCII));
                return 0;
            case 0xA6:
                if (mState != NONE) return 0x72;
                if (blocked && frame[3] != 0) return 0x03;
                mUsed = frame[3] & mAttached;
                respond(frame, code, new byte[0]);
                notifyChange(Generator.Characteristic.READ_SYSTEM_STATE);
                return 0;
            case 0xA0:
                if (mState != NONE) return 0x72;
                if (blocked) return 0x03;
                if (mUsed == 0) return 0x11;
                int count = frame[4] & 0xFF;
                int index = frame[5] & 0xFF;
                if (index == 1) mDefinedSequences = 0;
                if (index != mDefinedSequences + 1 || index > count
                        || (index > 1 && (count != mSequenceCount || (frame[3] & 0xFF) != mProgramId))) return 0x12;
                mProgramId = frame[3] & 0xFF;
                mSequenceCount = count;
                mDefinedSequences = index;
                respond(frame, code, new byte[0]);
                return 0;
            case 0xA1:
                if (mState != NONE) return 0x72;
                if (blocked) return 0x03;
                if (mSequenceCount == 0 || mDefinedSequences != mSequenceCount) return 0x22;
                if (mUsed == 0) return 0x21;
                mRemaining = readInt(frame, 3, 2);
                mDeviceId = readInt(frame, 5, 4);
                mState = ONGOING;
                mHaltReason = 0;
                Arrays.fill(mIntensityCodes, 0);
                respond(frame, code, new byte[] {(byte) (mBatteryLevel < 20 ? 8 : 0)});
                notifyChange(Generator.Characteristic.READ_PROGRAM_STATE);
                mHandler.postDelayed(mTick, 1000);
                return 0;
            case 0xA2:
                if (mState == NONE) return 0x31;
                if (readInt(frame, 6, 4) != mDeviceId) return 0x91;
                // 0x33: no pulse is delivered while paused, so the intensity cannot change.
                if (mState == PAUSED) return 0x33;
                int channel = frame[3];
                int intensityCode = readInt(frame, 4, 2);
                if (channel < 1 || channel > 2 || intensityCode > 600) return 0x05;
                if ((mUsed & channel) == 0) return 0x32;
                mIntensityCodes[channel - 1] = intensityCode;
                respond(frame, code, new byte[0]);
                notifyChange(Generator.Characteristic.READ_PROGRAM_STATE);
                return 0;
            case 0xA3:
                if (mState == NONE) return 0x41;
                if (readInt(frame, 3, 4) != mDeviceId) return 0x91;
                respond(frame, code, new byte[0]);
                endProgram(Generator.Execution.HaltReason.PROGRAM_HALTED_BY_USER.getValue());
                return 0;
            case 0xA4:
                if (mState != ONGOING) return 0x51;
                if (readInt(frame, 3, 4) != mDeviceId) return 0x91;
                mState = PAUSED;
                mHandler.removeCallbacks(mTick);
                respond(frame, code, new byte[0]);
                notifyChange(Generator.Characteristic.READ_PROGRAM_STATE);
                return 0;
            default: // 0xA5
                if (mState != PAUSED) return 0x61;
                if (readInt(frame, 3, 4) != mDeviceId) return 0x91;
                mState = ONGOING;
                respond(frame, code, new byte[0]);
                notifyChange(Generator.Characteristic.READ_PROGRAM_STATE);
                mHandler.postDelayed(mTick, 1000);
                return 0;
        }
    }

    /** Notifies READ_COMMAND with [reference][code][length][payload][crc]; success codes drop the high bit. */
    private void respond(byte[] command, int code, byte[] payload) {
        byte[] response = new byte[payload.length + 4];
        response[0] = command[0];
        response[1] = (byte) (code == 0x7F ? code : code - 0x80);
        response[2] = (byte) payload.length;
        System.arraycopy(payload, 0, response, 3, payload.length);
        response[response.length - 1] = Frame.crc8(response, 0, response.length - 1);
        mResponse = response;
        notifyChange(Generator.Characteristic.READ_COMMAND);
    }

    private void interruptProgram(int haltReason) {
        if (mState != NONE) {
            endProgram(haltReason);
        }
    }

    private void endProgram(int haltReason) {
        mHandler.removeCallbacks(mTick);
        mState = NONE;
        mHaltReason = haltReason;
        mRemaining = 0;
        Arrays.fill(mIntensityCodes, 0);
        notifyChange(Generator.Characteristic.READ_PROGRAM_STATE);
    }

    /** Little-endian value of {@code length} bytes at {@code offset}. */
    private static int readInt(byte[] frame, int offset, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | (frame[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * Sits between the gatt shadow and the app's callback for one connection: the shadow calls it
     * at once, and it hands each event on through the main looper, turning writes into commands.
     */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGatt mGatt;
        private final BluetoothGattCallback mApp;
        /** Characteristics whose CCCD the app set to ENABLE_NOTIFICATION_VALUE. */
        private final Set<UUID> mNotifying = new HashSet<>();

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            mGatt = gatt;
            mApp = app;
        }

        /** A link replaced by a newer connection, or dropped by switchOff, stays silent. */
        private void post(Runnable runnable) {
            if (this == mLink) {
                mHandler.post(runnable);
            }
        }

        void deliver(BluetoothGattCharacteristic characteristic, byte[] value, boolean changed) {
            post(() -> {
                characteristic.setValue(value);
                if (changed) {
                    mApp.onCharacteristicChanged(mGatt, characteristic, value);
                } else {
                    mApp.onCharacteristicRead(mGatt, characteristic, value, BluetoothGatt.GATT_SUCCESS);
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                mNotifying.clear();
            }
            post(() -> mApp.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            post(() -> mApp.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                mNotifying.add(descriptor.getCharacteristic().getUuid());
            } else {
                mNotifying.remove(descriptor.getCharacteristic().getUuid());
            }
            post(() -> mApp.onDescriptorWrite(gatt, descriptor, status));
            // Like the device, report the charge as soon as the app subscribes to it.
            if (descriptor.getCharacteristic().getUuid().equals(Generator.Characteristic.READ_BATTERY_STATE.getUUID())) {
                post(() -> notifyChange(Generator.Characteristic.READ_BATTERY_STATE));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value,
                                         int status) {
            if (this == mLink) {
                deliver(characteristic, valueOf(characteristic.getUuid()), false);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            post(() -> {
                mApp.onCharacteristicWrite(gatt, characteristic, status);
                receive(frame);
            });
        }
    }
}
