package com.brivira.actitens.manager.bluetooth.mapping.responses;

import android.util.Log;

import com.brivira.actitens.manager.bluetooth.mapping.Command;
import com.brivira.actitens.manager.bluetooth.mapping.ErrorCodes;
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

        Integer responseCode = frame.getIntValue(Frame.FORMAT_BITS8, 1);

        if(responseCode != null) {
            // 0x7F marks an error frame, so the command code that failed is read from another
            // offset instead of the response code.
            if (responseCode == ErrorCodes.RESPONSE_ERROR) {
                // A 0x7F response code marks an error; the command code is read further on
                commandCode = frame.getIntValue(Frame.FORMAT_BITS8, 3);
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

                    case Command.ReadSerialNumber.Response.CODE:
                    case Command.ReadSerialNumber.CODE:
                        Log.d(TAG, ByteConversion.byteToHexString(commandCode.byteValue()));
                        response = new ReadSerialNumberResponse(frame, commandCode, isError);
                        break;
                    case Command.DefineProgram.Response.CODE:
                    case Command.DefineProgram.CODE:
                        response = new Response(frame, commandCode, isError);
                        break;
                    case Command.StartProgram.Response.CODE:
                    case Command.StartProgram.CODE:
                        response = new StartProgramResponse(frame, commandCode, isError);
                        break;
                    case Command.ChangeIntensity.Response.CODE:
                    case Command.ChangeIntensity.CODE:
                        response = new Response(frame, commandCode, isError);
                        break;
                    case Command.StopProgram.Response.CODE:
                    case Command.StopProgram.CODE:
                        response = new Response(frame, commandCode, isError);
                        break;
                    case Command.PauseProgram.Response.CODE:
                    case Command.PauseProgram.CODE:
                        response = new Response(frame, commandCode, isError);
                        break;
                    case Command.ResumeProgram.Response.CODE:
                    case Command.DetectChannel.Response.CODE:
                    case Command.ResumeProgram.CODE:
                    case Command.DetectChannel.CODE:
                        Log.d(TAG, ByteConversion.byteToHexString(commandCode.byteValue()));
                        response = new Response(frame, commandCode, isError);
                        break;
                }
            }
        }

        return response;
    }
}
