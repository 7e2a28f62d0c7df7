package com.brivira.actitens.manager.bluetooth.mapping;

/**
 * Frame constants for generator commands; LENGTH values are total frame sizes in bytes.
 */
public class Command {
    /**
     * Every framed command carries a three-byte header and a one-byte CRC.
     */
    public static final int HEADER_LENGTH = 3;
    public static final int CRC_LENGTH = 1;

    public static class ReadSerialNumber {
        /**
         * Unlike the others, this length does not include header and CRC.
         */
        public static final int LENGTH = 1;

        public static final int CODE = 133;

        public static class Response {
            /**
             * Each response code equals the command code minus 128, e.g. 133 - 128 = 5.
             */
            public static final int CODE = 5;
        }
    }

    public static class DetectChannel {
        /**
         * 3 + 1 + 1 payload byte = 5 bytes.
         */
        public static final int LENGTH = HEADER_LENGTH + CRC_LENGTH + 1;

        public static final int CODE = 166;

        public static class Response {
            public static final int CODE = 38;
        }
    }

    /**
     * Sent to a {@link com.brivira.actitens.manager.bluetooth.mapping.Generator.Characteristic#WRITE_COMMAND}
     * characteristic to ask the generator to resume a suspended or paused ongoing stimulation
     * program.
     */
    public static class ResumeProgram {

        /**
         * No payload: 3 + 1 = 4 bytes.
         */
        public static final int LENGTH = HEADER_LENGTH + CRC_LENGTH;

        public static final int CODE = 165;

        public static class Response {
            public static final int CODE = 37;
        }
    }

    /**
     * Sent to a {@link Generator.Characteristic#WRITE_COMMAND} characteristic
     * to ask the generator to pause the ongoing stimulation program.
     */
    public static class PauseProgram {

        public static final int LENGTH = HEADER_LENGTH + CRC_LENGTH;

        public static final int CODE = 164;

        public static class Response {
            public static final int CODE = 36;
        }
    }

    /**
     * Sent to a {@link Generator.Characteristic#WRITE_COMMAND} characteristic to
     * ask the pulse generator to stop the ongoing stimulation program.
     */
    public static class StopProgram {
        public static final int LENGTH = HEADER_LENGTH + CRC_LENGTH;

        public static final int CODE = 163;

        public static class Response {
            public static final int CODE = 35;
        }
    }

    /**
     * Sent to a {@link Generator.Characteristic#WRITE_COMMAND} characteristic to
     * ask the pulse generator to change a channel intensity for the ongoing stimulation program.
     */
    public static class ChangeIntensity {
        /**
         * Three payload bytes give 7 bytes in total.
         */
        public static final int LENGTH = HEADER_LENGTH + CRC_LENGTH + 3;

        public static final int CODE = 162;

        public static class Response {
            public static final int CODE = 34;
        }
    }

    /**
     * Sent to a {@link Generator.Characteristic#WRITE_COMMAND} characteristic
     * to ask the pulse generator to start a defined stimulation program.
     */
    public static class StartProgram {
        /**
         * Two payload bytes give 6 bytes in total.
         */
        public static final int LENGTH = HEADER_LENGTH + CRC_LENGTH + 2;

        public static final int CODE = 161;

        public static class Response {
            public static final int CODE = 33;
        }
    }

    /**
     * Sent to a {@link Generator.Characteristic#WRITE_COMMAND} characteristic
     * to ask the pulse generator to define a new stimulation program.
     */
    public static class DefineProgram {
        /**
         * Twelve payload bytes give 16 bytes in total.
         */
        public static final int LENGTH = HEADER_LENGTH + CRC_LENGTH + 12;

        public static final int CODE = 160;

        public static class Response {
            public static final int CODE = 32;
        }
    }

}
