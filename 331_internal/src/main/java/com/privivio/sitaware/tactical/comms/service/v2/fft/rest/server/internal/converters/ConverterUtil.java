/*
 * Runs one converter over each input item and appends the results to a caller-supplied collection,
 * which is also returned.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters;

import java.util.Collection;

class ConverterUtil {

    private ConverterUtil() {
    }

    static <ResultType, InputType, ResultCollection extends Collection<ResultType>> ResultCollection convertAndAddToCollection(
            ResultCollection collectionToAppend, Collection<InputType> itemsToConvert,
            TypeConverter<ResultType, InputType> typeConverter) {
        // Null input yields null, not an empty collection.
        if (itemsToConvert == null) {
            return null;
        }
        for (InputType itemToConvert : itemsToConvert) {
            ResultType convertResult = typeConverter.convert(itemToConvert);
            // A null result stops the loop with IllegalArgumentException; items already appended
            // stay in the caller's collection.
            if (convertResult == null) {
                throw  new IllegalArgumentException("The converted type resulted in null");
            }
            collectionToAppend.add(convertResult);
        }
        return collectionToAppend;
    }

    abstract static class TypeConverter<ResultType, InputType> {
        abstract ResultType convert(InputType input);
    }
}
