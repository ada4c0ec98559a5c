/*
 * Converts a string to a Boolean through the ValueParser interface.
 */
package com.privivio.sitaware.framework.utility.util;

/**
 * Parser for boolean values
 * 
 * 
 */
class BooleanParser implements ValueParser<Boolean> {

	@Override
	public Boolean parse(String value) {
		// Only "true", ignoring case, yields true; null or any other text yields false without
		// throwing.
		return Boolean.parseBoolean(value);
	}
}
