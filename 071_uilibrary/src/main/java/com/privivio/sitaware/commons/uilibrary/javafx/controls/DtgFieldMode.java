/*
 * Date-time group formats, each pairing a SimpleDateFormat pattern with the zone that values are
 * read and written in.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.util.TimeZone;

/**
 * Mode enum for Date Time Group Field.
 */
public enum DtgFieldMode {
	/**
	 * TimeZone.getDefault() runs once when the enum is initialized, so the LOCAL modes keep that
	 * zone even if the default changes later.
	 */
	ZULU("ddHHmm'Z'MMMyy", TimeZone.getTimeZone("UTC")), LOCAL("ddHHmmMMMyy", TimeZone.getDefault()), LOCAL_WITH_J("ddHHmm'J'MMMyy", TimeZone.getDefault()), UTC("ddHHmm'+0'MMMyy", TimeZone.getTimeZone("UTC"));

	private final String pattern;
	private final TimeZone timeZone;

	DtgFieldMode(String pattern, TimeZone timeZone) {
		this.pattern = pattern;
		this.timeZone = timeZone;
	}

	public String pattern() {
		return pattern;
	}

	public TimeZone timeZone() {
		return timeZone;
	}
}
