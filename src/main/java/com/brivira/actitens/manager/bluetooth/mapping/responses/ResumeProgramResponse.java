/*
 * Reads the signed status byte at offset 3 of a resume-program reply and expands it into a set of
 * resume status flags through ProgramResumeStatus.makeSet.
 */
package com.brivira.actitens.manager.bluetooth.mapping.responses;

import com.brivira.actitens.manager.bluetooth.mapping.ProgramResumeStatus;
import com.brivira.actitens.utilities.Frame;

import java.util.EnumSet;

public class ResumeProgramResponse extends Response {

    public EnumSet<ProgramResumeStatus> startStatus;

    public ResumeProgramResponse(Frame frame, int commandCode, boolean isError) {
        super(frame, commandCode, isError);

        // The status byte is read whether or not the frame is an error.
        int resumeStatusCode = frame.getIntValue(Frame.FORMAT_SINT8, 3);
        startStatus = ProgramResumeStatus.makeSet(resumeStatusCode);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(super.toString());

        // An empty set adds nothing, so the text then matches the base response's summary.
        if(startStatus.size() > 0) {
            builder.append("\n    Resume Status:");
            for(ProgramResumeStatus status: startStatus) {
                builder.append("\n        - " + status.toString());
            }
        }

        return builder.toString();
    }
}
