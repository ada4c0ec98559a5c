package com.privivio.sitaware.mobile.common.services.tacdrop.core.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.PreparedOperation;

/**
 * Basic implementation of {@link PreparedOperation}
 *
 * @param <I> Type of operation's input
 * @param <O> Type of operation's output
 */
public class Prepared<I, O> implements PreparedOperation<O> {

    /**
     * The input is bound when the operation is created, so the executor can run it later with no
     * arguments.
     */
    private final I input;
    private final Operation<I, O> operation;

    /**
     * Private, so instances are made only through create.
     */
    private Prepared(I input, Operation<I, O> operation) {
        this.input = input;
        this.operation = operation;
    }

    /**
     * Create a prepared operation
     *
     * @param input     input value to operation
     * @param operation operation to apply
     * @param <I>       Type of input
     * @param <O>       Type of output
     * @return Prepared form of operation
     */
    public static <I, O> Prepared<I, O> create(I input, Operation<I, O> operation) {
        return new Prepared<>(input, operation);
    }

    @Override
    public O apply() throws OperationException {
        // Nothing is cached. Each call runs the operation again on the same input.
        return operation.apply(input);
    }
}
