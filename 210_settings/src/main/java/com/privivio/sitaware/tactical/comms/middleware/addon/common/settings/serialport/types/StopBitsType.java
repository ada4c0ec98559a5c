package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types;

/**
 * Stop bit configuration option.
 *
 * Possible values are: STOPBITS_1, STOPBITS_1_5, STOPBITS_2
 */
public enum StopBitsType {
    /** StopBits=1 */
    STOPBITS_1,
    /** StopBits=2 */
    STOPBITS_2,
    /** StopBits=3 */
    STOPBITS_1_5;

    /**
     * Maps the enum value to the corresponding JSSC SerialPort static value.
     *
     * @return STOPBITS_1 is mapped to <code>SerialPort.STOPBITS_1</code> (value of 1)
     * STOPBITS_1_5 is mapped to <code>SerialPort.STOPBITS_1_5</code> (value of 3)
     * STOPBITS_2 is mapped to <code>SerialPort.STOPBITS_2</code> (value of 2)
     */
    public int convertToJssc() {
        // STOPBITS_1_5 maps to the int code 3, since the method returns int and cannot carry 1.5.
        switch (this) {
            case STOPBITS_1:
                return 1;
            case STOPBITS_1_5:
                return 3;
            case STOPBITS_2:
                return 2;
            default:
                throw new IllegalArgumentException("Unknown StopBits Type");
        }
    }

     /**
     * Maps a JSSC SerialPort StopBits value to a StopBitsType
     * 
     * @param value - int value from JSSC
     * @return the matching StopBitsType
     */
    public static StopBitsType convertFromJssc(int value){
        // Values below 3 are appended as they are, e.g. 2 gives "STOPBITS_2". Every value of 3 or
        // more yields STOPBITS_1_5. Zero or a negative value builds a name with no constant, such
        // as "STOPBITS_0", so valueOf throws IllegalArgumentException.
        return StopBitsType.valueOf("STOPBITS_" + ((value<3) ? value : "1_5"));
    }
}
