package com.privivio.sitaware.service.integration.support.lib.settings.serialport.types;

/**
 * Enum for different StopBits values for SerialPort configuration.
 */
public enum StopBitsType {
    STOPBITS_1,
    STOPBITS_2,
    STOPBITS_1_5;

    /**
     * Converts this Value from object to the jssc int constant.
     * @return int The jssc constant
     */
    public int convertToJssc() {
        switch(this) {
            case STOPBITS_1:
                return 1;
            case STOPBITS_2:
                return 2;
            case STOPBITS_1_5:
                return 3;
            default:
                throw new IllegalArgumentException("Unknown StopBits Type");
        }
    }

    /**
     * Converts constant from int to object.
     * @param value int value to be converted
     * @return StopBitsType object to be returned
     */
    public static StopBitsType convertFromJssc(final int value) {
        // 1 and 2 map to STOPBITS_1 and STOPBITS_2, and any value of 3 or more maps to
        // STOPBITS_1_5; 0 or a negative value makes valueOf throw IllegalArgumentException.
        return StopBitsType.valueOf("STOPBITS_" + ( value < 3 ? Integer.valueOf(value) : "1_5" ));
    }
}
