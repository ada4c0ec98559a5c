package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types;

/**
 * Parity type of the SerialPort connection
 *
 * Possible values are: PARITY_NONE, PARITY_EVEN, PARITY_ODD, PARITY_MARK, PARITY_SPACE
 */
public enum ParityType {
    /** Parity=0 */
    PARITY_NONE,
    /** Parity=1 */
    PARITY_ODD,
    /** Parity=2 */
    PARITY_EVEN,
    /** Parity=3 */
    PARITY_MARK,
    /** Parity=4 */
    PARITY_SPACE;

    /**
     * Maps the enum value to the corresponding JSSC SerialPort static value.
     *
     * @return PARITY_NONE maps to <code>SerialPort.PARITY_NONE</code> (value of 0)
     * PARITY_ODD is mapped to <code>SerialPort.PARITY_ODD</code> (value of 1)
     * PARITY_EVEN is mapped to <code>SerialPort.PARITY_EVEN</code> (value of 2)
     * PARITY_MARK is mapped to <code>SerialPort.PARITY_MARK</code> (value of 3)
     * PARITY_SPACE is mapped to <code>SerialPort.PARITY_SPACE</code> (value of 4)
     */
    public int convertToJssc() {
        // Values 0 to 4 currently match declaration order. The switch does not rely on ordinal(),
        // so reordering the constants keeps these values.
        switch (this) {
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
                // This is reached only if a constant is added without a case above.
                throw new IllegalArgumentException("Unknown BaudRate Type");
        }
    }
}
