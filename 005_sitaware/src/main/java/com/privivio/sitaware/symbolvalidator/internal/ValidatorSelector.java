package com.privivio.sitaware.symbolvalidator.internal;

/**
 * Symbol properties validation manager.
 *
 * This interface is implemented for every symbol different objects
 * which are parts of the symbol.
 */
public interface ValidatorSelector<S> extends Validator<S>
{
}
