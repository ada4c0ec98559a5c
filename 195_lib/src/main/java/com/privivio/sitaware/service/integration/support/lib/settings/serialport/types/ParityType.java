package com.privivio.sitaware.service.integration.support.lib.settings.serialport.types;

/**
 * Enum for different Serial Port Parity Values.
 */
public enum ParityType {
    PARITY_NONE,
    PARITY_ODD,
    PARITY_EVEN,
    PARITY_MARK,
    PARITY_SPACE;

    /**
     * Converts this Value from object to the jssc int constant.
     * @return int The jssc constant.
     */
    public int convertToJssc() {
        // Maps to consecutive constants 0 to 4 in declaration order; unlike the other serial port
        // types, there is no reverse conversion.
        switch(this) {
            case PARITY_NONE:
                return 0;
            case PARITY_ODD:
                return 1;
            case PARITY_EVEN:
                return 2;
            case PARITY_MARK:
                return 3;
            case PARITY_SPACE:
                return 4;
            default:
                throw new IllegalArgumentException("Unknown BaudRate Type");
        }
    }
}
