package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception;

import com.privivio.sitaware.tactical.comms.service.v2.sit.InvalidSymbol;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InvalidSymbolErrorDto;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Exception to be used when one or many symbols are deemed invalid.
 * This as opposed to Symbols not being found
 */
@SuppressWarnings("serial")
public class InvalidSymbolsException extends RuntimeException {

    /**
     * Both fields start non-null, and each factory replaces only one, so an instance holds either
     * a symbol collection or an error dto while the other keeps its empty default.
     */
    private Collection<InvalidSymbol> invalidSymbols = new ArrayList<>();
    private InvalidSymbolErrorDto invalidSymbolErrorDto = new InvalidSymbolErrorDto();

    /**
     * Creates an exception holding the given invalid symbols
     */
    public static InvalidSymbolsException create(Collection<InvalidSymbol> invalidSymbols, String message) {
        // The given collection is stored by reference, not copied, so later changes by the caller
        // show in the exception; passing null makes getInvalidSymbols return null.
        InvalidSymbolsException exception = new InvalidSymbolsException(message);
        exception.invalidSymbols = invalidSymbols;
        return exception;
    }

    /**
     * Creates an exception holding the given error dto
     */
    public static InvalidSymbolsException create(InvalidSymbolErrorDto invalidSymbols, String message) {
        InvalidSymbolsException exception = new InvalidSymbolsException(message);
        exception.invalidSymbolErrorDto = invalidSymbols;
        return exception;
    }

    /**
     * Get the InvalidSymbolDto
     *
     * @return Dto containing list of invalid symbols each with a reason
     */
    public InvalidSymbolErrorDto getInvalidSymbolErrorDto() {
        return invalidSymbolErrorDto;
    }

    /**
     * Get the InvalidSymbol objects
     *
     * @return Collection of {@link InvalidSymbol} containing the invalid symbol ids and their respective reason
     */
    public Collection<InvalidSymbol> getInvalidSymbols() {
        return invalidSymbols;
    }

    /**
     * Constructor
     *
     * @param message the error message
     */
    public InvalidSymbolsException(String message) {
        super(message);
    }
}
