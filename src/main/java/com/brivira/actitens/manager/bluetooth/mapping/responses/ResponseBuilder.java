package com.brivira.actitens.manager.bluetooth.mapping.responses;

import android.util.Log;

import com.brivira.actitens.utilities.ByteConversion;
import com.brivira.actitens.utilities.Frame;

import java.util.UUID;

public class ResponseBuilder {

    /** Tag used for logging output */
    public static final String TAG = "ActiResponseBuilder";

    /**
     * Create a response object from the data that was on the given characteristic
     *
     * @param characteristic - The characteristic that was read from
     * @param value - The new values on the characteristic
     *
     * @return The Response object created. Might be null if not mapped.
     */
    public static Response makeResponseFromCharacteristic(UUID characteristic, byte [] value) {
        Frame frame = new Frame(value);
        boolean isError = false;
        Integer commandCode;
        Response response = null;

        Integer responseCode = frame.getIntValue(0x31, 1);

        if(responseCode != null) {
            // 0x7F marks an error frame, so the command code that failed is read from another
            // offset instead of the response code.
            if (responseCode == 0x7F) {
                // A 0x7F response code marks an error; the command code is read further on
                commandCode = frame.getIntValue(0x31, 3);
                isError = true;

                // commandCode is only unboxed for logging when the read returned a value.
                if (commandCode != null) {
                    Log.d(TAG, "Response Error - Command code: " + ByteConversion.byteToHexString(commandCode.byteValue()));
                }
            } else {
                commandCode = responseCode;

                Log.d(TAG, "Response - Command code: " + ByteConversion.byteToHexString(commandCode.byteValue()));
            }

            // Both the plain code and the code with its high bit set (for example 5 and 133, which
            // is 5 + 0x80) map to the same response type.
            if(commandCode != null) {
                // Codes not listed here leave response null, and that null is what the caller gets
                // back.
                switch(commandCode) {

                    case 5:
                    case 133:
                        Log.d(TAG, ByteConversion.byteToHexString(commandCode.byteValue()));
                        response = new ReadSerialNumberResponse(frame, commandCode, isError);
                        break;
                    case 32:
                    case 160:
                        response = new Response(frame, commandCode, isError);
                        break;
                    case 33:
                    case 161:
                        response = new StartProgramResponse(frame, commandCode, isError);
                        break;
                    case 34:
                    case 162:
                        response = new Response(frame, commandCode, isError);
                        break;
                    case 35:
                    case 163:
                        response = new Response(frame, commandCode, isError);
                        break;
                    case 36:
                    case 164:
                        response = new Response(frame, commandCode, isError);
                        break;
                    case 37:
                    case 38:
                    case 165:
                    case 166:
                        Log.d(TAG, ByteConversion.byteToHexString(commandCode.byteValue()));
                        response = new Response(frame, commandCode, isError);
                        break;
                }
            }
        }

        return response;
    }
}
