/*
 * Holds the command code of a device reply and, for error replies, the error mapped from the code
 * byte at offset 4.
 */
package com.brivira.actitens.manager.bluetooth.mapping.responses;

import com.brivira.actitens.manager.bluetooth.mapping.ErrorCodes;
import com.brivira.actitens.utilities.Frame;

public class Response {

    public com.brivira.actitens.manager.bluetooth.mapping.Error error;
    public int commandCode;

    public Response(Frame frame, int commandCode, boolean isError) {
        // Only error frames fill in error, and isError checks only that an error object is
        // present.
        if(isError) {
            int errorCode = frame.getIntValue(Frame.FORMAT_BITS8, 4);
            this.error = ErrorCodes.commandCodeFromCode(errorCode);
        }
        this.commandCode = commandCode;
    }

    public boolean isError() {
        return this.error != null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // The code is printed as two lowercase hex digits, so a code of 5 gives "Response 05: ".
        builder.append(String.format("Response %02x: ", commandCode));
        if(isError()) {
            builder.append(error.toString());
        } else {
            builder.append("Valid");
        }

        return builder.toString();
    }
}
