/*
 * Turns a bit mask into the set of start status flags, with one bit position per constant. makeSet
 * tests each constant's bit against the mask and returns an EnumSet, empty when no known bit is
 * set.
 */
package com.brivira.actitens.manager.bluetooth.mapping;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public enum ProgramStartStatus {
    INCORRECT_STEP(0), // (1 << 0);
    NO_ACTIVE_CHANNEL(1), // (1 << 1);
    SEQUENCES_NOT_DEFINED(2), // (1 << 2);
    LOW_BATTERY(3); // (1 << 3);

    private int flag;

    ProgramStartStatus(int flag) {
        this.flag = flag;
    }

    public int getBitWiseValue() {
        return (1 << (flag));
    }

    /**
     * Mask 0x09 has bits 0 and 3 set, giving INCORRECT_STEP and LOW_BATTERY; bits 4 and above are
     * ignored. The noneOf branch avoids copyOf, which rejects an empty list.
     */
    public static EnumSet<ProgramStartStatus> makeSet(int executionStates) {
        List<ProgramStartStatus> executionStateList = new ArrayList<ProgramStartStatus>();
        for (ProgramStartStatus status : ProgramStartStatus.values()) {
            if ((status.getBitWiseValue() & executionStates) != 0) {
                executionStateList.add(status);
            }
        }

        EnumSet<ProgramStartStatus> enumSet;
        if(executionStateList.size() > 0) {
            enumSet = EnumSet.copyOf(executionStateList);
        } else {
            enumSet = EnumSet.noneOf(ProgramStartStatus.class);
        }

        return enumSet;
    }

    @Override
    public String toString() {
        return name();
    }
}
