package com.privivio.sitaware.framework.utility.util;

/**
 * This is a general interface used for parsing a value from a string into a certain datatype.
 *
 * @param <T> the datatype of the result value
 */
public interface ValueParser<T> {

    /**
     * Attempts to parse a value when initialized with a string.
     * The parsed value may return null if value did not match the datatype specifications.
     *
     * @param value the string to parse
     * @return the parsed value
     */
    T parse(String value);
}
