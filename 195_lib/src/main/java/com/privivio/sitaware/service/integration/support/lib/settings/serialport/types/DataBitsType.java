package com.privivio.sitaware.service.integration.support.lib.settings.serialport.types;

/**
 * Enum for different DataBits values for SerialPort configuration.
 */
public enum DataBitsType {
    DATABITS_5,
    DATABITS_6,
    DATABITS_7,
    DATABITS_8;

    /**
     * Converts this Value from object to the jssc int constant.
     * @return int The jssc constant
     */
    public int convertToJssc() {
        switch(this) {
            case DATABITS_5:
                return 5;
            case DATABITS_6:
                return 6;
            case DATABITS_7:
                return 7;
            case DATABITS_8:
                return 8;
            default:
                throw new IllegalArgumentException("Unknown DataBits Type");
        }
    }

    /**
     * Converts constant from int to object.
     * @param value int value to be converted
     * @return DataBitsType object to be returned
     */
    public static DataBitsType convertFromJssc(final int value) {
        return DataBitsType.valueOf("DATABITS_" + value);
    }
}
