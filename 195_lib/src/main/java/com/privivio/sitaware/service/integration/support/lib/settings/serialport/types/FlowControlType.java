package com.privivio.sitaware.service.integration.support.lib.settings.serialport.types;

/**
 * Enum for different Serial Port Flow control Values.
 */
public enum FlowControlType {
    NONE,
    RTSCTS_IN_AND_OUT,
    RTSCTS_IN,
    RTSCTS_OUT,
    XONXOFF_IN_AND_OUT,
    XONXOFF_IN,
    XONXOFF_OUT;

    /**
     * Converts this Value from object to the jssc int constant.
     * @return int The jssc constant
     */
    public int convertToJssc() {
        // The values are bit flags: RTS/CTS in is 1 and out is 2, XON/XOFF in is 4 and out is 8,
        // and each IN_AND_OUT value is the OR of its pair, giving 3 and 12.
        switch(this) {
            case NONE:
                return 0;
            case RTSCTS_IN_AND_OUT:
                return 3;
            case RTSCTS_IN:
                return 1;
            case RTSCTS_OUT:
                return 2;
            case XONXOFF_IN_AND_OUT:
                return 12;
            case XONXOFF_IN:
                return 4;
            case XONXOFF_OUT:
                return 8;
            default:
                throw new IllegalArgumentException("Unknown FlowControl Type");
        }
    }

    /**
     * Converts int constant to FlowControlType object.
     *
     * @param value int value to be converted
     * @return FlowControlType object to be returned.
     */
    public static FlowControlType convertFromJssc(final int value) {
        // Only the seven values produced by convertToJssc are accepted; any other combination of
        // the flags, such as 5, throws IllegalArgumentException.
        switch (value) {
            case 0:
                return FlowControlType.NONE;
            case 1:
                return FlowControlType.RTSCTS_IN;
            case 2:
                return FlowControlType.RTSCTS_OUT;
            case 3:
                return FlowControlType.RTSCTS_IN_AND_OUT;
            case 4:
                return FlowControlType.XONXOFF_IN;
            case 8:
                return FlowControlType.XONXOFF_OUT;
            case 12:
                return FlowControlType.XONXOFF_IN_AND_OUT;
            default:
                throw new IllegalArgumentException("Unknown FlowControl Type");
        }
    }
}
