package com.privivio.sitaware.framework.eventlogging.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Class to handle splitting a log message to meet the maximum byte length
 */
public class EventLogSplitter {
	private static final String SPLIT_RECORD_TXT = "Split Record %1$d of %2$d with ID: %3$s";
	/**
	 * Worst-case header length, sized with four-digit counters: 35 bytes of text plus a
	 * 36-character UUID gives 71 bytes.
	 */
	private static final int RESERVED_BYTES = String.format(Locale.ENGLISH, SPLIT_RECORD_TXT, 1000, 1000, UUID.randomUUID()).getBytes().length;

	/**
	 * Splits a message into multiple records if needed. Accounting for any reserved additional information
	 * to be prepended to each split record.
	 *
	 * @param message - the message needing to be split.
	 * @param splitSize - the size (in bytes) of each split record.
	 * @param headerDelimiter - the delimiter added between each new record
	 *
	 * @return a String array representing individual records.
	 */
	public static String[] splitMessage(String message, int splitSize, String headerDelimiter) {

		// Byte lengths follow the platform default charset, so the split points depend on it.
		byte[] messageArray = message.getBytes();
		// The check is strict, so a message of exactly splitSize bytes is still split.
		if (messageArray.length < splitSize) {
			// No split necessary
			return new String[] {message};
		}

		int headerDelimiterLength = headerDelimiter.getBytes().length;

		// record number, total number and UUID needed for each record. Account for this when splitting
		int totalMaxLength = splitSize - RESERVED_BYTES - headerDelimiterLength;

		List<String> tempList = new ArrayList<>();

		// Split the message into records
		do {
			String stringPart = getStringAsBytes(message, totalMaxLength, 5);
			tempList.add(stringPart);
			message = message.substring(stringPart.length());
		} while (!message.isEmpty());

		String uuid = UUID.randomUUID().toString();
		String[] arrayToReturn = new String[tempList.size()];

		// Prepend additional information to each record
		for (int index = 0; index < tempList.size(); index++) {
			String currentMessage = tempList.get(index);

			// The delimiter is part of the format string, so it must not contain '%'; the last
			// argument fills no placeholder.
			arrayToReturn[index] = String.format(Locale.ENGLISH, SPLIT_RECORD_TXT + headerDelimiter, (index + 1), arrayToReturn.length, uuid, headerDelimiter) + currentMessage;
		}

		return arrayToReturn;
	}

	// Iteratively trims the string by the ratio between the target byte length and its current byte length.
	private static String getStringAsBytes(String string, int maxArrayLength, int iterationThreshold) {
		byte[] bestFit = null;
		String bestFitString = null;

		String subString = string;

		double bestFitRatio = Double.MAX_VALUE;
		int iterations = 0;
		boolean done = false;

		while (!done) {
			iterations++;

			// The search stops only after the threshold is passed and at least one candidate
			// fitted, so it keeps shrinking until something fits.
			if ((iterations > iterationThreshold) && (bestFit != null)) {
				// we have a valid result and we've reached the limit of our searching.
				done = true;
			} else {
				byte[] bytes = subString.getBytes();

				// find the ratio between target length and current length
				double ratio = (double) maxArrayLength / (double) bytes.length;

				if (ratio >= 1) {
					// we have a possible result
					if (iterations == 1) {
						// Entire string fits on the first attempt
						bestFit = bytes;
						bestFitString = subString;
						// A string that fits at once is returned whole without further searching.
						done = true;
					} else if (ratio < bestFitRatio) {
						// this attempt is closer to targeted size.
						bestFitRatio = ratio;
						bestFit = bytes;
						bestFitString = subString;
					}
				}

				// Capping at length - 1 keeps later candidates strictly shorter than the input,
				// even when a ratio above 1 would grow them.
				int trimTo = (int) Math.min(string.length() - 1, Math.floor(subString.length() * ratio));

				// resize the candidate towards the target size
				subString = string.substring(0, trimTo);
			}
		}

		return bestFitString;
	}
}
