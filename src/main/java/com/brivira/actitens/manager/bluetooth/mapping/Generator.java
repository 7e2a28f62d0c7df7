/*
 * Decodes the raw byte frames read from the device's Bluetooth state characteristics into Java
 * objects. Service and Characteristic map UUIDs to enum constants in both directions. Version,
 * Battery, System and Execution each take a byte array, wrap it in a Frame, and reject it with
 * MalformedFrameException unless its length matches their size constant exactly. Each then reads
 * its fields at fixed offsets. System and Execution go further and turn codes and bit masks into
 * enum values and EnumSets. HaltReason also picks localized strings through a Context. The four
 * public instance fields hold one decoded object of each kind.
 */
package com.brivira.actitens.manager.bluetooth.mapping;

import android.content.Context;
import android.text.TextUtils;

import com.brivira.actitens.R;
import com.brivira.actitens.exceptions.MalformedFrameException;
import com.brivira.actitens.helpers.AnalyticsHelper;
import com.brivira.actitens.utilities.Frame;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Generator {

    public static final String PIN = "123456";
    public static final String NAME_PREFIX = "actiTENS_";

    /**
     * Maps each Bluetooth service UUID to a constant; valueOf(UUID) does the reverse lookup.
     */
    public enum Service {
        COMMANDS(UUID.fromString("9c775fb0-fbcb-11e5-a837-0800200c9a66")),
        STATE(UUID.fromString("9c7786c0-fbcb-11e5-a837-0800200c9a66"));

        private UUID uuid;
        private static Map<UUID,Service> map = new HashMap<UUID, Service>();

        static {
            // The map is filled in a static block because enum constants are built before the
            // enum's other static fields. The constructor could not reach the map yet, but by this
            // point values() is complete.
            for (Service service : Service.values()) {
                map.put(service.getUUID(), service);
            }
        }

        Service(UUID uuid) {
            this.uuid = uuid;
        }

        public UUID getUUID() { return uuid; }

        /**
         * Overloads the built-in valueOf(String) and returns null, instead of throwing, for a UUID
         * not listed above.
         */
        public static Service valueOf(UUID uuid) {
            return map.get(uuid);
        }
    }

    /**
     * Uses the same UUID-to-constant scheme as Service, here for characteristics; valueOf(UUID)
     * likewise returns null for an unknown UUID.
     */
    public enum Characteristic {
        WRITE_COMMAND(UUID.fromString("9c775fb1-fbcb-11e5-a837-0800200c9a66")),
        READ_COMMAND(UUID.fromString("9c775fb2-fbcb-11e5-a837-0800200c9a66")),
        READ_VERSION(UUID.fromString("9c7786c1-fbcb-11e5-a837-0800200c9a66")),
        READ_BATTERY_STATE(UUID.fromString("9c7786c2-fbcb-11e5-a837-0800200c9a66")),
        READ_SYSTEM_STATE(UUID.fromString("9c7786c3-fbcb-11e5-a837-0800200c9a66")),
        READ_PROGRAM_STATE(UUID.fromString("9c7786c4-fbcb-11e5-a837-0800200c9a66"));

        private UUID uuid;
        private static Map<UUID,Characteristic> map = new HashMap<UUID, Characteristic>();

        static {
            for (Characteristic characteristic : Characteristic.values()) {
                map.put(characteristic.getUUID(), characteristic);
            }
        }

        Characteristic(UUID uuid) {
            this.uuid = uuid;
        }

        public UUID getUUID() { return uuid; }

        public static Characteristic valueOf(UUID uuid) {
            return map.get(uuid);
        }
    }

    /**
     * The 13 bytes are 4 version characters, 2 checksum bytes, then day, month, a 2-byte year,
     * hours, minutes and seconds.
     */
    private static final int VERSION_FRAME_SIZE = 13;
    /**
     * Nothing in this class assigns this field, so it stays null until it is set elsewhere.
     */
    public Version version;
    public static class Version {
        public String version;
        public int crc32;
        public Date date;

        public Version(byte[] value) throws MalformedFrameException {
            Frame frame = new Frame(value);

            // The exact length check comes before any read, so every offset used below falls
            // inside the frame.
            if(frame.size() != VERSION_FRAME_SIZE) {
                throw new MalformedFrameException("The version frame should be " + VERSION_FRAME_SIZE + " bytes long.");
            }

            // Bytes 0 to 3 are read one at a time as unsigned values and handed to makeVersion to
            // be treated as characters.
            int[] explodedVersion = { frame.getIntValue(Frame.FORMAT_UINT8, 0), frame.getIntValue(Frame.FORMAT_UINT8, 1), frame.getIntValue(Frame.FORMAT_UINT8, 2), frame.getIntValue(Frame.FORMAT_UINT8, 3) };
            this.version = makeVersion(explodedVersion);
            // Only the 16 bits at offsets 4 and 5 are read into this int.
            this.crc32 = frame.getIntValue(Frame.FORMAT_BITS16, 4);

            int day = frame.getIntValue(Frame.FORMAT_UINT8, 6);
            int month = frame.getIntValue(Frame.FORMAT_UINT8, 7);
            // The year is the only two-byte date field, at offsets 8 and 9, which is why hours
            // start at offset 10.
            int year = frame.getIntValue(Frame.FORMAT_UINT16, 8);
            int hours = frame.getIntValue(Frame.FORMAT_UINT8, 10);
            int minutes = frame.getIntValue(Frame.FORMAT_UINT8, 11);
            int seconds = frame.getIntValue(Frame.FORMAT_UINT8, 12);

            this.date = makeDate(day, month, year, hours, minutes, seconds);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("Version: ").append(this.version);
            builder.append(" - ");
            builder.append("CRC32: ").append(this.crc32);
            builder.append(" - ");
            builder.append("Date: ").append(this.date.toString());

            return builder.toString();
        }

        /**
         * Each byte becomes a one-character String decoded with the platform default charset, and
         * the four are joined as two pairs around a dot. For example, the ASCII bytes for '1',
         * '2', '0', '3' give "12.03".
         */
        private String makeVersion(int[] explodedVersion) {
            String major = new String(new byte[] {(byte) explodedVersion[0]});
            String minor = new String(new byte[] {(byte) explodedVersion[1]});
            String patch = new String(new byte[] {(byte) explodedVersion[2]});
            String fix = new String(new byte[] {(byte) explodedVersion[3]});

            return String.format("%s%s.%s%s", major, minor, patch, fix);
        }

        private Date makeDate(int day, int month, int year, int hours, int minutes, int seconds) {
            // The device sends months starting at 1, while Calendar counts from 0, so month 3
            // becomes index 2. A month of 0 stays 0 rather than becoming -1.
            int monthIndex = (month > 0 ? month-1 : month);

            // Calendar.getInstance starts from the current time in the default time zone. Because
            // set() leaves the millisecond field alone, the resulting Date keeps the current
            // milliseconds and is read as local time.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthIndex, day, hours, minutes, seconds);

            return calendar.getTime();
        }
    }

    /**
     * The 5 bytes are a charging byte at offset 0, an unread byte at offset 1, the 16-bit voltage
     * at offsets 2 and 3, and the charge level at offset 4.
     */
    private static final int BATTERY_FRAME_SIZE = 5;
    public Battery batteryState;
    public static class Battery {
        public boolean isCharging;
        public int voltage;
        public int chargeLevel;

        public Battery(byte[] value) throws MalformedFrameException {
            Frame frame = new Frame(value);

            if(frame.size() != BATTERY_FRAME_SIZE) {
                throw new MalformedFrameException("The battery state frame should be " + BATTERY_FRAME_SIZE + " bytes long.");
            }

            // Any nonzero byte counts as charging, not only the value 1.
            this.isCharging = frame.getIntValue(Frame.FORMAT_UINT8, 0) != 0;
            this.voltage = frame.getIntValue(Frame.FORMAT_UINT16, 2);
            this.chargeLevel = frame.getIntValue(Frame.FORMAT_UINT8, 4);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("Charging: ").append(this.isCharging);
            builder.append(" - ");
            builder.append("Voltage: ").append(this.voltage).append(" mV");
            builder.append(" - ");
            builder.append("ChargeLevel: ").append(this.chargeLevel).append("%");

            return builder.toString();
        }
    }

    /**
     * The 8 bytes are the state at offset 0, a 16-bit defect mask at 1, a 24-bit error mask at 3,
     * an unread byte at 6, and the electrode mask at 7.
     */
    private static final int SYSTEM_FRAME_SIZE = 8;
    public System systemState;
    public static class System {
        public GeneralState generalState;

        public EnumSet<Error> errors;
        public EnumSet<Defect> defects;
        public EnumSet<ElectrodeState> electrodeStates;

        public System(byte[] value) throws MalformedFrameException {
            Frame frame = new Frame(value);

            if(frame.size() != SYSTEM_FRAME_SIZE) {
                throw new MalformedFrameException("The version frame should be " + SYSTEM_FRAME_SIZE + " bytes long.");
            }

            // Returns null for any code outside 1 to 6, including 0.
            this.generalState = GeneralState.valueOf(frame.getIntValue(Frame.FORMAT_UINT8, 0));
            this.defects      = Defect.makeSet(frame.getIntValue(Frame.FORMAT_BITS16, 1));
            // Decoding the error mask also logs every set error to analytics, so each new System
            // built from the same frame reports those errors again.
            this.errors       = Error.makeSet(frame.getIntValue(Frame.FORMAT_BITS24, 3));
            this.electrodeStates = ElectrodeState.makeSet(frame.getIntValue(Frame.FORMAT_BITS8, 7));
        }


        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("State: ").append(this.generalState.name()).append("\n");
            builder.append(" Errors: \n");

            // EnumSet iterates in declaration order, so names are listed in enum order whatever
            // bit order they arrived in.
            for(Error error : this.errors) {
                builder.append("    - ").append(error.name()).append("\n");
            }

            builder.append("Electrodes: \n");
            for(ElectrodeState electrodeState : this.electrodeStates) {
                builder.append("    - ").append(electrodeState.name()).append("\n");
            }

            return builder.toString();
        }

        public enum GeneralState {

            BOOTING(1),
            RUNNING(2),
            SHUTTING_DOWN(3),
            CHARGING_BATTERY(4),
            ERROR(5),
            TEST(6);

            private static Map<Integer,GeneralState> map = new HashMap<Integer, GeneralState>();

            static {
                for (GeneralState generalState : GeneralState.values()) {
                    map.put(generalState.getValue(), generalState);
                }
            }

            private int value;

            GeneralState(int value) {
                this.value = value;
            }

            public int getValue() {
                return this.value;
            }

            public static GeneralState valueOf(int generalState) {
                return map.get(generalState);
            }
        }

        /**
         * Each flag is a bit position in the 16-bit defect mask. Only bits 0 to 2 have constants,
         * so makeSet drops any higher bits.
         */
        public enum Defect {

            LOW_BATTERY(0),
            VERY_LOW_BATTERY(1),
            BLUETOOTH_VERSION_DEFECT(2);

            private int flag;

            Defect(int flag) {
                this.flag = flag;
            }

            public int getBitWiseValue() {
                return (1 << (flag));
            }

            /**
             * Tests each constant's bit against the mask. For example, 0x0005 has bits 0 and 2
             * set, giving LOW_BATTERY and BLUETOOTH_VERSION_DEFECT.
             */
            public static EnumSet<Defect> makeSet(int errors) {
                List<Defect> defects = new ArrayList<Defect>();
                for (Defect defect : Defect.values()) {
                    if ((defect.getBitWiseValue() & errors) != 0) {
                        defects.add(defect);
                    }
                }

                EnumSet<Defect> enumSet;
                // EnumSet.copyOf throws IllegalArgumentException on an empty collection, so a mask
                // with no known bits goes through noneOf instead.
                if(defects.size() > 0) {
                    enumSet = EnumSet.copyOf(defects);
                } else {
                    enumSet = EnumSet.noneOf(Defect.class);
                }

                return enumSet;
            }

            /**
             * Converts each defect to its ErrorCodes value in hex and joins them with ", " in enum
             * order. An empty set gives an empty string.
             */
            public static String hexCodes(EnumSet<Defect> defects) {
                String[] codes = new String[defects.size()];
                int index = 0;
                for(Defect defect : defects) {
                    codes[index] = Integer.toHexString(ErrorCodes.codeFromDefectCode(defect));
                    index++;
                }

                return TextUtils.join(", ", codes);
            }
        }

        /**
         * Flags are bit positions 0 to 19 in the 24-bit error field; bits 20 to 23 match no
         * constant and are dropped.
         */
        public enum Error {

            BOOSTER_VOLTAGE_BELOW_MINIMUM(0), // ( 1 << 0);
            BOOSTER_VOLTAGE_ABOVE_MAXIMUM(1), // ( 1 << 1);

            IO_STATE_READ_ERROR(2), // ( 1 << 2);

            /* Temperature */
            TEMPERATURE_TOO_HIGH(3), // ( 1 << 3);

            /* Battery temperatures */
            BATTERY_TEMPERATURE_TOO_HIGH(4), // ( 1 << 4);
            BATTERY_TEMPERATURE_TOO_HIGH_WHILE_CHARGING(5), // ( 1 << 5);

            /* Battery NTC */
            BATTERY_ONE_NTC_VOLTAGE_MEASURE_ERROR(6), // ( 1 << 6);
            BATTERY_TWO_NTC_VOLTAGE_MEASURE_ERROR(7), // ( 1 << 7);

            BLUETOOTH_IDLE_BOOT_ERROR(8), // ( 1 << 8);
            PUSH_BUTTON_DURATION_ERROR(9), // ( 1 << 9);
            PUSH_BUTTON_NOT_STABILIZED(10), // ( 1 << 10);

            CHANNEL_ONE_CURRENT_DETECTION_ERROR(11), // ( 1 << 11);
            CHANNEL_TWO_CURRENT_DETECTION_ERROR(12), // ( 1 << 12);
            CHANNEL_ONE_CURRENT_ABOVE_MAXIMUM_DURING_PULSE(13), // ( 1 << 13);
            CHANNEL_TWO_CURRENT_ABOVE_MAXIMUM_DURING_PULSE(14), // ( 1 << 14);
            CHANNEL_ONE_VOLTAGE_DETECTION_OUTSIDE_PULSE(15), // ( 1 << 15);
            CHANNEL_TWO_VOLTAGE_DETECTION_OUTSIDE_PULSE(16), // ( 1 << 16);

            AUTOTEST_DURING_INITIALIZATION(17), // ( 1 << 17);
            BATTERY_TEMPERATURE_TOO_LOW_DURING_CHARGE(18), // ( 1 << 18);
            BATTERY_CHARGE_DEFECT(19); // ( 1 << 19);

            private int flag;

            Error(int flag) {
                this.flag = flag;
            }

            public int getBitWiseValue() {
                return (1 << (flag));
            }

            /**
             * Uses the same bit test as Defect.makeSet. For example, mask 0x000801 has bits 0 and
             * 11 set, giving BOOSTER_VOLTAGE_BELOW_MINIMUM and
             * CHANNEL_ONE_CURRENT_DETECTION_ERROR.
             */
            public static EnumSet<Error> makeSet(int errors) {
                List<Error> errorList = new ArrayList<Error>();
                for (Error candidate : Error.values()) {
                    if ((candidate.getBitWiseValue() & errors) != 0) {
                        errorList.add(candidate);
                    }
                }

                EnumSet<Error> enumSet;
                if(errorList.size() > 0) {
                    // Logs once per set error on every call, before the set is built. A mask of 0
                    // logs nothing.
                    for(Error error : errorList) {
                        AnalyticsHelper.logGeneratorError(AnalyticsHelper.GeneratorErrorType.SYSTEM, ErrorCodes.codeFromSystemCode(error));
                    }

                    enumSet =  EnumSet.copyOf(errorList);
                } else {
                    enumSet =  EnumSet.noneOf(Error.class);
                }

                return enumSet;
            }

            /**
             * Reverses makeSet by OR-ing the bits back together, so encode(makeSet(m)) equals m
             * with bits 20 and above cleared. Unlike makeSet, it logs nothing.
             */
            public static int encode(EnumSet<Error> errors) {
                int ret = 0;
                for (Error e: errors) ret |= e.getBitWiseValue();
                return ret;
            }

            /**
             * Works like Defect.hexCodes but takes its codes from codeFromSystemCode. An empty set
             * gives an empty string.
             */
            public static String hexCodes(EnumSet<Error> errors) {
                int index = 0;
                String[] codes = new String[errors.size()];
                for (Error error: errors) {
                    codes[index] = Integer.toHexString(ErrorCodes.codeFromSystemCode(error));
                    index ++;
                }

                return TextUtils.join(", ", codes);
            }
        }

        /**
         * Covers the low four bits of the last System frame byte; the upper four bits match no
         * constant.
         */
        public enum ElectrodeState {
            CHANNEL_ONE_CONNECTED(0), //  (1 << 0);
            CHANNEL_TWO_CONNECTED(1), //  (1 << 1);
            CHANNEL_ONE_CURRENTLY_USED(2), //  (1 << 2);
            CHANNEL_TWO_CURRENTLY_USED(3); //  (1 << 3);

            private int flag;

            ElectrodeState(int flag) {
                this.flag = flag;
            }

            public int getBitWiseValue() {
                return (1 << (flag));
            }

            /**
             * For example, 0x05 has bits 0 and 2 set, giving CHANNEL_ONE_CONNECTED and
             * CHANNEL_ONE_CURRENTLY_USED.
             */
            public static EnumSet<ElectrodeState> makeSet(int executionStates) {
                List<ElectrodeState> executionStateList = new ArrayList<ElectrodeState>();
                for (ElectrodeState state : ElectrodeState.values()) {
                    if ((state.getBitWiseValue() & executionStates) != 0) {
                        executionStateList.add(state);
                    }
                }

                EnumSet<ElectrodeState> enumSet;
                if(executionStateList.size() > 0) {
                    enumSet = EnumSet.copyOf(executionStateList);
                } else {
                    enumSet = EnumSet.noneOf(ElectrodeState.class);
                }

                return enumSet;
            }
        }
    }

    /**
     * The 9 bytes are the state, halt reason and program id at offsets 0 to 2, a 16-bit remaining
     * duration at 3, and two 16-bit intensity codes at 5 and 7.
     */
    private static final int EXECUTION_FRAME_SIZE = 9;
    public Execution execution;
    public static class Execution {
        public static final int MIN_CHANNEL_INTENSITY = 0;
        public static final int CHANNEL_INTENSITY_STEP = 5;
        public static final int MAX_CHANNEL_INTENSITY = 120;
        public State programState;
        public HaltReason haltReason;

        public int programId;
        public int remainingDuration;
        public int channelOneIntensity;
        public int channelTwoIntensity;

        public Execution(byte[] value) throws MalformedFrameException {
            Frame frame = new Frame(value);

            if(frame.size() != EXECUTION_FRAME_SIZE) {
                throw new MalformedFrameException("The Execution frame should be " + EXECUTION_FRAME_SIZE + " bytes long.");
            }

            // Both lookups return null for any code not declared in State or HaltReason.
            this.programState      = State.valueOf(frame.getIntValue(Frame.FORMAT_UINT8, 0));
            this.haltReason        = HaltReason.valueOf(frame.getIntValue(Frame.FORMAT_UINT8, 1));

            this.programId         = frame.getIntValue(Frame.FORMAT_UINT8, 2);
            // toString prints this value with an "s" suffix.
            this.remainingDuration = frame.getIntValue(Frame.FORMAT_UINT16, 3);

            int channelOneIntensityCode = frame.getIntValue(Frame.FORMAT_UINT16, 5);
            // Integer division turns the raw code into a count of steps and drops any remainder,
            // so code 37 gives 7 and code 4 gives 0.
            this.channelOneIntensity =  channelOneIntensityCode / CHANNEL_INTENSITY_STEP;


            int channelTwoIntensityCode = frame.getIntValue(Frame.FORMAT_UINT16, 7);
            this.channelTwoIntensity =  channelTwoIntensityCode / CHANNEL_INTENSITY_STEP;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Execution:\n");
            builder.append("   State: ").append(this.programState.name()).append("\n");
            builder.append("   Halt Reason: ").append(this.haltReason.name()).append("\n");
            builder.append("   Program ID: ").append(this.programId).append("\n");
            builder.append("   Remaining Duration: ").append(this.remainingDuration).append("s\n");
            // Multiplies back by the step and by 100 to print microamps, so 7 steps prints 7 * 5 *
            // 100 = 3500 μA. A remainder dropped in the constructor does not come back.
            builder.append("   Channel One Intensity: ").append(this.channelOneIntensity * CHANNEL_INTENSITY_STEP * 100).append("μA\n");
            builder.append("   Channel Two Intensity: ").append(this.channelTwoIntensity * CHANNEL_INTENSITY_STEP * 100).append("μA\n");

            return builder.toString();
        }

        /**
         * Codes run from 0 to 3, and valueOf returns null for anything else.
         */
        public enum State {

            NO_PROGRAM_RUNNING(0),
            ONGOING_DETECTION(1),
            ONGOING_PROGRAM(2),
            PAUSED_PROGRAM(3);

            private static Map<Integer,State> map = new HashMap<Integer, State>();

            static {
                for (State state : State.values()) {
                    map.put(state.getValue(), state);
                }
            }

            private int value;

            State(int value) {
                this.value = value;
            }

            public int getValue() {
                return this.value;
            }

            public static State valueOf(int executionState) {
                return map.get(executionState);
            }
        }

        /**
         * Codes run from 0 to 11, and valueOf returns null for anything else.
         */
        public enum HaltReason {
            NO_HALT_REASON(0),
            PROGRAM_ENDED_SUCCESSFULLY(1),
            PROGRAM_HALTED_BY_USER(2),

            RESISTANCE_TOO_LOW_CHANNEL_1(3),
            RESISTANCE_TOO_HIGH_CHANNEL_1(4),
            RESISTANCE_TOO_LOW_CHANNEL_2(5),
            RESISTANCE_TOO_HIGH_CHANNEL_2(6),

            GENERATOR_SHUTDOWN(7),
            BATTERY_CHARGE(8),
            LOW_BATTERY(9),

            ERROR(10),
            PAIRING(11);

            private static Map<Integer,HaltReason> map = new HashMap<Integer, HaltReason>();

            static {
                for (HaltReason reason : HaltReason.values()) {
                    map.put(reason.getValue(), reason);
                }
            }

            private int value;

            HaltReason(int value) {
                this.value = value;
            }

            public int getValue() {
                return this.value;
            }

            public static HaltReason valueOf(int reason) {
                return map.get(reason);
            }

            /**
             * Returns true for exactly the same two values as isSuccessful: a normal end and a
             * stop by the user.
             */
            public boolean meansFullCompletion() {
                return this == PROGRAM_ENDED_SUCCESSFULLY || this == PROGRAM_HALTED_BY_USER;
            }

            public boolean isSuccessful() {
                return this == PROGRAM_ENDED_SUCCESSFULLY || this == PROGRAM_HALTED_BY_USER;
            }

            public String getTitle(Context context) {
                int resourceId;
                // Resistance, shutdown, battery and error halts get the interrupted title.
                // NO_HALT_REASON, the two normal endings and PAIRING fall through to the stopped
                // title.
                switch (this) {
                    case RESISTANCE_TOO_LOW_CHANNEL_1:
                    case RESISTANCE_TOO_LOW_CHANNEL_2:
                    case RESISTANCE_TOO_HIGH_CHANNEL_1:
                    case RESISTANCE_TOO_HIGH_CHANNEL_2:
                    case GENERATOR_SHUTDOWN:
                    case BATTERY_CHARGE:
                    case LOW_BATTERY:
                    case ERROR:
                        resourceId = R.string.program_run__program_interrupted_title;
                        break;
                    default:
                        resourceId = R.string.program_run__program_stopped_title;
                }

                return context.getString(resourceId);
            }

            public String getMessage(Context context) {

                int resourceId;
                switch (this) {
                    case RESISTANCE_TOO_LOW_CHANNEL_1:
                    case RESISTANCE_TOO_LOW_CHANNEL_2:
                    case RESISTANCE_TOO_HIGH_CHANNEL_1:
                    case RESISTANCE_TOO_HIGH_CHANNEL_2:
                    case GENERATOR_SHUTDOWN:
                    case BATTERY_CHARGE:
                    case LOW_BATTERY:
                    case ERROR:
                        // Builds the resource name from the lowercased constant, so LOW_BATTERY
                        // looks up program_run__program_completed_low_battery_message.
                        // getIdentifier returns 0 when no such string exists, and getString(0)
                        // then throws Resources.NotFoundException, so each of these eight cases
                        // needs a matching resource.
                        resourceId = context.getResources().getIdentifier("program_run__program_completed_" + name().toLowerCase() + "_message", "string", context.getPackageName());
                        break;
                    default:
                        resourceId = R.string.program_run__program_stopped_message;
                }

                return context.getString(resourceId);
            }

            public String getNotificationMessage(Context context) {
                int resourceId;
                switch (this) {
                    case RESISTANCE_TOO_LOW_CHANNEL_1:
                    case RESISTANCE_TOO_LOW_CHANNEL_2:
                    case RESISTANCE_TOO_HIGH_CHANNEL_1:
                    case RESISTANCE_TOO_HIGH_CHANNEL_2:
                    case GENERATOR_SHUTDOWN:
                    case BATTERY_CHARGE:
                    case LOW_BATTERY:
                    case ERROR:
                        // Follows the same name-building rule as getMessage with a
                        // _notification_message suffix, and each case likewise needs a matching
                        // string resource.
                        resourceId = context.getResources().getIdentifier("program_run__program_completed_" + name().toLowerCase() + "_notification_message", "string", context.getPackageName());
                        break;
                    default:
                        resourceId = R.string.program_run__program_stopped_notification_message;
                }

                return context.getString(resourceId);
            }
        }
    }

}
