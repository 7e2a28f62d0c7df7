/*
 * Maps a battery percentage to one of six states and each state to a drawable. The level is
 * classified first, then passed to one of two getters, each of which has its own icon set.
 */
package com.brivira.actitens.helpers;

import com.brivira.actitens.R;

public class BatteryHelper {

    public enum State {FULL, HIGH, HALF, LOW, DEPLETED, UNKNOWN}

    /**
     * The level is clamped to 0..100, then the first threshold met from the top wins: 90 and above
     * is FULL, 65 to 89 HIGH, 35 to 64 HALF, 10 to 34 LOW, 5 to 9 DEPLETED; e.g. 70 gives HIGH.
     * Below 5, including negative input clamped to 0, the initial UNKNOWN is kept.
     */
    public static State getBatteryState(int batteryLevel) {
        State state = State.UNKNOWN;

        if (batteryLevel < 0) batteryLevel = 0;
        if (batteryLevel > 100) batteryLevel = 100;

        if (batteryLevel >= 90) {
            state = State.FULL;
        } else if (batteryLevel >= 65) {
            state = State.HIGH;
        } else if (batteryLevel >= 35) {
            state = State.HALF;
        } else if (batteryLevel >= 10) {
            state = State.LOW;
        } else if (batteryLevel >= 5) {
            state = State.DEPLETED;
        }

        return state;
    }

    public static int getGeneratorIconResourceId(State batteryState) {
        int res;
        switch (batteryState) {
            case FULL:
                res = R.drawable.ic_state_battery_full;
                break;
            case HIGH:
                res = R.drawable.ic_state_battery_high;
                break;
            case HALF:
                res = R.drawable.ic_state_battery_half;
                break;
            case LOW:
                res = R.drawable.ic_state_battery_low;
                break;
            case DEPLETED:
                res = R.drawable.ic_state_battery_depleted;
                break;
            // default falls through into UNKNOWN, so any unlisted state gets the unknown icon; a
            // null state throws NullPointerException at the switch.
            default:
            case UNKNOWN:
                res = R.drawable.ic_state_battery_unknown;
                break;
        }
        return res;
    }

    public static int getProgramIconResourceId(State batteryState) {
        int res;
        switch (batteryState) {
            case FULL:
                res = R.drawable.ic_battery_program_run_full;
                break;
            case HIGH:
                res = R.drawable.ic_battery_program_run_high;
                break;
            case HALF:
                res = R.drawable.ic_battery_program_run_half;
                break;
            case LOW:
                res = R.drawable.ic_battery_program_run_low;
                break;
            case DEPLETED:
                res = R.drawable.ic_battery_program_run_depleted;
                break;
            // Same fallthrough as the generator icons: unmatched states show the unknown program
            // icon.
            default:
            case UNKNOWN:
                res = R.drawable.ic_battery_program_run_unknown;
                break;
        }
        return res;
    }
}
