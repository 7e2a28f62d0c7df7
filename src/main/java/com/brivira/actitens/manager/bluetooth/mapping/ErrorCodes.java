/*
 * Maps generator error enums to their one-byte codes and back. Four Guava BiMaps are built once,
 * when the class is initialized: one each for command errors, system errors, defects and
 * characteristics. Forward lookups unbox the value to int, while inverse lookups return the enum
 * or null. The tables use separate code ranges: system errors run 0xB1 to 0xC5, defects 0xD1 to
 * 0xD3, and characteristics 0xE1 to 0xE6.
 */
package com.brivira.actitens.manager.bluetooth.mapping;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

public class ErrorCodes {

    /**
     * Neither value is an entry in any table below, so the inverse lookups return null for 0x85
     * and for 0x7F.
     */
    public static final int GATT_ERROR = 0x85;
    public static final int RESPONSE_ERROR = 0x7F;

    /**
     * Each table is filled by its create method during static initialization, and the lookup
     * methods below read it.
     */
    public static BiMap<Error, Integer> commandCodes = createCommandCodes();
    public static BiMap<Generator.System.Error, Integer> systemCodes = createSystemCodes();
    public static BiMap<Generator.System.Defect, Integer> defectCodes = createDefectCodes();
    public static BiMap<Generator.Characteristic, Integer> characteristicsCodes = createCharacteristicsCodes();

    private static BiMap<Error, Integer> createCommandCodes() {
        // A BiMap requires every value to be unique. put throws IllegalArgumentException if a code
        // is already bound to a different constant, so a new entry needs a code that is unused in
        // its table.
        BiMap<Error, Integer> codes = EnumHashBiMap.create(Error.class);
        codes.put(Error.UNKNOWN_COMMAND, 0x01);
        codes.put(Error.COMMAND_IS_FORBIDDEN_IN_THE_CURRENT_STATE, 0x03);
        codes.put(Error.INCORRECT_NUMBER_OF_PARAMETERS, 0x04);
        codes.put(Error.OFF_DOMAIN_PARAMETERS, 0x05);
        codes.put(Error.RESPONSE_TOO_LARGE, 0x06);
        codes.put(Error.INVALID_DEVICE_IDENTIFICATION_KEY, 0x91);
        // Going by the descriptions, the high nibble groups codes by command: 0x1_ for defining a
        // program, 0x2_ for starting, 0x3_ for changing intensity, 0x4_ for stopping, 0x5_ for
        // pausing and 0x6_ for resuming.
        codes.put(Error.NO_ELECTRODE_DETECTED_DURING_DEFINITION, 0x11);
        codes.put(Error.SEQUENCE_INCONSISTENCIES, 0x12);
        codes.put(Error.INVALID_DURATION, 0x13);
        codes.put(Error.CONSTANT_FREQUENCIES_ARE_NOT_MULTIPLES, 0x14);
        codes.put(Error.VARIABLE_FREQUENCIES_ARE_IDENTICALS, 0x15);
        codes.put(Error.UNIQUE_SEQUENCE_HAS_INVALID_DURATION, 0x16);
        codes.put(Error.UNIQUE_SEQUENCE_HAS_INVALID_DEFINITION, 0x17);
        codes.put(Error.MULTIPLE_SEQUENCES_HAVE_NO_DURATION, 0x18);
        codes.put(Error.INVALID_DEFINITION, 0x19);
        codes.put(Error.NO_ELECTRODE_DETECTED_DURING_STARTUP, 0x21);
        codes.put(Error.PROGRAM_NOT_DEFINED, 0x22);
        codes.put(Error.NO_PROGRAM_RUNNING__INTENSITY, 0x31);
        codes.put(Error.INACTIVE_CHANNEL, 0x32);
        codes.put(Error.INVALID_INTENSITY_OF_TIME_FRAME, 0x33);
        codes.put(Error.NO_PROGRAM_RUNNING__STOP, 0x41);
        codes.put(Error.NO_PROGRAM_RUNNING__PAUSE, 0x51);
        codes.put(Error.NO_PROGRAM_TO_RESUME, 0x61);
        codes.put(Error.INCORRECT_STEP, 0x71);
        codes.put(Error.ON_GOING_PROGRAM, 0x72);
        codes.put(Error.ON_GOING_DETECTION, 0x73);
        codes.put(Error.NO_DETECTION_ONGOING, 0x74);
        codes.put(Error.UNKNOWN_ERROR, 0x81);

        return codes;
    }

    /**
     * System error codes run 0xB1 to 0xBF, skip 0xC0, and continue from 0xC1 to 0xC5.
     */
    private static BiMap<Generator.System.Error, Integer> createSystemCodes() {
        BiMap<Generator.System.Error, Integer> codes = EnumHashBiMap.create(Generator.System.Error.class);
        codes.put(Generator.System.Error.BOOSTER_VOLTAGE_BELOW_MINIMUM, 0xB1);
        codes.put(Generator.System.Error.BOOSTER_VOLTAGE_ABOVE_MAXIMUM, 0xB2);
        codes.put(Generator.System.Error.IO_STATE_READ_ERROR, 0xB3);
        codes.put(Generator.System.Error.TEMPERATURE_TOO_HIGH, 0xB4);
        codes.put(Generator.System.Error.BATTERY_TEMPERATURE_TOO_HIGH, 0xB5);
        codes.put(Generator.System.Error.BATTERY_TEMPERATURE_TOO_HIGH_WHILE_CHARGING, 0xB6);
        codes.put(Generator.System.Error.BATTERY_ONE_NTC_VOLTAGE_MEASURE_ERROR, 0xB7);
        codes.put(Generator.System.Error.BATTERY_TWO_NTC_VOLTAGE_MEASURE_ERROR, 0xB8);
        codes.put(Generator.System.Error.BLUETOOTH_IDLE_BOOT_ERROR, 0xB9);
        codes.put(Generator.System.Error.PUSH_BUTTON_DURATION_ERROR, 0xBA);
        codes.put(Generator.System.Error.PUSH_BUTTON_NOT_STABILIZED, 0xBB);
        codes.put(Generator.System.Error.CHANNEL_ONE_CURRENT_DETECTION_ERROR, 0xBC);
        codes.put(Generator.System.Error.CHANNEL_TWO_CURRENT_DETECTION_ERROR, 0xBD);
        codes.put(Generator.System.Error.CHANNEL_ONE_CURRENT_ABOVE_MAXIMUM_DURING_PULSE, 0xBE);
        codes.put(Generator.System.Error.CHANNEL_TWO_CURRENT_ABOVE_MAXIMUM_DURING_PULSE, 0xBF);
        codes.put(Generator.System.Error.CHANNEL_ONE_VOLTAGE_DETECTION_OUTSIDE_PULSE, 0xC1);
        codes.put(Generator.System.Error.CHANNEL_TWO_VOLTAGE_DETECTION_OUTSIDE_PULSE, 0xC2);
        codes.put(Generator.System.Error.AUTOTEST_DURING_INITIALIZATION, 0xC3);
        codes.put(Generator.System.Error.BATTERY_TEMPERATURE_TOO_LOW_DURING_CHARGE, 0xC4);
        codes.put(Generator.System.Error.BATTERY_CHARGE_DEFECT, 0xC5);

        return codes;
    }

    private static BiMap<Generator.System.Defect, Integer> createDefectCodes() {
        BiMap<Generator.System.Defect, Integer> codes = EnumHashBiMap.create(Generator.System.Defect.class);
        codes.put(Generator.System.Defect.LOW_BATTERY, 0xD1);
        codes.put(Generator.System.Defect.VERY_LOW_BATTERY, 0xD2);
        codes.put(Generator.System.Defect.BLUETOOTH_VERSION_DEFECT, 0xD3);
        return codes;
    }

    /**
     * BluetoothCommunicationError logs and displays these codes when a characteristic exchange
     * fails.
     */
    private static BiMap<Generator.Characteristic, Integer> createCharacteristicsCodes() {
        BiMap<Generator.Characteristic, Integer> codes = EnumHashBiMap.create(Generator.Characteristic.class);
        codes.put(Generator.Characteristic.READ_COMMAND, 0xE1);
        codes.put(Generator.Characteristic.WRITE_COMMAND, 0xE2);
        codes.put(Generator.Characteristic.READ_VERSION, 0xE3);
        codes.put(Generator.Characteristic.READ_BATTERY_STATE, 0xE4);
        codes.put(Generator.Characteristic.READ_SYSTEM_STATE, 0xE5);
        codes.put(Generator.Characteristic.READ_PROGRAM_STATE, 0xE6);

        return codes;
    }

    /**
     * Every Error constant has an entry above, so a non-null argument always yields a code, such
     * as 0x22 for PROGRAM_NOT_DEFINED. A null argument makes get return null, and unboxing that
     * null throws NullPointerException.
     */
    public static int codeFromCommandCode(Error code) {
        return commandCodes.get(code);
    }

    /**
     * The int is boxed for the lookup, and a code outside the table returns null; 0x02 and 0x7F
     * both give null.
     */
    public static Error commandCodeFromCode(int code) {
        return commandCodes.inverse().get(code);
    }

    /**
     * Unboxes like codeFromCommandCode, so a constant without an entry in createSystemCodes throws
     * NullPointerException.
     */
    public static int codeFromSystemCode(Generator.System.Error code) {
        return systemCodes.get(code);
    }

    /**
     * Returns null for any code outside 0xB1 to 0xBF and 0xC1 to 0xC5, including 0xC0.
     */
    public static Generator.System.Error systemCodeFromCode(int code) {
        return systemCodes.inverse().get(code);
    }

    /**
     * Unboxes the value, so this works only for the three defects entered in createDefectCodes.
     */
    public static int codeFromDefectCode(Generator.System.Defect code) {
        return defectCodes.get(code);
    }

    /**
     * Returns null for any code other than 0xD1, 0xD2 or 0xD3.
     */
    public static Generator.System.Defect defectCodeFromCode(int code) {
        return defectCodes.inverse().get(code);
    }

    /**
     * Unboxes the value, so a characteristic missing from createCharacteristicsCodes throws
     * NullPointerException.
     */
    public static int codeFromCharacteristicsCode(Generator.Characteristic code) {
        return characteristicsCodes.get(code);
    }

    /**
     * Returns null for any code outside 0xE1 to 0xE6.
     */
    public static Generator.Characteristic characteristicsCodeFromCode(int code) {
        return characteristicsCodes.inverse().get(code);
    }

}
