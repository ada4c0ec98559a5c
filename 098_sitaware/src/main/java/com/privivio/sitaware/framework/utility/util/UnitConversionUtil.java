package com.privivio.sitaware.framework.utility.util;

/**
 * This class provides methods for conversion of units.
 */
public class UnitConversionUtil {

    /**
     * 6400 mils per 360 degrees, so 90 degrees is 1600 mils.
     */
    private static final double MILS_IN_CIRCLE = 6400;
    private static final double DEGREES_IN_CIRCLE = 360;
    private static final double METER_TO_FEET_RATIO = 3.280839895;
    private static final double YARD_TO_METER_RATIO = 0.9144;
    private static final double METERS_PER_NM = 1852.0d;
    private static final double KMH_TO_MPH_RATIO = 0.621371;
    private static final double MPH_TO_KMH_RATIO = 1.609344;
    private static final double MS_TO_KMH_RATIO = 3.6;
    /**
     * This is a rounded reciprocal of 3.6, so round trips drift: 100 km/h gives 27.7778 m/s, which
     * gives 100.00008 km/h.
     */
    private static final double KMH_TO_MS_RATIO = 0.277778;
    private static final double KNOTS_TO_KMH_RATIO = 1.852;
    /**
     * A rounded reciprocal of 1.852, so knots-to-km/h round trips are inexact.
     */
    private static final double KMH_TO_KNOTS_RATIO = 0.539957;
    private static final double FTS_TO_KMH_RATIO = 1.09728;
    /**
     * A rounded reciprocal of 1.09728.
     */
    private static final double KMH_TO_FTS_RATIO = 0.911344;

    /**
     * Converts yards to meters.
     *
     * @param yards the amount (number) of yards, which have to be converted to meters
     * @return the amount (number) of meters
     */
    public static double yardsToMeters(double yards) {
        return yards * YARD_TO_METER_RATIO;
    }

    /**
     * Converts meters to feet.
     *
     * @param meters the amount (number) of meters, which have to be converted to feet
     * @return the amount (number) of feet
     */
    public static double metersToFeet(double meters) {
        return meters * METER_TO_FEET_RATIO;
    }

    /**
     * Converts meters to nautical miles.
     *
     * @param meters the amount (number) of meters, which have to be converted to nm
     * @return the amount (number) of nm
     */
    public static double metersToNm(double meters) {
        return meters / METERS_PER_NM;
    }

    /**
     * Converts feet to meters.
     *
     * @param feet the amount (number) of feet, which have to be converted to meters
     * @return the amount (number) of meters
     */
    public static double feetToMeters(double feet) {
        return feet / METER_TO_FEET_RATIO;
    }

    /**
     * Converts degrees to string representation of mils.
     *
     * @param d the angle size in degrees
     * @return string representation of the angle size in mils
     */
    public static String degreesToMilsString(double d) {
        // Rounds to a whole number and zero-pads to four digits. For example, 45 degrees gives
        // "0800", and 359.99 degrees gives 6399.82, which prints as "6400".
        return String.format("%04.0f", degreesToMils(d));
    }

    /**
     * Converts degrees to mils.
     *
     * @param degrees value in degrees to convert to mils
     * @return degrees converted to mils
     */
    public static double degreesToMils(double degrees) {
        // 0 maps to 0 and 360 to 6400. Negative angles wrap, so -90 becomes 270 and then 4800.
        double normalized = (degrees == DEGREES_IN_CIRCLE) ? degrees : normalizeDegrees(degrees);

        return normalizeMils(normalized * MILS_IN_CIRCLE / DEGREES_IN_CIRCLE);
    }

    /**
     * Converts degrees to radians.
     *
     * @param degrees value in degrees to convert to radians
     * @return degrees converted to radians
     */
    public static double degreesToRadians(double degrees) {
        return degrees * (Math.PI / 180);
    }

    /**
     * Converts radians to degrees.
     *
     * @param radians value in radians to convert to degrees
     * @return radians converted to degrees
     */
    public static double radiansToDegrees(double radians) {
        return radians / (Math.PI / 180);
    }

    /**
     * Converts mils to degrees.
     *
     * @param mils value in mils to convert to degrees
     * @return mils converted to degrees
     */
    public static double milsToDegrees(double mils) {
        // 6400 gives 360, 0 gives 0, and -1600 wraps to 4800 and then gives 270.
        return normalizeDegrees((normalizeMils(mils) / MILS_IN_CIRCLE) * DEGREES_IN_CIRCLE);
    }

    /**
     * @param degrees unnormalized
     * @return 0.0 for an input of 0.0, otherwise degrees greater than 0.0 and up to DEGREES_IN_CIRCLE (inclusive)
     */
    public static double normalizeDegrees(double degrees) {
        return wrapFromZeroToMaxBothInclusive(degrees, DEGREES_IN_CIRCLE);
    }
 
    /**
     * @param degrees unnormalized
     * @return degrees between 0.0 (inclusive) and DEGREES_IN_CIRCLE (exclusive)
     */
    public static double normalizeDegreesExclusive360(double degrees) {
    	return normalizeFromZeroInclusiveToMaxExclusive(degrees, DEGREES_IN_CIRCLE);
    }

    /**
     * @param mils unnormalized
     * @return 0.0 for an input of 0.0, otherwise mils greater than 0.0 and up to MILS_IN_CIRCLE (inclusive)
     */
    public static double normalizeMils(double mils) {
    	return wrapFromZeroToMaxBothInclusive(mils, MILS_IN_CIRCLE);
    }

    /**
     * @param value unnormalized
     * @param maxValue the maximum (inclusive) value
     * @return 0 for a value of 0, otherwise a value greater than 0 and up to maxValue (inclusive)
     */
    public static double wrapFromZeroToMaxBothInclusive(double value, double maxValue) {
        // Java's % keeps the dividend's sign: -90 % 360 is -90, which becomes 270. 720 % 360 is 0,
        // which becomes 360, so only an input of exactly 0 returns 0.
        double remainder = value % maxValue;
        
        if (value == 0) {
        	// Ensure that a positive 0 is returned
        	return 0;
        }
        
        // The <= also catches the zero remainder of nonzero multiples; -360 yields -0.0, which
        // becomes 360.
        if (remainder <= 0) {
            return maxValue + remainder;
         }

        return remainder;
    }

    /**
     * @param value unnormalized
     * @param maxValue the maximum (exclusive) value
     * @return value between 0 (inclusive) and maxValue (exclusive)
     */
	private static double normalizeFromZeroInclusiveToMaxExclusive(double value, double maxValue) {
        double remainder = value % maxValue;
          
        // A tiny negative value can round up to maxValue here. For example, 360 + (-1e-20) is
        // 360.0, which the min call clamps to the largest double below 360.
        if(remainder < 0) {
            double normalizedValue = maxValue + remainder;
            
            // Ensure that a returned value could never be maxValue due to rounding.
            return Math.min(normalizedValue,  Math.nextAfter(maxValue, maxValue-1));
        }
        
        return remainder;
	}

    /**
     * Converts kilometers per hour to miles per hour.
     *
     * @param kmh - kilometers per hour to be converted
     * @return the kilometers per hour parameter value converted to miles per hour
     */
    public static double kmhToMph(double kmh) {
        return kmh * KMH_TO_MPH_RATIO;
    }

    /**
     * Converts miles per hour to kilometers per hour.
     *
     * @param mph - miles per hour to be converted
     * @return the miles per hour parameter value converted to kilometers per hour
     */
    public static double mphToKmh(double mph) {
        return mph * MPH_TO_KMH_RATIO;
    }

    /**
     * Converts meters per second to kilometers per hour.
     *
     * @param metersPrSecond - meters per second to be converted
     * @return the meters per second parameter value converted to kilometers per hour
     */
    public static double msToKmh(double metersPrSecond) {
        return metersPrSecond * MS_TO_KMH_RATIO;
    }

    /**
     * Converts kilometers per hour to meters per second.
     *
     * @param kmh - kilometers per hour to be converted
     * @return the kilometers per hour parameter value converted to meters per second
     */
    public static double kmhToMs(double kmh) {
        return kmh * KMH_TO_MS_RATIO;
    }

    /**
     * Converts knots to kilometers per hour.
     *
     * @param knots - knots to be converted
     * @return the knots parameter value converted to kilometers per hour
     */
    public static double knotsToKmh(double knots) {
        return knots * KNOTS_TO_KMH_RATIO;
    }

    /**
     * Converts kilometers per hour to knots.
     *
     * @param kmh - kilometers per hour to be converted
     * @return the kilometers per hour parameter value converted to knots
     */
    public static double kmhToKnots(double kmh) {
        return kmh * KMH_TO_KNOTS_RATIO;
    }

    /**
     * Converts feets per second to kilometers per hour.
     *
     * @param fts - feets per second to be converted
     * @return the feets per second parameter value converted to kilometers per hour
     */
    public static double ftsToKmh(double fts) {
        return fts * FTS_TO_KMH_RATIO;
    }

    /**
     * Converts kilometers per hour to feets per second.
     *
     * @param kmh - kilometers per hour to be converted
     * @return the kilometers per hour parameter value converted to feets per second
     */
    public static double kmhToFts(double kmh) {
        return kmh * KMH_TO_FTS_RATIO;
    }
}
