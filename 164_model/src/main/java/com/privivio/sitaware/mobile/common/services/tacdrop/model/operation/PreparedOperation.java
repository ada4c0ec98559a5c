package com.privivio.sitaware.mobile.common.services.tacdrop.model.operation;

/**
 * A PreparedOperation is an Operation that performs some action when apply() is called, and returns some value.
 * 
 * @param <O> Declares the value that performing this operation returns.
 */
public interface PreparedOperation<O> {
    /**
     * When apply is called, the Operation performs its prepared action on the intended value and is able to return a value.
     * 
     * @return An object. What object depends on the specific operation
     * @throws OperationException if there is an error executing operation
     */
    O apply() throws OperationException;

}
