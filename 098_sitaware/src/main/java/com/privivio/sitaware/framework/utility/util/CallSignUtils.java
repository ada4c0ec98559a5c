package com.privivio.sitaware.framework.utility.util;

import java.util.List;

/**
 * Utility class for converting a list of callsigns into displayable text.
 * 
 * 
 */
public class CallSignUtils {
	private static final char SEPARATOR = ',';
	private static final String ELLIPSIS = "...";
	
	//Limit on width for entire label
	private static final Integer MAX_WIDTH = 64;

	//If the label exceeds MAX_WIDTH, truncate at TRUNCATION_POSITION
	private static final Integer TRUNCATION_POSITION = 60;

	/**
	 * Build a text label from a list of callsigns.
	 * @param callsigns the list of callsigns.
	 *
	 * @return the label
	 */
	public static String buildCallSignLabel(List<String> callsigns) {
		//Build label.
		StringBuilder sb = new StringBuilder();
		for(String c: callsigns) {
			// The separator goes only between entries, with no space. An empty list gives an empty
			// label.
			if(sb.length() > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(c);
		}

		//Truncate overly long callsign.
		return truncate(sb.toString());
	}

	/**
	 * Truncate a string value.
	 * @param value the string value.
	 *
	 * @return the truncated string value.
	 */
	public static String truncate(String value) {
		// Strings of 64 characters or more are cut to 60 characters plus "...", which is 63, so
		// the result is always shorter than MAX_WIDTH.
		return (value.length() < MAX_WIDTH ? value : value.substring(0, TRUNCATION_POSITION) + ELLIPSIS);
	}
}
