package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types;

/**
 * Every serial device is connected to a computer according to the serial device's FlowControl
 *
 * Supported FlowControl values and their corresponding number representation:
 * NONE(0)
 * RTSCTS_IN(1)
 * RTSCTS_OUT(2)
 * RTSCTS_IN_AND_OUT(3)
 * XONXOFF_IN(4)
 * XONXOFF_OUT(8)
 * XONXOFF_IN_AND_OUT(12)
 *
 * Example:
 * FlowControlType.NONE
 * corresponds to 0
 *
 */
public enum FlowControlType {
    /** FlowControl=0 */
    NONE,
    /** FlowControl=3 */
    RTSCTS_IN_AND_OUT,
    /** FlowControl=1 */
    RTSCTS_IN,
    /** FlowControl=2 */
    RTSCTS_OUT,
    /** FlowControl=12 */
    XONXOFF_IN_AND_OUT,
    /** FlowControl=4 */
    XONXOFF_IN,
    /** FlowControl=8 */
    XONXOFF_OUT;

    /**
     * Maps the enum value to the corresponding JSSC SerialPort static value.
     *
     * @return NONE is mapped to <code>SerialPort.FLOWCONTROL_NONE</code> (value of 0)
     *
     * RTSCTS_IN is mapped to <code>SerialPort.FLOWCONTROL_RTSCTS_IN</code> (value of 1)
     *
     * RTSCTS_OUT is mapped to <code>SerialPort.FLOWCONTROL_RTSCTS_OUT</code> (value of 2)
     *
     * RTSCTS_IN_AND_OUT is mapped to <code>SerialPort.FLOWCONTROL_RTSCTS_IN + SerialPort.FLOWCONTROL_RTSCTS_OUT</code> (value of 3)
     *
     * XONXOFF_IN is mapped to <code>SerialPort.FLOWCONTROL_XONXOFF_IN</code> (value of 4)
     *
     * XONXOFF_OUT is mapped to <code>SerialPort.FLOWCONTROL_XONXOFF_OUT</code> (value of 8)
     *
     * XONXOFF_IN_AND_OUT is mapped to <code>SerialPort.FLOWCONTROL_XONXOFF_IN + SerialPort.FLOWCONTROL_XONXOFF_OUT</code> (value of 12)
     */
    public int convertToJssc() {
        // Declaration order does not follow these values (RTSCTS_IN_AND_OUT has ordinal 1 but
        // value 3), so ordinal() cannot stand in for this mapping.
        switch (this) {
            case NONE:
                return 0;
            case RTSCTS_IN: 
                return 1;
            case RTSCTS_OUT:
                return 2;
            case RTSCTS_IN_AND_OUT:
                // The IN_AND_OUT values are sums of separate bit flags: 1 + 2 = 3 here and 4 + 8 =
                // 12 below.
                return 1 + 2;
            case XONXOFF_IN:
                return 4;
            case XONXOFF_OUT: 
                return 8;
            case XONXOFF_IN_AND_OUT:
                return 4 + 8;
            default:
                // This is unreachable while every constant has a case above. It is reached only if
                // a constant is added without one.
                throw new IllegalArgumentException("Unknown FlowControl Type");
        }
    }
    
    /**
     * Maps a JSSC SerialPort FlowControl value to a FlowControlType
     * 
     * @param value - int value from JSSC
     * @return a FlowControlType object.
     */
    public static FlowControlType convertFromJssc(int value) {
    	// Only these seven exact values are accepted. Combinations mixing RTS/CTS and XON/XOFF
    	// flags, such as 5 (1 + 4), throw IllegalArgumentException.
    	switch(value){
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
