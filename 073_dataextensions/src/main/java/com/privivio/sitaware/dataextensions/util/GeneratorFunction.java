package com.privivio.sitaware.dataextensions.util;

import com.privivio.sitaware.dataextensions.exceptions.ProtobufWriteException;

import java.io.IOException;

/**
 * Basic consumer but allows for throwing exceptions.
 */
@FunctionalInterface
public interface GeneratorFunction<T> {

    /**
     * Both checked exceptions reach the caller unwrapped.
     */
    void apply(T t) throws IOException, ProtobufWriteException;

}
