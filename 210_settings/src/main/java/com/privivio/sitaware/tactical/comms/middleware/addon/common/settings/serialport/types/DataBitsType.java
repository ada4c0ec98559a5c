package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types;

/**
 * Data bit configuration option.
 *
 * Possible values are: DATABITS_5, DATABITS_6, DATABITS_7, DATABITS_8
 */
public enum DataBitsType {
    DATABITS_5,
    DATABITS_6,
    DATABITS_7,
    DATABITS_8;

    /**
     * Maps the enum value to the corresponding JSSC SerialPort static value.
     *
     * @return DATABITS_n is mapped to <code>SerialPort.DATABITS_n</code> (value of n)
     */
    public int convertToJssc() {
        switch (this) {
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
     * Maps a JSSC SerialPort DataBits value to a DataBitsType
     *
     * @param value - int value from JSSC
     * @return the matching DataBitsType
     */
    public static DataBitsType convertFromJssc(int value) {
        return DataBitsType.valueOf("DATABITS_" + value);
    }
}
