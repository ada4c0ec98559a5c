package com.privivio.sitaware.service.integration.support.lib.settings.serialport.types;

/**
 * Enum for different Serial Port Baudrate Values.
 */
public enum BaudRateType {
    BAUDRATE_110,
    BAUDRATE_300,
    BAUDRATE_600,
    BAUDRATE_1200,
    BAUDRATE_1800,
    BAUDRATE_2400,
    BAUDRATE_4800,
    BAUDRATE_7200,
    BAUDRATE_9600,
    BAUDRATE_14400,
    BAUDRATE_19200,
    BAUDRATE_38400,
    BAUDRATE_57600,
    BAUDRATE_115200,
    BAUDRATE_128000,
    BAUDRATE_256000;

    /**
     * Converts this Value from object to the jssc int constant.
     * @return int The jssc constant
     */
    public int convertToJssc() {
        // Each constant returns the number in its own name, which convertFromJssc depends on when
        // it rebuilds the name from an int.
        switch(this) {
            case BAUDRATE_110:
                return 110;
            case BAUDRATE_300:
                return 300;
            case BAUDRATE_600:
                return 600;
            case BAUDRATE_1200:
                return 1200;
            case BAUDRATE_1800:
                return 1800;
            case BAUDRATE_2400:
                return 2400;
            case BAUDRATE_4800:
                return 4800;
            case BAUDRATE_7200:
                return 7200;
            case BAUDRATE_9600:
                return 9600;
            case BAUDRATE_14400:
                return 14400;
            case BAUDRATE_19200:
                return 19200;
            case BAUDRATE_38400:
                return 38400;
            case BAUDRATE_57600:
                return 57600;
            case BAUDRATE_115200:
                return 115200;
            case BAUDRATE_128000:
                return 128000;
            case BAUDRATE_256000:
                return 256000;
            default:
                throw new IllegalArgumentException("Unknown BaudRate Type");
        }
    }

    /**
     * Converts constant from int to object.
     * @param value int value to be converted
     * @return BaudRateType object to be returned
     */
    public static BaudRateType convertFromJssc(final int value) {
        // Rebuilds the constant name from the number, e.g. 9600 gives BAUDRATE_9600; any rate not
        // listed, such as 250000 or a negative value, makes valueOf throw
        // IllegalArgumentException.
        return BaudRateType.valueOf("BAUDRATE_" + value);
    }
}
