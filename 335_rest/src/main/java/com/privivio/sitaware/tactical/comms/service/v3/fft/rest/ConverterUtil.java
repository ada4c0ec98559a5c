package com.privivio.sitaware.tactical.comms.service.v3.fft.rest;

import java.util.Collection;

/**
 * Class with Util methods for converting data from DTO to MODEL and vise versa.
 */
public class ConverterUtil {
    private ConverterUtil() {}

    /**
     * This method will convert an {@link Collection} of items to another type provided by the typeConverter.
     * @param collectionToAppend collection to append the converted values to.
     * @param itemsToConvert     items to convert.
     * @param typeConverter      implementation of a type converter interface.
     * @param <ResultType>       new type result.
     * @param <InputType>        old type argument.
     * @param <ResultCollection> result collection type.
     * @return the collection the converted values were appended to, or null if itemsToConvert is null.
     */
    public static <ResultType, InputType, ResultCollection extends Collection<ResultType>>
        ResultCollection convertAndAddToCollection(ResultCollection collectionToAppend,
                                                   Collection<InputType> itemsToConvert,
                                                   TypeConverter<ResultType, InputType> typeConverter) {
        // A null input gives null, not an empty collection, so nullable DTO fields stay null after
        // conversion; collectionToAppend is then left untouched.
        if (itemsToConvert == null) {
            return null;
        }

        for (InputType itemToConvert : itemsToConvert) {
            ResultType convertResult = typeConverter.convert(itemToConvert);
            // One null result aborts the whole call. Items converted before it stay in
            // collectionToAppend.
            if (convertResult == null) {
                throw new IllegalArgumentException("The converted type resulted in null");
            }

            // When the target is a Set, results that are equal collapse, so the output can be
            // smaller than the input.
            collectionToAppend.add(convertResult);
        }
        return collectionToAppend;
    }

    /**
     * This interface takes care of converting from an input type argument to an result type.
     * @param <ResultType> result type.
     * @param <InputType>  input type.
     */
    public interface TypeConverter<ResultType, InputType> {

        /**
         * Converts an <tt>InputType</tt> to <tt>ResultType</tt>.
         */
        ResultType convert(InputType valueToConvert);
    }
}
