/*
 * Turns a bit mask into the set of resume status flags, with one bit position per constant.
 * makeSet tests each constant's bit against the mask and returns an EnumSet, which is empty when
 * no known bit is set. toString returns the plain constant name.
 */
package com.brivira.actitens.manager.bluetooth.mapping;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public enum ProgramResumeStatus {
        INCORRECT_STEP(0), // (1 << 0);
        NO_ACTIVE_CHANNEL(1); // (1 << 1);

        private int flag;

        ProgramResumeStatus(int flag) {
                this.flag = flag;
        }

        public int getBitWiseValue() {
                return (1 << (flag));
        }

        /**
         * Only bits 0 and 1 are read, so mask 3 gives both constants and mask 4 gives an empty
         * set. The noneOf branch exists because EnumSet.copyOf rejects an empty list.
         */
        public static EnumSet<ProgramResumeStatus> makeSet(int executionStates) {
                List<ProgramResumeStatus> executionStateList = new ArrayList<ProgramResumeStatus>();
                for (ProgramResumeStatus status : ProgramResumeStatus.values()) {
                        if ((status.getBitWiseValue() & executionStates) != 0) {
                                executionStateList.add(status);
                        }
                }

                EnumSet<ProgramResumeStatus> enumSet;
                if(executionStateList.size() > 0) {
                        enumSet = EnumSet.copyOf(executionStateList);
                } else {
                        enumSet = EnumSet.noneOf(ProgramResumeStatus.class);
                }

                return enumSet;
        }

        @Override
        public String toString() {
                return name();
        }
}
