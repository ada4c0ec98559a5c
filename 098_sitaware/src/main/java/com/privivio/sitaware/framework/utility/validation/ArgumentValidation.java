package com.privivio.sitaware.framework.utility.validation;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static methods for commonly used assertions
 */
public class ArgumentValidation {

	private static final Pattern MULTICAST_GROUP_PATTERN = Pattern
			.compile("^2(?:2[4-9]|3\\d)(?:\\.(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d?|0)){3}$");
    private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("^((2([0-4][0-9]|5[0-5])|10[0-9]|1?[1-9][0-9]?|0)\\.){3}(2([0-4][0-9]|5[0-5])|10[0-9]|1?[1-9][0-9]?|0)$");
    /**
     * One label: runs of ASCII letters and digits joined by single hyphens, so a leading, trailing
     * or doubled hyphen never matches. It is used with matches(), so the whole label must fit.
     */
    private static final Pattern HOSTNAME_LABEL_PATTERN = Pattern.compile("^([a-z]|[A-Z]|[0-9])+(-([a-z]|[A-Z]|[0-9])+)*");
	/**
	 * Limits on the whole name, dots included, and on each dot-separated label.
	 */
	private static final int HOSTNAME_MAX_LENGTH = 253;
    private static final int HOSTNAME_LABEL_MAX_LENGTH = 63;

    private ArgumentValidation() {
    }

    /**
     * Asserts that a value is within the specified interval
     * @param val a value
     * @param min interval min
     * @param max interval max
     * @throws java.lang.IllegalArgumentException if value is outside of the interval or the interval is not valid
     */
    public static void assertValidInInterval(String argName, double val, double min, double max) {
        // Both bounds are inclusive. A NaN val compares false on both sides and so passes.
        if (val < min || max < val) {
            throw new IllegalArgumentException(argName + " is not in the interval of [" + min + "," + max + "]. Passed val: " + val);
        }
    }

    /**
     * Asserts that two integers are equal
     * @param val the integer to assert
     * @param expectedVal the value expected
     * @throws java.lang.IllegalArgumentException if integers are not equal
     */
    public static void assertEquals(String argName, int val, int expectedVal) {
        if (val != expectedVal) {
            throw new IllegalArgumentException(argName + " is not equal to " + expectedVal +". Passed value: " + val);
        }
    }

    /**
     * Asserts that a certain value is not infinite or NaN.
     * @param val Value to check
     * @throws java.lang.IllegalArgumentException if value is infinite or NaN
     */
    public static void assertIsNumber(String argName, double val) {
        if (Double.isInfinite(val) || Double.isNaN(val)) {
            throw new IllegalArgumentException(argName + " is not a number");
        }
    }

    /**
     * Asserts that a value is within the specified interval or null
     * @param val a value
     * @param min interval min
     * @param max interval max
     * @throws java.lang.IllegalArgumentException if value is outside of the interval or the interval is not valid
     */
    public static void assertValidInIntervalAllowNull(String argName, Integer val, double min, double max) {
        if (val == null) {
            return;
        }

        // The Integer is unboxed and widened to double for the comparison; both bounds are
        // inclusive.
        if (val < min || max < val) {
            throw new IllegalArgumentException(argName + " is not in the interval of [" + min + "," + max + "]. Passed latitude: " + val);
        }
    }

    /**
     * Asserts that a latitude is valid
     * @param latitude latitude in degree
     * @throws java.lang.IllegalArgumentException if latitude is not in the valid interval
     */
    public static void assertValidLatitude(String argName, double latitude) {
        // Inclusive on both ends. NaN passes, since both comparisons are false.
        if (latitude < -90 || latitude > 90) {
            throw new IllegalArgumentException(argName + " is not a valid latitude. Latitude must be between -90 and 90. Passed latitude: " + latitude);
        }
    }
    
    /**
     * Asserts that a longitude is valid
     * @param longitude longitude in degree
     * @throws java.lang.IllegalArgumentException if longitude is not in the valid interval
     */
    public static void assertValidLongitude(String argName, double longitude) {
        if (longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException(argName + " is not a valid longitude. Longitude must be between -180 and 180. Passed longitude: " + longitude);
        }
    }

    /**
     * Asserts that an object (or a list of objects) has a non null value.
     * @param obj the object (or list of objects separated by commas) to assert
     * @throws java.lang.IllegalArgumentException if the object (or any of the listed objects) is null
     */
    public static void assertNotNull(String argName, Object... obj) throws IllegalArgumentException {
        // Only reached when a null array itself is passed. A single null argument arrives as a
        // one-element array and is caught by the loop. With no objects at all, nothing is thrown.
        if (obj == null) {
            throw new IllegalArgumentException(argName + " cannot be null");
        }

        for (Object i : obj) {
            if (i == null) {
                throw new IllegalArgumentException(argName + " cannot be null");
            }
        }
    }
    
    /**
     * Asserts that an integer is a positive number or 0.
     * @param num the number to assert
     * @throws java.lang.IllegalArgumentException if the integer is negative
     */
    public static void assertNonNegative(String argName, long num) {
        if (num < 0) {
            throw new IllegalArgumentException(argName + " must be >= 0");            
        }
    }

    /**
     * Asserts that an integer is null or a positive number or 0.
     * @param num the number to assert
     * @throws java.lang.IllegalArgumentException if the integer is negative
     */
    public static void assertNonNegativeAllowNull(String argName, Integer num) {
        if (num == null) {
            return;
        }

        if (num < 0) {
            throw new IllegalArgumentException(argName + " must be >= 0");
        }
    }

    /**
     * Asserts that an integer is a positive number.
     * @param num the number to assert
     * @throws java.lang.IllegalArgumentException if the integer is negative or 0
     */
    public static void assertPositive(String argName, long num) {
        if (num <= 0) {
            throw new IllegalArgumentException(argName + " must be > 0");            
        }
    }

    /**
     * Asserts that an integer is a positive number.
     * @param num the number to assert
     * @throws java.lang.IllegalArgumentException if the integer is negative or 0
     */
    public static void assertNonZeroOrNegative(String argName, long num) {
        // Same check and message as assertPositive.
        if (num <= 0) {
            throw new IllegalArgumentException(argName + " must be > 0");
        }
    }

    /**
     * Asserts that an integer is larger or equal to {@code min}
     * @param min the min value
     * @param value the value to assert to
     * @throws java.lang.IllegalArgumentException if value is smaller than {@code min}
     */
    public static void assertNotLessThan(String argName, long min, long value) {
        if (value < min) {
            throw new IllegalArgumentException(argName + " must be >= " + min);
        }
    }

    /**
     * Asserts that a collection is not null nor empty
     *
     * @param collection the collection to check
     * @throws java.lang.IllegalArgumentException if the collection is null or empty
     */
    public static void assertNonEmpty(String argName, Collection<?> collection) throws IllegalArgumentException {
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException(argName + " cannot be null or empty");
        }
    }

    /**
     * Asserts that a date is not null and is in the future
     * 
     * @param date the date to be validated
     * @throws IllegalArgumentException if date is not in the future
     */
    public static void assertDateInFuture(String argName, Date date) throws IllegalArgumentException {
        // Compared against the clock at call time. before() is strict, so a date equal to now to
        // the millisecond passes.
        if (date == null || date.before(new Date())) {
            throw new IllegalArgumentException(argName + " must be a date in the future");
        }
    }

    /**
     * Returns at the first non-null argument. Called with no arguments, it throws.
     */
    public static void assertAtLeastOneNotNull(Object... objects) {
        for (Object object : objects) {
            if (object != null) {
                return;
            }
        }
        throw new IllegalArgumentException("At least one of the arguments should be not null");

    }

    /**
     * Asserts that a bearing is in the correct interval
     * @param bearing the bearing in degree
     * @throws java.lang.IllegalArgumentException if bearing is not in the interval of [-360,360]
     */
    public static void assertBearing(String argName, double bearing) {

        // Accepts one full turn in either direction; both ends inclusive.
        if (bearing < -360 || bearing > 360) {
            throw new IllegalArgumentException(argName + " is not a valid bearing. Bearing must be between -360 and 360. Passed bearing: " + bearing);
        }
    }

    /**
     * Asserts that a bearing is in the correct interval
     * @param bearing the bearing in mils
     * @throws java.lang.IllegalArgumentException if bearing is not in the interval of [-1,6399]
     */
    public static void assertBearingInMils(String argName, double bearing) {

        // Both ends inclusive, so -1 and 6399 pass.
        if (bearing < -1 || bearing > 6399) {
            throw new IllegalArgumentException(argName + " is not a valid bearing. Bearing must be between -1 and 6399. Passed bearing: " + bearing);
        }
    }

    /**
     * Ensures that value is inside lowerLimit and upperLimit (both included).
     * @param value the value to check
     * @param argName name used in IllegalArgumentException
     * @throws IllegalArgumentException if value is not valid
     */
    public static void assertIntervalBothInclude(String argName, int lowerLimit, int upperLimit, int value) {
        // Both limits inclusive. If lowerLimit exceeds upperLimit, every value is rejected.
        if (value < lowerLimit || value > upperLimit) {
            throw new IllegalArgumentException(argName + " is not valid. Must be between '" +
                    lowerLimit + "' and '" +  upperLimit + "' (both included). Passed value: " + value);
        }
    }

    /**
     * Asserts that a collection is not null nor empty
     *
     * @param arg The collection that is tested
     * @param argName Name of the argument, included in the exception
     */
    public static void assertNotNullOrEmpty(String argName, Collection<?> arg) {
        // The null check comes first so isEmpty() is never called on null.
        ArgumentValidation.assertNotNull(argName, arg);
        if (arg.isEmpty()) {
            throw new IllegalArgumentException(argName + " may not be an empty.");
        }
    }

    /**
     * Asserts that a string represents a non-empty value
     */
    public static void assertNotNullOrEmpty(String argName, String arg) {
        ArgumentValidation.assertNotNull(argName, arg);
        if (arg.isEmpty()) {
            throw new IllegalArgumentException(argName + " may not be an empty String.");
        }
    }

    /**
     * Asserts that a string does not represent an empty or blank value
     */
    public static void assertNotNullEmptyOrBlank(String argName, String arg) {
        ArgumentValidation.assertNotNullOrEmpty(argName, arg);
        // trim() strips every char up to and including space, so "  \t" passes the empty check but
        // is rejected here.
        if (arg.trim().isEmpty()) {
            throw new IllegalArgumentException(argName + " may not be a blank String.");
        }
    }

    /**
     * Asserts that a string is a legal UUID string representation
     */
    public static void assertUuid(String argName, String arg) {
        // Null, empty and blank input each get their own message before parsing.
        assertNotNullEmptyOrBlank(argName, arg);

        try {
            UUID.fromString(arg);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(argName + " is not a valid UUID string: " + arg);
        }
    }

    /**
     * Asserts that a string is a multicast IP address
     */
    public static void assertMulticastGroup(String argName, String arg) {
        ArgumentValidation.assertNotNull(argName, arg);
        // The trim is only for the emptiness check. The pattern sees the untrimmed string, so
        // surrounding whitespace fails the match.
        if (arg.trim().isEmpty()) {
            throw new IllegalArgumentException(argName + " is empty");
        }

        Matcher matcher = MULTICAST_GROUP_PATTERN.matcher(arg);

        if (!matcher.matches()) {
            throw new IllegalArgumentException(argName + " is not a legal multicast group: " + arg);
        }
    }

    /**
     * Asserts that a string is a non null ip in IPV4
     */
    public static void assertIpAddress(String argName, String arg) {
        ArgumentValidation.assertNotNull(argName, arg);
        if (arg.trim().isEmpty()) {
            throw new IllegalArgumentException(argName + " is empty");
        }

        Matcher matcher = IP_ADDRESS_PATTERN.matcher(arg);

        if (!matcher.matches()) {
            throw new IllegalArgumentException(argName + " is not a legal ip address: " + arg);
        }
    }

	/**
	 * Checks if the argument is a valid hostname
	 * @param argName name of the parameter for which the value is checked
	 * @param arg the value to check
	 */
	public static void assertHostname(String argName, String arg) {
		ArgumentValidation.assertNotNull(argName, arg);
		// Length is taken untrimmed and counts the dots; 1 to 253 characters are allowed.
		if (arg.isEmpty() || arg.length() > HOSTNAME_MAX_LENGTH) {
			throw new IllegalArgumentException(argName + " should have between 1 and "+HOSTNAME_MAX_LENGTH+" characters.");
		}
		 // The -1 limit keeps trailing empty strings, so "host." or "a..b" yields an empty label
		 // and fails the length check below.
		 var labels = arg.split("\\.", -1);
		 for (var l : labels) {
			 if (l.length() < 1 || l.length() > HOSTNAME_LABEL_MAX_LENGTH) {
                 throw new IllegalArgumentException(argName + " should have all the hostname labels between 1 and "+HOSTNAME_LABEL_MAX_LENGTH+" characters.");
			 }
			 Matcher matcher = HOSTNAME_LABEL_PATTERN.matcher(l);

			 if (!matcher.matches()) {
				 throw new IllegalArgumentException(argName + " is not a legal hostname: " + arg);
			 }
		 }
	}

    /**
     * Asserts that a string is a valid hostname OR an ip
     */
    public static void assertIpOrHostname(String argName, String arg) {
        try {
            assertIpAddress(argName, arg);
        } catch (IllegalArgumentException e) {
            try {
                assertHostname(argName, arg);
            } catch (IllegalArgumentException e1) {
                // Both underlying messages are replaced by one combined message.
                throw new IllegalArgumentException(argName + " is not a legal hostname nor an IP: " + arg);
            }
        }
    }

    /**
     * Asserts that a string is not 'localhost' or '127.0.0.1'
     * <p>
     * The address is communicated to remote nodes as the address to reach this node, so it may not be localhost.
     */
    public static void assertNotLocalhostAddress(String argName, String arg) {
        assertNotNull(argName, arg);

        if (arg.equalsIgnoreCase("localhost") || arg.equals("127.0.0.1")) {
            throw new IllegalArgumentException(argName + " may not be configured as localhost, as it is communicated "
                    + "to remote nodes as the address to reach this node." + arg);
        }
    }

    /**
     * Asserts that the given value is a legal InetAddress or hostname
     */
    public static void assertInetAddress(String argName, String arg) {
        assertNotNull(argName, arg);

        try {
            assertIpAddress(argName, arg);
        } catch (IllegalArgumentException e) {
            // The hostname exception propagates with its own message, not a combined one.
            assertHostname(argName, arg);
        }
    }

    /**
     * Port 0 is rejected; both ends inclusive.
     */
    public static void assertValidPort(String argName, int port) {
        if (port < 1 || port > 65535) {
            throw new IllegalArgumentException(argName + " is not a valid port. Port values must be in the range " +
                    "[1 - 65535]: " + port);
        }
    }

    /**
     * Single-object form without varargs, so an array argument is checked as one object and its
     * elements are not inspected.
     */
    public static void assertObjectNotNull(String argName, Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException(argName + " cannot be null");
        }
    }
}
