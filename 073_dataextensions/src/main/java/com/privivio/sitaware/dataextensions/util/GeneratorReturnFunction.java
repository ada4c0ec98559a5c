package com.privivio.sitaware.dataextensions.util;

import com.privivio.sitaware.dataextensions.exceptions.ProtobufReadException;

/**
 * Basic function (type, return type) but allows for throwing exceptions.
 */
public interface GeneratorReturnFunction<T, R> {

    /**
     * Invoke function.
     *
     * @param object object
     * @return return value
     * @throws ProtobufReadException if a problem occur executing the function
     */
    R apply(T object) throws ProtobufReadException;

}
