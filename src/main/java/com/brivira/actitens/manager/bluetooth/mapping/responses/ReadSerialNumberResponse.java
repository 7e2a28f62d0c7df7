/*
 * Parses a serial-number reply on top of the base response's error handling; the serial number
 * stays null for error frames.
 */
package com.brivira.actitens.manager.bluetooth.mapping.responses;

import com.brivira.actitens.utilities.Frame;

public class ReadSerialNumberResponse extends Response {
    String mSerialNumber = null;

    public ReadSerialNumberResponse(Frame frame, int commandCode, boolean isError) {
        super(frame, commandCode, isError);

        if (!isError) {
            int length = frame.getIntValue(Frame.FORMAT_UINT8, 2);

            // The length byte at offset 2 sets the text size, and a zero length leaves the serial
            // number null.
            if (length > 0) {
                mSerialNumber = frame.getStringValue(3, length);
            }
        }
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }
}
