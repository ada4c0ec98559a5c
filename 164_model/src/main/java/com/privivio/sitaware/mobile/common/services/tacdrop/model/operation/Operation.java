package com.privivio.sitaware.mobile.common.services.tacdrop.model.operation;

/**
 * An Operation performs a certain task on an input value when apply is called and returns an output value.
 * 
 * @param <I> Input value
 * @param <O> Output value
 */
public interface Operation<I, O> {
    
    /**
     * Applies this operation to the given input.
     * 
     * @param input The input value
     * @return the output value
     * @throws OperationException if the operation fails
     */
    O apply(I input) throws OperationException;

    /**
     * Allows linking two operations so that one function out of many can be called instead of two.
     * 
     * @param <V> declares the value of the second operation
     * @param after Operation to apply to the output of this operation
     * @return an Operation running this operation followed by after
     */
    default <V> Operation<I, V> add(Operation<? super O, ? extends V> after) {
        // Runs this operation first and passes its result to after. If this one throws, after
        // never runs and the exception propagates unchanged.
        return (I i) -> after.apply(apply(i));
    }
}
