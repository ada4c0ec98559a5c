/*
 * Checked exception for a failed validation, built either from a finished message text or from an
 * underlying cause.
 */
package com.privivio.sitaware.symbolvalidator;

public class SymbolValidatorException extends Exception
{
    public SymbolValidatorException(String message)
    {
        super(message);
    }

    public SymbolValidatorException(Throwable cause)
    {
        super(cause);
    }

}
