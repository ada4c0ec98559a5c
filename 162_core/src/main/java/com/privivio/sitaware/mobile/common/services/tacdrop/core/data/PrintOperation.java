package com.privivio.sitaware.mobile.common.services.tacdrop.core.data;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.ImportResult;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * PrintOperation instances build a String representation from the
 * input of type {@link Collection<ImportResult>} by iterating all {@link ImportResult} items and calling their
 * toString method.
 * The strings are separated with a comma and a space (", ").
 */
public class PrintOperation implements Operation<Collection<ImportResult>, String> {

    @Override
    public String apply(Collection<ImportResult> input) throws OperationException {
        // Example: results printing as "a" and "b" give "a, b". One item gives no separator, and
        // an empty collection gives "". A null element throws NullPointerException.
        return input.stream().map(ImportResult::toString).collect(Collectors.joining(", "));
    }
}
