/*
 * Converts between signed decimal degrees and degrees-minutes-seconds text with a hemisphere
 * letter, using caller-chosen symbols between the parts. The constructor builds a regex and a
 * format string from the same symbols; as a side effect, buildPattern records which capture group
 * holds each part. parse reads those groups back into a signed value. formatLatitude and
 * formatLongitude split the magnitude into parts, pick the letter from the sign and fill in the
 * format.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.gps.nmea.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuotedNumberParser {
	public static final QuotedNumberParser DEFAULT = new QuotedNumberParser("Â°", "'", "\"", false);

	/**
	 * Degrees take two or three digits and minutes exactly two; seconds need a point with one to
	 * three digits on each side, so "36" fails where "36.0" matches.
	 */
	private static final String LONG_DEGREES_PATTERN = "([0-9]{2,3})";
	private static final String MINUTES_PATTERN = "([0-9]{2})";
	private static final String SECONDS_PATTERN = "([0-9]{1,3}\\.[0-9]{1,3})";
	private static final String HEMISPHERE_PATTERN = "([NEWS])";

	private final Pattern pattern;
	private final boolean hemisphereFirst;
	private final String formatPattern;

	private int hemisphereGroup;

	private int degreesGroup;

	private int minutesGroup;

	private int secondsGroup;

	public QuotedNumberParser(String degreeSymbol, String minuteSymbol, boolean hemisphereFirst) {
		this(degreeSymbol, minuteSymbol, "", hemisphereFirst);
	}

	/**
	 * Construct a QuotedNumberParser using {@code LONG_DEGREES_PATTERN}. For usage, see the DEFAULT definition.
	 */
	public QuotedNumberParser(String degreeSymbol, String minuteSymbol, String endOfLineSymbol,
			boolean hemisphereFirst) {
		this.hemisphereFirst = hemisphereFirst;
		pattern = buildPattern(degreeSymbol, minuteSymbol, endOfLineSymbol, hemisphereFirst);
		formatPattern = buildFormat(degreeSymbol, minuteSymbol, endOfLineSymbol, hemisphereFirst);
	}

	private Pattern buildPattern(String degreeSymbol, String minuteSymbol, String endOfLineSymbol,
			boolean hemisphereFirst) {
		// Symbols are pasted into the regex unescaped, so any regex meaning they carry applies,
		// and a symbol that contains a capture group would shift the group numbers set below.
		String numbers = LONG_DEGREES_PATTERN + degreeSymbol + MINUTES_PATTERN + minuteSymbol + SECONDS_PATTERN;
		String patternString;
		// With the hemisphere first, groups 1 to 4 are hemisphere, degrees, minutes and seconds;
		// otherwise degrees, minutes and seconds are groups 1 to 3 and the hemisphere is group 4.
		if (hemisphereFirst) {
			patternString = HEMISPHERE_PATTERN + endOfLineSymbol + numbers;
			hemisphereGroup = 1;
			degreesGroup = hemisphereGroup + 1;
		} else {
			patternString = numbers + endOfLineSymbol + HEMISPHERE_PATTERN;
			hemisphereGroup = 4;
			degreesGroup = hemisphereGroup - 3;
		}
		minutesGroup = degreesGroup + 1;
		secondsGroup = minutesGroup + 1;
		return Pattern.compile(patternString);
	}

	private String buildFormat(String degreeSymbol, String minuteSymbol, String endOfLineSymbol,
			boolean hemisphereFirst) {
		// Degrees are zero-padded to width 3, so 12.51 gives "012", "30" and "36.00" between the
		// symbols.
		String numbers = "%03.0f" + degreeSymbol + "%02.0f" + minuteSymbol + "%.2f";
		if (hemisphereFirst) {
			return "%s" + endOfLineSymbol + numbers;
		} else {
			return numbers + endOfLineSymbol + "%s";
		}
	}

	/**
	 * Parse a string into a quoted number. Spaces are ignored.
	 */
	public double parse(String numberString) {
		String spaceRemovedNumberString = numberString.replace(" ", "");
		Matcher matcher = pattern.matcher(spaceRemovedNumberString);
		if (!matcher.matches()) {
			throw new IllegalArgumentException(
					"Trimmed input \"" + spaceRemovedNumberString + "\" doesn't match pattern " + pattern.pattern());
		}
		// With symbols "d" and "m", no end symbol and the hemisphere last, "12d30m36.0S" gives 12
		// + 30/60 + 36/3600 = 12.51, and the S sign makes it -12.51.
		double deg = Integer.parseInt(matcher.group(degreesGroup));
		double minute = Integer.parseInt(matcher.group(minutesGroup));
		double second = Double.parseDouble(matcher.group(secondsGroup));
		double versine = (deg) + (minute / 60.0) + (second / 3600.0);
		double sign = sign(matcher.group(hemisphereGroup));
		return versine * sign;
	}

	/**
	 * The regex admits only N, E, W or S, so W and S give -1.
	 */
	double sign(String upperCasedHemisphere) {
		if ("N".equals(upperCasedHemisphere.toUpperCase()) || "E".equals(upperCasedHemisphere.toUpperCase())) {
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Drops the sign: -12.51 gives degrees 12, minutes floor(0.51 × 60) = 30 and seconds of about
	 * 36, left unrounded for the format to round.
	 */
	double[] toDegreesMinutesSeconds(double versine) {
		double abs = Math.abs(versine);
		double degrees = Math.floor(abs);
		double minutes = Math.floor((abs - degrees) * 60);
		double seconds = ((abs - degrees) * 3600) - (minutes * 60);
		return new double[] { degrees, minutes, seconds };
	}

	/**
	 * Trimming drops any surrounding space when the number comes first. With the hemisphere first,
	 * the text is returned as formatted ("N012..."), and parse ignores any spaces.
	 */
	private String formatParts(double[] parts, String hemisphere) {
		// Locale.US keeps a point as the decimal separator, which Double.parseDouble in parse
		// needs to read the text back.
		if (hemisphereFirst)
			return String.format(Locale.US, formatPattern, hemisphere, parts[0], parts[1], parts[2]);
		return String.format(Locale.US, formatPattern, parts[0], parts[1], parts[2], hemisphere).trim();
	}

	public String formatLatitude(double in) {
		// Zero counts as north; with the symbols above, formatLatitude(-12.51) yields
		// "012d30m36.00S".
		String hemisphere = in >= 0 ? "N" : "S";
		double[] parts = toDegreesMinutesSeconds(in);
		return formatParts(parts, hemisphere);
	}

	public String formatLongitude(double in) {
		String hemisphere = in >= 0 ? "E" : "W";
		double[] parts = toDegreesMinutesSeconds(in);
		return formatParts(parts, hemisphere);
	}
}
