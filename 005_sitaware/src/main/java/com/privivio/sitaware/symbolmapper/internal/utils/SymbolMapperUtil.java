package com.privivio.sitaware.symbolmapper.internal.utils;

import com.privivio.sitaware.symbolmapper.SymbolMapperException;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SymbolMapperUtil {

	/** The c2 symbol type. */
	public static final byte C2_SYMBOL_TYPE = 9;
	private static final String symbolIdSeparator = ":";

	private SymbolMapperUtil() {
		// Utility class, not to be instantiated.
	}

	/**
	 * Converts C2 symbol id's to the expected format with SymbolType before. Splitting with ":" is mandatory.
	 * @param symbolID the UUID of the symbol
	 * @return the symbol id structured like &lt;SymbolType&gt;:&lt;SymbolUUID&gt;
	 * @throws SymbolMapperException if the symbol id is null
	 */
	public static String convertC2SymbolId(UUID symbolID) throws SymbolMapperException {
		if (symbolID == null) {
			throw new SymbolMapperException("Symbol ID error, must not be null");
		}
		// Example: type 9 and a UUID give "9:<uuid>". The reverse conversion takes the segment
		// after the first ":", so the prefix must never contain ":".
		return String.format("%s:%s", C2_SYMBOL_TYPE, symbolID.toString());
	}

	/**
	 * Extracts the UUID part of the symbol ID. This means stripping the prefix.
	 * @param symbolID the symbol id structured like &lt;SymbolType&gt;:&lt;SymbolUUID&gt;
	 * @return the UUID part of the symbol id, or null if the symbol id is null
	 * @throws SymbolMapperException if the symbol id has no separator
	 */
	public static UUID convertC2SymbolId(String symbolID) throws SymbolMapperException {
		if (symbolID == null) {
			return null;
		}
		// Only the second segment is used, so "9:abc:def" yields "abc". "9:" splits to one part
		// and throws. A malformed UUID part makes UUID.fromString throw IllegalArgumentException,
		// not SymbolMapperException.
		String strippedId = symbolID.split(symbolIdSeparator).length >= 2 ? symbolID.split(symbolIdSeparator)[1] : null;
		if (strippedId == null) {
			throw new SymbolMapperException("Symbol id is not valid, must be structured like: <SymbolType>:<SymbolUUID>");
		} else {
			return UUID.fromString(strippedId);
		}
	}

	/**
	 * Converts unix timestamp to Date.
	 */
	public static Date toDate(Long date) {
		// The timestamp is in milliseconds since the epoch, not seconds.
		if (date == null) {
			return null;
		}
		return new Date(date);
	}

	/**
	 * Converts unix timestamp to UTC offset date time.
	 */
	public static OffsetDateTime toOffsetDateTime(Long date) {
		if (date == null) {
			return null;
		}
		// Takes milliseconds since the epoch. The result is always in UTC, whatever the JVM's
		// default zone is.
		Instant i = Instant.ofEpochMilli(date);
		return OffsetDateTime.ofInstant(i, ZoneOffset.UTC);
	}

	/**
	 * Checks if an array has valid coordinates. To be valid there coordinates
	 * needs to exist and be an even amount of numbers (x and y).
	 *
	 * @param coordinates The array to check.
	 * @return True if the array is valid, false otherwise.
	 */
	public static boolean isValidCoordinates(double[] coordinates) {
		// An empty array counts as valid. Only null or an odd count fails.
		return coordinates != null && coordinates.length % 2 == 0;
	}

	/**
	 * Converts date to unix timestamp.
	 */
	public static Long toUnixTimestamp(Date date) {
		if (date == null) {
			return null;
		}
		return date.getTime();
	}

	/**
	 * Converts offset date time to unix timestamp.
	 */
	public static Long toUnixTimestamp(OffsetDateTime date) {
		if (date == null) {
			return null;
		}
		// The offset is dropped, so the same instant in different offsets gives the same value.
		return date.toInstant().toEpochMilli();
	}

	/**
	 * Tests if a list is null or empty.
	 *
	 * @param list The list to test.
	 * @return True if the list is null or empty, false otherwise.
	 */
	public static boolean isNullOrEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
