package com.brivira.actitens.manager.bluetooth;

import android.provider.Settings;
import android.util.Log;

import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.entities.programs.Sequence;
import com.brivira.actitens.exceptions.MalformedFrameException;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;
import com.brivira.actitens.manager.bluetooth.mapping.Command;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.utilities.Frame;
import com.brivira.actitens.utilities.Security;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Builds the byte frames sent to the generator. Each frame starts with a command reference byte, a
 * command code and a payload length, and ends with a CRC8 added by completeFrameWithCRC8.
 */
public class BLECharacteristicBuilder {

    public static final String TAG = "CharacteristicBuilder";
    /** Reference to the bluetoothGattManager */
    private BluetoothGattManager mBluetoothGattManager;
    /**
     * Command reference used to track the order of the commands received
     * during a session.
     */
    private byte nextCommandReference;
    /** Identifier of this device, sent with the commands */
    private int deviceIdentifier;

    /**
     * Constructor for the BLECharacteristicBuilder
     * @param bluetoothGattManager The reference to the originating manager.
     */
    public BLECharacteristicBuilder(BluetoothGattManager bluetoothGattManager) {
        mBluetoothGattManager = bluetoothGattManager;
        // References start at -128 and cycle through all 256 byte values, see
        // nextCommandReference.
        nextCommandReference = Byte.MIN_VALUE;
        // The value 1 marks "not yet computed"; a hash that happens to give 1 is recomputed on
        // every call, and a failed hash also leaves it at 1.
        deviceIdentifier = 1;
    }

    /**
     * Gets the identifier of our device by getting the ANDROID_ID
     * secure setting then creating a hash of this and finally parsing
     * the result to an integer.
     * @return The identifier of this device for client identification.
     */
    private int getDeviceIdentifier() {
        // If the device identifier hasn't been computed yet
        if (deviceIdentifier == 1) {
            // Getting the settings
            String androidID = Settings.Secure.getString(mBluetoothGattManager.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Any failure here is only logged, so frames then carry the placeholder identifier 1
            // instead of failing.
            try {
                // Hashing and formatting
                byte[] hash = Security.hash(androidID, Security.HashAlgorithm.SHA_1);
                // Keeping only the first 4 bytes of the hash.
                byte[] first4Bytes = new byte[4];
                // Takes the first four bytes of the digest.
                System.arraycopy(hash, 0, first4Bytes, 0, 4);
                // Reading these bytes as a little-endian integer.
                ByteBuffer wrapBuff = ByteBuffer.wrap(first4Bytes);
                // Little-endian read: bytes 01 02 03 04 give 0x04030201.
                deviceIdentifier = wrapBuff.order(ByteOrder.LITTLE_ENDIAN).getInt();
            } catch (Exception e) {
                Log.e(TAG, "Device Identifier Hash error.");
            }
        }
        return deviceIdentifier;
    }

    /**
     * Sets up and formats the start program frame.
     * @param referenceId The command reference id for this command frame.
     * @param durationInSeconds The duration of the program to start in seconds.
     * @return The formatted start program frame to send to the electro generator.
     */
    public byte[] startProgram(byte referenceId, int durationInSeconds) {
        // Duration capping.
        int cappedDuration = capDuration(durationInSeconds);

        // Adding in the command signature itself
        boolean success = true;
        // Ten bytes: reference, command, length 6, a 2-byte duration at offset 3, a 4-byte
        // identifier at offset 5, leaving the last byte for the CRC.
        Frame frame = new Frame(new byte[10]);
        if (success) success = frame.setValue(referenceId, Frame.FORMAT_BITS8, 0);
        if (success) success = frame.setValue(Command.StartProgram.CODE, Frame.FORMAT_BITS8, 1);
        if (success) success = frame.setValue(6, Frame.FORMAT_UINT8, 2);
        if (success) success = frame.setValue(cappedDuration, Frame.FORMAT_UINT16, 3);
        // deviceIdentifier is an int based on 4 bytes,
        // see getDeviceIdentifier.
        if (success) success = frame.setValue(getDeviceIdentifier(), Frame.FORMAT_UINT32, 5);
        // The frame is only checksummed after every field was written, so a partly written frame
        // is never returned.
        if (!success) throw new MalformedFrameException("Could not write startProgram frame");
        // Will add the CRC8 value of the frame at its end
        frame.completeFrameWithCRC8();

        return frame.getBytes();
    }

    /**
     * Returns one 20-byte frame per sequence, all sharing the same reference byte; an empty
     * program returns an empty array.
     */
    public byte[][] defineProgram(byte startReferenceId, Program programToDefine, int durationInSeconds) {

        // Capping duration.
        int cappedDuration = capDuration(durationInSeconds);

        List<Sequence> sequences = programToDefine.getSequences();

        byte[][] frames = new byte[sequences.size()][];

        for (int i = 0; i < sequences.size(); i++) {
            Sequence sequence = sequences.get(i);
            boolean success = true;
            // Reserving space for this frame to 20 bytes
            Frame frame = new Frame(new byte[20]);

            // Setting the information in the current frame.
            if (success) success = frame.setValue(startReferenceId, Frame.FORMAT_BITS8, 0);
            if (success) success = frame.setValue(Command.DefineProgram.CODE, Frame.FORMAT_BITS8, 1);
            if (success) success = frame.setValue(16, Frame.FORMAT_UINT8, 2);
            if (success) success = frame.setValue(programToDefine.getId(), Frame.FORMAT_UINT8, 3);
            if (success) success = frame.setValue(sequences.size(), Frame.FORMAT_UINT8, 4);
            // This is always i + 1, a 1-based index, since both branches of the conditional also
            // give i + 1.
            if (success) success = frame.setValue((i == (sequences.size() - 1))? ((i == 0)? 1 : (i + 1)) : (i + 1), Frame.FORMAT_UINT8, 5);

            int sequenceDuration;

            if (sequence.getDurationMode() == Sequence.DurationMode.FIXED) {
                sequenceDuration = (int) sequence.getDuration();
            } else { // Ratio of the program duration, in milliseconds
                // Ratio sequences get a share of the capped program time in milliseconds: 600 s
                // with a ratio of 0.25 gives 150000 ms.
                sequenceDuration = (int) Math.round(cappedDuration * 1000 * sequence.getDuration());
            }

            // Written as 4 bytes at offsets 6 to 9, capped to 0 through 12 hours in milliseconds.
            if (success) success = frame.setValue(capSequenceDuration(sequenceDuration), Frame.FORMAT_UINT32, 6);

            // Byte 10 flags the frequency mode; bytes 11 and 12 hold either start/end frequencies
            // or the fixed frequency for each channel.
            if (sequence.isFrequencyVariable()) {
                if (success) success = frame.setValue(1, Frame.FORMAT_UINT8, 10);
                if (success) success = frame.setValue(sequence.getVariableStartFrequency(), Frame.FORMAT_UINT8, 11);
                if (success) success = frame.setValue(sequence.getVariableEndFrequency(), Frame.FORMAT_UINT8, 12);
            } else {
                if (success) success = frame.setValue(0, Frame.FORMAT_UINT8, 10);
                if (success) success = frame.setValue(sequence.getChannelConstantFrequencyForChannel(Sequence.Channel.FIRST), Frame.FORMAT_UINT8, 11);
                if (success) success = frame.setValue(sequence.getChannelConstantFrequencyForChannel(Sequence.Channel.SECOND), Frame.FORMAT_UINT8, 12);
            }

            // Pulse widths are sent in tens, with the remainder dropped: 250 is sent as 25, 255
            // also as 25.
            if (success) success = frame.setValue((sequence.getStartPulseWidthsForChannel(Sequence.Channel.FIRST) / 10), Frame.FORMAT_UINT8, 13);
            if (success) success = frame.setValue((sequence.getEndPulseWidthsForChannel(Sequence.Channel.FIRST) / 10), Frame.FORMAT_UINT8, 14);
            if (success) success = frame.setValue(sequence.getCurrentModeForChannel(Sequence.Channel.FIRST).toInt(), Frame.FORMAT_UINT8, 15);
            if (success) success = frame.setValue((sequence.getStartPulseWidthsForChannel(Sequence.Channel.SECOND) / 10), Frame.FORMAT_UINT8, 16);
            if (success) success = frame.setValue((sequence.getEndPulseWidthsForChannel(Sequence.Channel.SECOND) / 10), Frame.FORMAT_UINT8, 17);
            if (success) success = frame.setValue(sequence.getCurrentModeForChannel(Sequence.Channel.SECOND).toInt(), Frame.FORMAT_UINT8, 18);

            if (!success) throw new MalformedFrameException("Could not write defineProgram frame");

            frame.completeFrameWithCRC8();
            frames[i] = frame.getBytes();
        }

        return frames;
    }

    /**
     * Sets up and formats the stopProgram frame
     * @param referenceId The command reference to use for this frame
     * @return The formatted stopProgram frame
     */
    public byte[] stopProgram(byte referenceId) {

        // Command signature
        boolean success = true;
        // Stop, pause and resume share the 8-byte layout: reference, command, length 4, 4-byte
        // identifier, CRC.
        Frame frame = new Frame(new byte[8]);
        if (success) success = frame.setValue(referenceId, Frame.FORMAT_BITS8, 0);
        if (success) success = frame.setValue(Command.StopProgram.CODE, Frame.FORMAT_BITS8, 1);
        if (success) success = frame.setValue(4, Frame.FORMAT_UINT8, 2);
        // deviceIdentifier is an int based on 4 bytes,
        // see getDeviceIdentifier.
        if (success) success = frame.setValue(getDeviceIdentifier(), Frame.FORMAT_UINT32, 3);
        if (!success) throw new MalformedFrameException("Could not write stopProgram frame");
        // Will add the CRC8 value of the frame at its end
        frame.completeFrameWithCRC8();

        return frame.getBytes();
    }

    /**
     * Sets up and formats the pauseProgram frame
     * @param referenceId The command reference to use for this frame
     * @return The formatted pauseProgram frame
     */
    public byte[] pauseProgram(byte referenceId) {

        // Command signature
        boolean success = true;
        Frame frame = new Frame(new byte[8]);
        if (success) success = frame.setValue(referenceId, Frame.FORMAT_BITS8, 0);
        if (success) success = frame.setValue(Command.PauseProgram.CODE, Frame.FORMAT_BITS8, 1);
        if (success) success = frame.setValue(4, Frame.FORMAT_UINT8, 2);
        // deviceIdentifier is an int based on 4 bytes,
        // see getDeviceIdentifier.
        if (success) success = frame.setValue(getDeviceIdentifier(), Frame.FORMAT_UINT32, 3);
        if (!success) throw new MalformedFrameException("Could not write pauseProgram frame");
        // Will add the CRC8 value of the frame at its end
        frame.completeFrameWithCRC8();

        return frame.getBytes();
    }

    /**
     * Sets up and formats the resumeProgram frame
     * @param referenceId The command reference to use for this frame
     * @return The formatted resumeProgram frame
     */
    public byte[] resumeProgram(byte referenceId) {

        // Command signature
        boolean success = true;
        Frame frame = new Frame(new byte[8]);
        if (success) success = frame.setValue(referenceId, Frame.FORMAT_BITS8, 0);
        if (success) success = frame.setValue(Command.ResumeProgram.CODE, Frame.FORMAT_BITS8, 1);
        if (success) success = frame.setValue(4, Frame.FORMAT_UINT8, 2);
        // deviceIdentifier is an int based on 4 bytes,
        // see getDeviceIdentifier.
        if (success) success = frame.setValue(getDeviceIdentifier(), Frame.FORMAT_UINT32, 3);
        if (!success) throw new MalformedFrameException("Could not write pauseProgram frame");
        // Will add the CRC8 value of the frame at its end
        frame.completeFrameWithCRC8();

        return frame.getBytes();
    }

    /**
     * We check for the lower and upper boundaries and cap the value
     * to these boundaries if needed.
     * @param duration The duration to cap.
     * @return The capped duration.
     */
    private int capDuration(int duration) {
        // Duration capping.
        // Minimum Duration.
        if (duration < 60) duration = 60;
        // Maximum Duration (12 hours)
        if (duration > 43200) duration = 43200;
        return duration;

    }

    /**
     * We check for the lower and upper boundaries and cap the value
     * to these boundaries if needed.
     * @param sequenceDuration The duration to cap.
     * @return The capped duration.
     */
    private int capSequenceDuration(int sequenceDuration) {
        // Duration capping.
        // Minimum Duration.
        if (sequenceDuration < 0) sequenceDuration = 0;
        // Maximum Duration (12 hours)
        if (sequenceDuration > 43200000) sequenceDuration = 43200000;
        return sequenceDuration;
    }

    /**
     * Formats the byte array of the actual intensity variance frame.
     * @param referenceId The referenceId of this command.
     * @param generatorChannel The Channel affected by the change
     * @param intensityToChangeTo The new intensity for this channel
     * @return The formatted byte array ready for transmission.
     */
    public byte[] changeIntensity(byte referenceId, GeneratorChannel generatorChannel, int intensityToChangeTo) {

        // Command signature
        boolean success = true;
        // Byte 3 is left at zero for any channel other than FIRST or SECOND, since neither branch
        // writes it.
        Frame frame = new Frame(new byte[11]);
        if (success) success = frame.setValue(referenceId, Frame.FORMAT_BITS8, 0);
        if (success) success = frame.setValue(Command.ChangeIntensity.CODE, Frame.FORMAT_BITS8, 1);
        if (success) success = frame.setValue(7, Frame.FORMAT_UINT8, 2);
        // Channels : 0x01 is first or A
        // 0x02 is second or B
        // 0x03 is both A and B
        if (generatorChannel == GeneratorChannel.FIRST_CHANNEL) {
            // Integer used as 1
            if (success) success = frame.setValue(1, Frame.FORMAT_BITS8, 3);
        } else if (generatorChannel == GeneratorChannel.SECOND_CHANNEL) {
            // Integer used for the 2
            if (success) success = frame.setValue(2, Frame.FORMAT_BITS8, 3);
        }

        // The intensity is sent multiplied by 5.
        if (success) success = frame.setValue(intensityToChangeTo * Generator.Execution.CHANNEL_INTENSITY_STEP, Frame.FORMAT_UINT16, 4);
        // deviceIdentifier is an int based on 4 bytes,
        // see getDeviceIdentifier.
        if (success) success = frame.setValue(getDeviceIdentifier(), Frame.FORMAT_UINT32, 6);
        // If one of the set operation failed we throw an exception
        if (!success)throw new MalformedFrameException("Could not write changeIntensity frame");
        // Will add the CRC8 value of the frame at its end
        frame.completeFrameWithCRC8();

        return frame.getBytes();
    }

    // Sets up the frame for start/stop current pulse detection with
    // specific flags
    public byte[] startStopChannelDetection(byte baseReference, List<GeneratorChannel> channels) {

        // Command signature
        boolean success = true;
        Frame frame = new Frame(new byte[9]);
        if (success) success = frame.setValue(baseReference, Frame.FORMAT_BITS8, 0);
        if (success) success = frame.setValue(Command.DetectChannel.CODE, Frame.FORMAT_BITS8, 1);
        if (success) success = frame.setValue(5, Frame.FORMAT_UINT8, 2);

        // Null or empty lists send 0x00; a list holding neither known channel leaves byte 3
        // unwritten at zero as well.
        if (channels != null && !channels.isEmpty()) {
            if (channels.contains(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL) && channels.contains(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL)){
                if (success) success = frame.setValue(0x03, Frame.FORMAT_BITS8, 3);
            } else if (channels.contains(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL)) {
                if (success) success = frame.setValue(0x01, Frame.FORMAT_BITS8, 3);
            } else if (channels.contains(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL)) {
                if (success) success = frame.setValue(0x02, Frame.FORMAT_BITS8, 3);
            }
        } else {
            if (success) success = frame.setValue(0x00, Frame.FORMAT_BITS8, 3);
        }

        // deviceIdentifier is an int based on 4 bytes,
        // see getDeviceIdentifier.
        if (success) success = frame.setValue(getDeviceIdentifier(), Frame.FORMAT_UINT32, 4);
        // If one of the set operation failed we throw an exception
        if (!success)throw new MalformedFrameException("Could not write startStopChannelDetection frame");
        // Will add the CRC8 value of the frame at its end
        frame.completeFrameWithCRC8();

        return frame.getBytes();
    }

    /**
     * Sets up the frame for the reading of the serial number.
     * This frame has no payload
     * @param baseReference The command reference to use for this frame
     * @return The formatted readSerialNumber frame.
     */
    public byte[] readSerialNumber(byte baseReference) {
        // Command signature
        boolean success = true;
        // Five bytes: reference, command, length 1, then the CRC.
        Frame frame = new Frame(new byte[5]);
        if (success) success =  frame.setValue(baseReference, Frame.FORMAT_BITS8, 0);
        if (success) success =  frame.setValue(Command.ReadSerialNumber.CODE, Frame.FORMAT_BITS8, 1);
        if (success) success =  frame.setValue(1, Frame.FORMAT_UINT8, 2);

        // if the set operations failed we throw an exception
        if (!success)throw new MalformedFrameException("Could not write readSerialNumber frame");
        // Will add the CRC8 value of the frame at its end
        frame.completeFrameWithCRC8();

        return frame.getBytes();
    }

    /**
     * Getter for the nextCommandReference
     * @return The nextCommandReference available
     */
    public byte nextCommandReference() {
        byte toReturn = nextCommandReference;
        // We are resetting the command reference if needed
        if (nextCommandReference == Byte.MAX_VALUE) nextCommandReference = Byte.MIN_VALUE;
        else nextCommandReference++;

        return toReturn;
    }

}
