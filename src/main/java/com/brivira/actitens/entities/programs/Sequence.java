/*
 * Persists a program sequence as a Realm object, storing each per-channel integer array as a
 * colon-joined string (for example {100, 200} becomes "100:200") and the duration and current
 * modes as lowercase enum names. Getters parse these strings again on every call, so a stored
 * value that cannot be parsed throws when it is read, not when it is written. Channel accessors
 * take the first element for FIRST and the last element for SECOND, so a one-element array serves
 * both channels.
 */
package com.brivira.actitens.entities.programs;

import android.text.TextUtils;

import io.realm.RealmObject;

public class Sequence extends RealmObject {

    public enum Channel {FIRST, SECOND}

    public enum DurationMode {
        FIXED, RATIO;

        /**
         * Reverses databaseName by upper-casing before valueOf, so "ratio" gives RATIO; unknown
         * text throws IllegalArgumentException and null throws NullPointerException.
         */
        public static DurationMode valueOfDatabaseString(String string) {
            return valueOf(string.toUpperCase());
        }

        /**
         * Lowercase name is the stored form, e.g. FIXED becomes "fixed"; toString returns the same
         * text.
         */
        public String databaseName() {
            return name().toLowerCase();
        }

        @Override
        public String toString() {
            return databaseName();
        }
    }

    public enum CurrentMode {
        CONSTANT, INCREASING, DECREASING;

        public static CurrentMode valueOfDatabaseString(String string) {
            return valueOf(string.toUpperCase());
        }

        public String databaseName() {
            return name().toLowerCase();
        }

        /**
         * Numeric code: CONSTANT gives 0, INCREASING gives 1 and DECREASING gives 2; the default
         * branch covers CONSTANT.
         */
        public int toInt() {
            switch(this) {
                case INCREASING:
                    return 1;
                case DECREASING:
                    return 2;
                default:
                    return 0;
            }
        }

        /**
         * Returning databaseName lets TextUtils.join in currentModesToString write names that
         * stringToCurrentModes can read back.
         */
        @Override
        public String toString() {
            return databaseName();
        }
    }

    /**
     * Underscore fields hold the serialized text; the public accessors convert to and from arrays
     * and enums.
     */
    private String _durationMode;
    private String _currentModes;
    private double duration;
    private String _startPulseWidths;
    private String _endPulseWidths;
    private String _startFrequencies;
    private String _endFrequencies;

    /**
     * Realm needs a public no-argument constructor; it leaves all strings null, so the parsing
     * getters throw until the setters have been called.
     */
    @SuppressWarnings("unused")
    public Sequence() {}

    /**
     * Modes are joined as given, so each must be a name valueOfDatabaseString accepts, e.g.
     * {"constant","increasing"} is stored as "constant:increasing".
     */
    public Sequence(String[] modes, String durationMode, double duration, int[] startPulseWidths, int[] endPulseWidths, int[] startFrequencies, int[] endFrequencies) {
        this._currentModes = TextUtils.join(":", modes);
        this._durationMode = durationMode;
        setDuration(duration);
        setStartPulseWidths(startPulseWidths);
        setEndPulseWidths(endPulseWidths);
        setStartFrequencies(startFrequencies);
        setEndFrequencies(endFrequencies);
    }

    /**
     * Only the first elements are compared: start {50,80} with end {50,90} reports false.
     */
    public boolean isFrequencyVariable() {
        return getStartFrequencies()[0] != getEndFrequencies()[0];
    }

    public int getVariableStartFrequency() {
        return getStartFrequencies()[0];
    }

    public int getVariableEndFrequency() {
        return getEndFrequencies()[0];
    }

    /**
     * Reads start frequencies, e.g. stored "20:40" gives 20 for FIRST and 40 for SECOND.
     */
    public int getChannelConstantFrequencyForChannel(Channel channel) {
        return getCorrespondingValue(channel, getStartFrequencies());
    }

    public int getStartPulseWidthsForChannel(Channel channel) {
        return getCorrespondingValue(channel, getStartPulseWidths());
    }

    public int getEndPulseWidthsForChannel(Channel channel) {
        return getCorrespondingValue(channel, getEndPulseWidths());
    }

    public CurrentMode getCurrentModeForChannel(Channel channel) {
        return getCorrespondingCurrentMode(channel, getCurrentModes());
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public DurationMode getDurationMode() {
        return DurationMode.valueOfDatabaseString(_durationMode);
    }

    public void setDurationMode(DurationMode durationMode) {
        this._durationMode = durationMode.databaseName();
    }

    public CurrentMode[] getCurrentModes() {
        return stringToCurrentModes(_currentModes);
    }

    public void setCurrentModes(CurrentMode[] currentModes) {
        this._currentModes = currentModesToString(currentModes);
    }

    /**
     * Each call parses a new array, so changing the returned array does not change the stored
     * value; call the setter to persist a change.
     */
    public int[] getStartPulseWidths() {
        return stringToInts(_startPulseWidths);
    }

    public void setStartPulseWidths(int[] startPulseWidths) {
        this._startPulseWidths = intsToString(startPulseWidths);
    }

    public int[] getEndPulseWidths() {
        return stringToInts(_endPulseWidths);
    }

    public void setEndPulseWidths(int[] endPulseWidths) {
        this._endPulseWidths = intsToString(endPulseWidths);
    }

    public int[] getStartFrequencies() {
        return stringToInts(_startFrequencies);
    }

    public void setStartFrequencies(int[] startFrequencies) {
        this._startFrequencies = intsToString(startFrequencies);
    }

    public int[] getEndFrequencies() {
        return stringToInts(_endFrequencies);
    }

    public void setEndFrequencies(int[] endFrequencies) {
        this._endFrequencies = intsToString(endFrequencies);
    }

    private String currentModesToString(CurrentMode[] modes) {
        return TextUtils.join(":", modes);
    }

    private CurrentMode[] stringToCurrentModes(String string) {
        String[] strings = string.split(":");
        CurrentMode[] modes = new CurrentMode[strings.length];
        for (int i = 0; i < strings.length; i++) {
            modes[i] = CurrentMode.valueOfDatabaseString(strings[i]);
        }
        return modes;
    }

    private int[] stringToInts(String string) {
        // An empty string splits into one empty element, which Integer.parseInt rejects with
        // NumberFormatException.
        String[] stringNumbers = string.split(":");
        int[] numbers = new int[stringNumbers.length];
        for (int i = 0; i < stringNumbers.length; i++) {
            numbers[i] = Integer.parseInt(stringNumbers[i]);
        }
        return numbers;
    }

    private String intsToString(int[] ints) {
        // Boxing is needed because TextUtils.join takes objects, not an int[]; an empty array is
        // stored as "", which stringToInts cannot read back.
        Integer[] objects = new Integer[ints.length];
        for (int i = 0; i < ints.length; i++) {
            objects[i] = ints[i];
        }
        return TextUtils.join(":", objects);
    }

    private int getCorrespondingValue(Channel channel, int[] values) {
        // An empty array throws ArrayIndexOutOfBoundsException for either channel.
        return (channel == Channel.FIRST) ? values[0] : values[values.length - 1];
    }

    private CurrentMode getCorrespondingCurrentMode(Channel channel, CurrentMode[] values) {
        return (channel == Channel.FIRST) ? values[0] : values[values.length - 1];
    }
}
