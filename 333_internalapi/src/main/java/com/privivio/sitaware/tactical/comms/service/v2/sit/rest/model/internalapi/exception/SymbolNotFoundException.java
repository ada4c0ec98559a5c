package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception;

/**
 * An exception that is used to indicate that a symbol was not found.
 */
@SuppressWarnings("serial")
public class SymbolNotFoundException extends RuntimeException {

    /**
     * Can be used to create an instance of {@link SymbolNotFoundException} that includes the passed ID
     *
     * @param symbolId The ID of the symbol that was not found
     * @return An instance of {@link SymbolNotFoundException} containing exception message
     */
    public static SymbolNotFoundException create(String symbolId) {
        // The id is quoted as given, so create("42") gives: Symbol with Id "42" was not found. A
        // null id prints as "null".
        return new SymbolNotFoundException("Symbol with Id \"" + symbolId +
                "\" was not found.");
    }

    /**
     * Creates a {@link SymbolNotFoundException} with the given message.
     *
     * @param message the error message
     */
    public SymbolNotFoundException(String message) {
        super(message);
    }
}
