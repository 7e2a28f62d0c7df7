/*
 * Reads the signed status byte at offset 3 of a start-program reply and expands it into a set of
 * start status flags through ProgramStartStatus.makeSet.
 */
package com.brivira.actitens.manager.bluetooth.mapping.responses;

import com.brivira.actitens.manager.bluetooth.mapping.ProgramStartStatus;
import com.brivira.actitens.utilities.Frame;

import java.util.EnumSet;

public class StartProgramResponse extends Response {

    public EnumSet<ProgramStartStatus> startStatus;

    public StartProgramResponse(Frame frame, int commandCode, boolean isError) {
        super(frame, commandCode, isError);

        // The status byte is read whether or not the frame is an error.
        int startStatusCode = frame.getIntValue(Frame.FORMAT_SINT8, 3);
        startStatus = ProgramStartStatus.makeSet(startStatusCode);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(super.toString());

        // An empty set adds nothing, so the text then matches the base response's summary.
        if(startStatus.size() > 0) {
            builder.append("\n    Start Status:");
            for(ProgramStartStatus status: startStatus) {
                builder.append("\n        - " + status.toString());
            }
        }

        return builder.toString();
    }
}
