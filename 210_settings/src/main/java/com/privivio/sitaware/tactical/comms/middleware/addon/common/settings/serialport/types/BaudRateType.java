package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types;

/**
 * Every serial device is connected to a computer according to the serial device's BaudRate
 *
 * Supported BaudRate values and their corresponding number representation: <br>
 * BAUDRATE_110(110) <br>
 * BAUDRATE_300(300)<br>
 * BAUDRATE_600(600)<br>
 * BAUDRATE_1200(1200)<br>
 * BAUDRATE_1800(1800)<br>
 * BAUDRATE_2400(2400)<br>
 * BAUDRATE_4800(4800)<br>
 * BAUDRATE_7200(7200)<br>
 * BAUDRATE_9600(9600)<br>
 * BAUDRATE_14400(14400)<br>
 * BAUDRATE_19200(19200)<br>
 * BAUDRATE_38400(38400)<br>
 * BAUDRATE_57600(57600)<br>
 * BAUDRATE_115200(115200)<br>
 * BAUDRATE_128000(128000)<br>
 * BAUDRATE_256000(256000)<br>
 *
 * Example: <br>
 * BaudRateType.BAUDRATE_110
 * corresponds to 110
 *
 */
public enum BaudRateType {
    /** BaudRate=110 */
    BAUDRATE_110,
    /** BaudRate=300 */
    BAUDRATE_300,
    /** BaudRate=600 */
    BAUDRATE_600,
    /** BaudRate=1200 */
    BAUDRATE_1200,
    /** BaudRate=1800 */
    BAUDRATE_1800,
    /** BaudRate=2400 */
    BAUDRATE_2400,
    /** BaudRate=4800 */
    BAUDRATE_4800,
    /** BaudRate=7200 */
    BAUDRATE_7200,
    /** BaudRate=9600 */
    BAUDRATE_9600,
    /** BaudRate=14400 */
    BAUDRATE_14400,
    /** BaudRate=19200 */
    BAUDRATE_19200,
    /** BaudRate=38400 */
    BAUDRATE_38400,
    /** BaudRate=57600 */
    BAUDRATE_57600,
    /** BaudRate=115200 */
    BAUDRATE_115200,
    /** BaudRate=128000 */
    BAUDRATE_128000,
    /** BaudRate=256000 */
    BAUDRATE_256000;

    /**
     * Maps the enum value to the corresponding JSSC SerialPort static value.
     *
     * @return
     *
     * <ul>
     * <li>BAUDRATE_110 maps to SerialPort.BAUDRATE_110 (value of 110)</li>
     * <li>BAUDRATE_300 maps to SerialPort.BAUDRATE_300 (value of 300)</li>
     * <li>BAUDRATE_600 maps to SerialPort.BAUDRATE_600 (value of 600)</li>
     * <li>BAUDRATE_1200 maps to SerialPort.BAUDRATE_1200 (value of 1200)</li>
     * <li>BAUDRATE_1800 maps to SerialPort.BAUDRATE_1800 (value of 1800)</li>
     * <li>BAUDRATE_2400 maps to SerialPort.BAUDRATE_2400 (value of 2400)</li>
     * <li>BAUDRATE_4800 maps to SerialPort.BAUDRATE_4800 (value of 4800)</li>
     * <li>BAUDRATE_7200 maps to SerialPort.BAUDRATE_7200 (value of 7200)</li>
     * <li>BAUDRATE_9600 maps to SerialPort.BAUDRATE_9600 (value of 9600)</li>
     * <li>BAUDRATE_14400 maps to SerialPort.BAUDRATE_14400 (value of 14400)</li>
     * <li>BAUDRATE_19200 maps to SerialPort.BAUDRATE_19200 (value of 19200)</li>
     * <li>BAUDRATE_38400 maps to SerialPort.BAUDRATE_38400 (value of 38400)</li>
     * <li>BAUDRATE_57600 maps to SerialPort.BAUDRATE_57600 (value of 57600)</li>
     * <li>BAUDRATE_115200 maps to SerialPort.BAUDRATE_115200 (value of 115200)</li>
     * <li>BAUDRATE_128000 maps to SerialPort.BAUDRATE_128000 (value of 128000)</li>
     * <li>BAUDRATE_256000 maps to SerialPort.BAUDRATE_256000 (value of 256000)</li>
     * </ul>
     */
    public int convertToJssc() {
        // Each case spells out its number instead of deriving it from the constant name, so
        // renaming or reordering constants leaves the value sent to JSSC unchanged.
        switch (this) {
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
                // This is unreachable while every constant has a case above; a constant added
                // without a case fails here at runtime, not at compile time.
                throw new IllegalArgumentException("Unknown BaudRate Type");
        }
    }

    /**
     * Maps a JSSC SerialPort BaudRate value to a BaudRateType
     * 
     * @param value - int value from JSSC
     * @return the matching BaudRateType
     */
    public static BaudRateType convertFromJssc(int value){
        // The constant name is built from the number, e.g. 9600 gives "BAUDRATE_9600". Only the
        // sixteen listed rates resolve. Any other value, such as 0 or 230400, names no constant,
        // so Enum.valueOf throws IllegalArgumentException, the same exception type the other
        // conversions use.
        return BaudRateType.valueOf("BAUDRATE_" + value);
    }
}
