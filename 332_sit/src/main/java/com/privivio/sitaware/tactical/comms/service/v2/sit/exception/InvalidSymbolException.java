package com.privivio.sitaware.tactical.comms.service.v2.sit.exception;

import com.privivio.sitaware.tactical.comms.service.v2.sit.InvalidSymbol;

import java.util.Collection;
import java.util.NoSuchElementException;

/**
 * Exception that is thrown when one or more symbols are invalid for being sent
 */
public class InvalidSymbolException extends NoSuchElementException{

    private Collection<InvalidSymbol> invalidSymbols;

    /**
     * Being a NoSuchElementException subclass, this is unchecked, and handlers for that type or
     * RuntimeException also catch it.
     */
    public static InvalidSymbolException create(Collection<InvalidSymbol> symbols, String message){
        InvalidSymbolException symbolException = new InvalidSymbolException(message);
        // The caller's collection is stored as given, not copied. An instance made with the public
        // constructor returns null from getInvalidSymbols.
        symbolException.invalidSymbols = symbols;
        return symbolException;
    }

    /**
     * Get any symbols that were invalid
     * @return Collection of invalid symbols
     */
    public Collection<InvalidSymbol> getInvalidSymbols(){
        return invalidSymbols;
    }

    /**
     * Constructs an InvalidSymbolException
     * @param message the detail message
     */
    public InvalidSymbolException(String message) {
        super(message);
    }
}
