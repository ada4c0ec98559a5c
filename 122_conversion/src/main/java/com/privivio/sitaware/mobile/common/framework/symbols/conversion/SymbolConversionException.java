package com.privivio.sitaware.mobile.common.framework.symbols.conversion;

/**
 * An exception thrown by SymbolConverter in case of unsuccessful symbol conversion.
 */
public class SymbolConversionException extends Exception {
    /**
     * Carries only a message. SymbolConverter uses this, so no cause is attached.
     */
    public SymbolConversionException(String message) {
        super(message);
    }

    /**
     * Keeps the original exception as the cause.
     */
    public SymbolConversionException(Throwable cause) {
        super(cause);
    }
}
