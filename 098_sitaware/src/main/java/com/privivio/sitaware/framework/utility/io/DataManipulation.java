package com.privivio.sitaware.framework.utility.io;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Class contains methods for manipulating binary data, such as converting from geographical
 * points to their binary counterparts and vice versa. The class is configurable such that
 * it can support different resolutions (in meters for latitude and longitude and milliseconds
 * for time).
 * 
 */
public class DataManipulation {

    /**
     * The used precision of this conversion instance.
     */
    public final double latLongResolutionInMeters;
    
    /**
     * The bit precision used for longitude and latitude values.
     */
    public final int bitsRequiredForLatitude, bitsRequiredForLongitude;

    /**
     * The longitude and latitude precision in degrees for this conversion instance
     * (i.e. the value represented by the bit precision spanned across the whole earths
     * circumference of 360 degrees - use this when the orthodromic distance between longitude
     * and latitudes is not important).
     */
    public final double latLongResolutionInDegrees;

    /**
     * The time precision used for this conversion instance in milliseconds
     */
    public final int timeResolutionMs;

    /**
     * The time when slots with 0 have been assigned in time
     */
    public final long timeOffset;
    
    /**
     * The bit precision used for the time. 
     */
    public final int bitsRequiredForTime; 

    /**
     * The latest possible point in time this conversion instance can represent in milliseconds, based on the given timeOffset and bitsRequiredForTime.
     */
    public final long latestSupportedPointInTime;
    
    /**
     * The first representable time, always equal to timeOffset, since slot 0 maps to the offset
     * and slots are unsigned.
     */
    public final long earliestSupportedPointInTime;
    
    /**
     * The minimum number of days the conversion should be valid.
     */
    public final int minTimeSpanToSupportInDays;
    /**
     * The date format used for logging and exception texts
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat();
    
    /**
     * The earth circumference in meters (40076km ~ 40076000)
     */
    public static final int earthCircumferenceInMeters = 40076000;

    /**
     * The number of degrees around the earth (360).
     */
    public static final double degreesAroundTheEarth = 360;

    /**
     * Latitude scope in degrees (-90 to 90)
     */
    public static final double latitudeDegreeScope = 180;
    /**
     * Longitude scope in degrees (-180 to 180)
     */
    public static final double longitudeDegreeScope = 360;
    
    /** A number of hours in a day (24) */
    private static final int hoursInDay = 24;
    /** A number of minutes in an hour (60) */
    private static final int minutesInHour = 60;
    /** A number of seconds in a minute (60) */
    private static final int secondsInMinute = 60;
    
    /** The number of milliseconds in a seconds. */
    private static final int msInSecond = 1000;
    /**
     * The number of longitude and latitude fractions that exists in one earth circle 
     */
    public final int earthFractions;
    
    /**
     * The default instance of this class based on precision of 1 meter precision and 1 second time precision, 
     * spanning 15 years,in the UTC time zone
     */
    private static final DataManipulation defaultInstance = new DataManipulation(1.0, 1000);
    
    /**
     * Constructor which initialises this conversion instance based on the given preferred latitude and longitude precision,
     * the time slot resolution, the offset in time for when slots with 0 have been assigned and the span of days the instance should consider in its bit requirement. 
     * Quickly summarised, the constructor will ensure that all the required fields are correctly initialised and will calculate the required bits needed to 
     * represent latitudes, longitudes and time segments, based on the given arguments combined with their respective scopes (earthCircumferenceInMeters, 360 degrees, latitude's 180 and time's value derived from the arguments).
     * 
     * @param latLongPrecisionInMeters The desired precision, in meters, which is used in the conversion calculations, eg. 1.0 (meaning that latitude and longitude calculations will require enough bit to cover a precision of 1 meter)
     * @param timeResolutionMs The desired time slot precision, in milliseconds, which is used in the conversion calculations, eg. 1000 (meaning each time slot represents 1000 ms)
     * @param timeOffset The time, in milliseconds, which the first time slot can represent
     * @param minTimeSpanToSupportInDays The number of days the conversion algorithm should support, eg. 1095 (meaning it will aim for a minimum of 3 years of messages)
     */
    public DataManipulation(double latLongPrecisionInMeters, int timeResolutionMs, long timeOffset, int minTimeSpanToSupportInDays) {
        
        latLongResolutionInMeters = latLongPrecisionInMeters;
        this.timeResolutionMs = timeResolutionMs;
        this.timeOffset = timeOffset;
        this.earliestSupportedPointInTime = timeOffset;
        this.minTimeSpanToSupportInDays = minTimeSpanToSupportInDays;
        
        
        // Initialise the number of fractions in a circle using earth equator, 
        // and no compensation for this being actually an elipse
        this.earthFractions = (int) Math.ceil(earthCircumferenceInMeters / latLongPrecisionInMeters);
        // The time bits must be known before latestSupportedPointInTime below, which is derived
        // from them. Default: 86,400,000 ms per day * 5475 days / 1000 ms = 473,040,000 slots,
        // which fit under 2^29 = 536,870,912.
        bitsRequiredForTime = calculateBitsRequiredForTimeSpan(this.timeResolutionMs, this.minTimeSpanToSupportInDays);
        // Use the bits required for the time span to calculate the latest representable point in time
        latestSupportedPointInTime = calculateLatestSupportedPointInTime(bitsRequiredForTime, this.timeResolutionMs, this.timeOffset);
        
        // Calculate the longitude and latitude resolution in degrees (via km/km ratio)
        this.latLongResolutionInDegrees = calculateReducedPrecisionInDegrees(latLongResolutionInMeters);
        // Note that we need 1 more bit for latitude (in order to represent negative latitudes, i.e. south of equator) than for longitude which only considers and east/west scope
        this.bitsRequiredForLatitude = calculateBitsRequiredForDegreeScope(latitudeDegreeScope, earthFractions);
        // At 1 m precision earthFractions is ceil(40,076,000 / 1.0) = 40,076,000, and the
        // longitude bits are sized for that many slots.
        this.bitsRequiredForLongitude = calculateBitsRequiredForDegreeScope(longitudeDegreeScope, earthFractions);
    }

    /**
     * Constructor which initialises this conversion instance based on the given precision and time resolution, assumed UTC time zone. 
     * The offset in time used for this instance is set to 1 Jan 2011 (0:00:00, UTC) and is set to support a time span of 15 years.
     * 
     * @param latLongPrecisionInMeters The desired precision, in meters, which is used in the conversion calculations, eg. 1.0 (meaning that latitude and longitude calculations will require enough bits to cover a precision of 1 meter)
     * @param timeResolutionMs The desired time slot precision, in milliseonds, which is used in the conversion calculations, eg. 1000 (meaning each time slot represents 1000 ms)
     */
    public DataManipulation(double latLongPrecisionInMeters, int timeResolutionMs) {
        // 365 * 15 = 5475 days, with no leap days counted. The latest supported time is taken from
        // the whole bit width, not from this day count.
        this(latLongPrecisionInMeters, timeResolutionMs, getJan2011Utc(), 365 * 15);
    }
    
    /**
     * Initialises and get the time, in milliseconds, which corresponds to at 1 Jan 2011 (0:00:00, UTC)
     * 
     * @return 1 Jan 2011 (0:00:00, UTC) in milliseconds
     */
    private static long getJan2011Utc() {
        GregorianCalendar jan2011 = new GregorianCalendar(2011, 0, 1, 0, 0, 0);
        // Months are zero-based in GregorianCalendar, so 0 is January. The constructor only stores
        // the fields, and they become milliseconds at getTimeInMillis, after the zone is switched.
        // The result is therefore midnight UTC, not local midnight, so keep setTimeZone before the
        // time is read.
        jan2011.setTimeZone(TimeZone.getTimeZone("UTC"));
        return jan2011.getTimeInMillis();
    }
    
    /**
     * Initialises and get the time, in milliseconds, which corresponds to 1 Jan 2020 (0:00:00, UTC)
     *  
     * @return  1 Jan 2020 (0:00:00, UTC) in milliseconds
     */
    public static long getJan2020Utc() {
    	GregorianCalendar calendar = new GregorianCalendar(2020, 0, 1, 0, 0, 0);
        // Same construction as getJan2011Utc: month 0 is January, and the zone must be set before
        // the time is read.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        return calendar.getTimeInMillis();
    }
    
    /**
     * Gets the default instance based on 1 meter precision and 1 second time resolution, 
     * offset to 1 Jan 2011 (0:00:00, UTC) and spanning 15 years
     */
    public static DataManipulation getDefault() {
        // The same object is returned on every call; it is built once when the class is loaded.
        return defaultInstance;
    }
    
    /**
     * Calculates the number of bit that are needed to represent the given number of time segments. I.e. the number of bits to uniquely represent each timeslot
     * 
     * @param resolutionInMs The number of milliseconds represented by a time slot 
     * @param timeSpanInDays The number of days that the used should be able to represent
     * 
     * @return The minimum number of bit needed for representing any of the time slot in the timespan which spans timeSpanInDays, with the given precision which maps on slot to resolutionInMs of milliseconds
     */
    private static int calculateBitsRequiredForTimeSpan(int resolutionInMs, int timeSpanInDays) {
        // Ms in day * number of days = number of ms to represent
        long timeSpanInMs = hoursInDay * minutesInHour * secondsInMinute * msInSecond * (long) timeSpanInDays;
        // Calculate fractionSlots from given resolution
        long timeFractions = (long) Math.ceil((double) timeSpanInMs / resolutionInMs);
        
        // Get the number of bits needed to represent the time fractions
        return BitArray.getMinBitsRequiredToRepresentNumber(timeFractions, false);
    }
    
    /**
     * Calculates the resolution, in degrees, which equals precisionInMeters. I.e. how many degrees are needed to travel, at most, precisionInMeters meters
     * 
     * The process in degrees is; 360 * (desired precision / earth circumference) -> the resolution required for the given precision in degrees
     *
     * @param precisionInMeters The desired precision in meters
     * 
     * @return The resolution, in degrees, which is at most precisionInMeter meters. Calculated using earth circumference
     */
    private static double calculateReducedPrecisionInDegrees(double precisionInMeters) {
    	// Get the share of the earth circumference that the precision covers
    	double precisionFraction = (precisionInMeters / earthCircumferenceInMeters);
    	
        // At 1 m: 360 * (1 / 40,076,000) is about 0.00000898 degrees per slot.
        return degreesAroundTheEarth * precisionFraction; 
    }
    
    /**
     * Calculates how many bits are needed to represent a specified degree scope
     * 
     * @param degreeScope The degree scope to represent (i.e. longitudeDegreeScope or latitudeDegreeScope)
     * @param earthFractions The number of slots a full circle is divided into
     * 
     * @return The required bits to represent a specified degree scope
     */
    private static int calculateBitsRequiredForDegreeScope(double degreeScope, int earthFractions) {
        // First find out how many fractions this degreeScope needs to represent for the given scope
        int fractionsToRepresent = (int) Math.ceil(earthFractions * (degreesAroundTheEarth / degreeScope));
        // Return the required number of bits required for the fractions (format does not have a sign bit)
        return BitArray.getMinBitsRequiredToRepresentNumber(fractionsToRepresent, false);
    }
    
    
    /**
     * Calculates the maximum point in time that is representable by the given bit precision and the offset in time and the resolution per time segment
     * 
     * Think of it as each segment represents ms in the corresponding point in time
     * 
     * @param bitsRequired The number of bits that are available for representing the time sections
     * @param resolutionInMs The time segment resolution in milliseconds
     * @param offsetTimeInMs The first point in time, in milliseconds, that is represented by bit slot (00000000)
     * 
     * @return The maximum time, in milliseconds, that is representable by the available number of bits, taking the offset and resolution into consideration
     */
    private static long calculateLatestSupportedPointInTime(int bitsRequired, int resolutionInMs, long offsetTimeInMs) {
        // Get the maximum number of time segments, based on the bits available (unsigned)
        long timeSegments = ((long) Math.pow(2, bitsRequired) - 1L);
        // See how many ms we can add, per segment, based on there resolution
        long msToAdd = timeSegments * resolutionInMs;
        // Add the offset in time. 
        return offsetTimeInMs + msToAdd;
    }

    /**
     * Gets the number of fractions in the scope of a given unsigned degreeScope. Eg. the number of fractions in the longitude scope of 0 to 360
     * @param unsignedDegreeScope
     * @return The number of fractions in the scope of 0 to unsignedDegreeScope 
     */
    private int getEarthFractionInDegreeScope(double unsignedDegreeScope) {
    	
    	// Rounded up, so a partial slot counts as a whole one. At 1 m, latitude (180) gives
    	// 20,038,000 slots and longitude (360) gives 40,076,000.
    	return (int) Math.ceil(earthFractions * (unsignedDegreeScope / degreesAroundTheEarth));
    }
    
    /**
     * Returns the degree part of degreeScope (represented as a number between 0.0 and 1.0) for the given signed degree (i.e. -90 to 90) and it's scope
     * relative to its format unsignedDegreeScope = 180 for signed -90 to 90 latitudes). 
     * 
     * i.e. in terms of latitude; signedDegree = -90 will return degreePart = 0.0, signedDegree = 0.0 will return degreePart = 0.5 and 
     * signedDegree = 90.0 would return degreePart = 1.0, 
     * relative to the signedDegreeScope -90 to 90 (unsigned degree scope 180). 
     * Longitude degrees represented by longitudeDegreeScope scope -180to 180 (unsigned 360)
     * 
     * @param unsignedDegreeScope
     * @param signedDegree
     * @return The number between 0.0 and 1.0 which is reported to exist in unsignedDegreeScope (I.e. it's position in that scope)
     */
    private double getDegreePartOfDegreeScope(double unsignedDegreeScope, double signedDegree) {
        // Move down to min scope value
        signedDegree += (unsignedDegreeScope / 2);
        
        // Maps -scope/2 to 0.0 and +scope/2 to 1.0. Inputs outside that range give results outside
        // 0.0 to 1.0, so the public callers check the range first.
        return signedDegree / unsignedDegreeScope;
    }
    
    /**
     * Method used to get the number of time fragments that have passed between the given time and this instance's time offset.
     * 
     * @param time
     * @return The number of time fragments since the time offset
     * @throws IllegalArgumentException Exception thrown if the given time is considered out of range, eg. if it is before timeOffset
     */
    public long getTimeSpanSinceOffset(long time) throws IllegalArgumentException{
    	// Same result and same exceptions as getTimeFragmentsFromTime.
    	return getTimeFragmentsFromTime(time);
    }
        
    /**
     * Method returning the number of time slots since the offset represented by the given time
     * 
     * @param time
     * 
     * @return The number of time segments in between the given long and this instance's time offset and resolution.
     * 
     * @throws IllegalArgumentException Exception thrown if the given time is considered out of range, eg. if it is before timeOffset
     */
    public long getTimeFragmentsFromTime(long time) throws IllegalArgumentException {
        
    	// See how much time we have past the offset
    	long diff = time - timeOffset;
    	
        // A time before the offset would give a negative slot count, which the unsigned format
        // cannot hold.
        if (diff < 0) {
            throw new IllegalArgumentException("The given time '" + formatTime(time) + "' was before the configured timeOffset " + formatTime(timeOffset));
        } else if (time > latestSupportedPointInTime) {
            // The upper bound is inclusive: latestSupportedPointInTime itself passes and maps to
            // the highest slot, 2^bitsRequiredForTime - 1.
            throw new IllegalArgumentException("The given time '" + formatTime(time) + "' was after the latest supported point in time, based on timeOffset and bitsRequiredForTimeSinceOffset " + formatTime(latestSupportedPointInTime));
        }
        
        // Checks out, get the time fraction value
        return getTimeFragmentsFromTimeInterval(diff);
    }
    
    /**
     * Converts a time interval to time fragments according to the time resolution
     * 
     * @param interval The interval to convert
     * @return The number of time fragments in timeInterval
     */
    public long getTimeFragmentsFromTimeInterval(long interval) {
        // Integer division truncates, so any time inside a slot maps to its start: 1999 ms at 1000
        // ms resolution gives 1. There is no range check here, and negative intervals truncate
        // toward zero.
        return interval / timeResolutionMs;
    }

    
    /**
     * Description formats a given time using the dateFormat in this DataManipulation instance
     * @param time The time to format
     * @return dateFormat.format(new Date(time))
     */
	private String formatTime(long time) {
		// new SimpleDateFormat() uses the default locale pattern and the default time zone, so
		// these texts show local time, not UTC.
		return dateFormat.format(new Date(time));
	}
    
    /**
     * Used to get the point in time that is represented by the given timeSegment.
     * 
     * @param timeFragments The number of time segments that have past, since this instances time offset
     * 
     * @return The point in time, in milliseconds, that is represented by the given number of timeSegments since the offset and with the current time segment resolution
     */
    public long getTimeFromSecondsSinceOffset(long timeFragments) {
        // The argument is counted in slots of timeResolutionMs; this only delegates.
        return getTimeFromTimeFragments(timeFragments);
    }
    
    /**
     * Get the point in time that is represented by the given time fragments. A time fragment is as much time as one time slot represents
     * 
     * @param timeFragments The number of time fragments since the time offset
     * @return A point in time defined by the time fragment in timeFragments and its offset. This is the absolute time value. 
     */
    public long getTimeFromTimeFragments(long timeFragments) {
    	// Add the time value from the fragment to the offset. 
        return timeOffset + getTimeIntervalFromTimeFragments(timeFragments);
    }
    
    /**
     * Calculates the time interval that is represented by a given time fragment (Of the current resolution)
     * 
     * @param timeFragments The time fragments to convert
     * @return The time interval the time fragments represents.
     */
    public long getTimeIntervalFromTimeFragments(long timeFragments) {
        // No range check, unlike getTimeFragmentsFromTime: 5 fragments at 1000 ms give 5000 ms
        // whatever the bit width allows.
        return timeFragments * timeResolutionMs;
    }
    
    /**
     * Method used to lower the precision of the given time to this conversion instance's resolution.
     * This can be used in order to normalise the precision of retrieved times, so that times within the same
     * time fragment will not be compared as unequal when binary converted 
     * 
     * @param preciseTime The time to adjust precision to.
     * 
     * @return The given preciseTime, lowered to current instances resolution. I.e. one with more precision but not more "accuracy" than can be represented
     * @throws IllegalArgumentException If the given time is out of range
     */
    public long adjustPrecisionOnTime(long preciseTime) {
        // Get the segments that represents the given time, lowered to the current instances requirements
    	long timeFragments = getTimeFragmentsFromTime(preciseTime);
    	// Return the new point in time that is represented by the given time segment
        return getTimeFromTimeFragments(timeFragments);
    }

    /**
     * Checks if the given point in time lies within the range from timeOffset to latestSupportedPointInTime
     * @param preciseTime The point in time to check
     * @return If the given point in time is considered representable.
     */
    public boolean isValidTime(long preciseTime) {
        // Same bounds as getTimeFragmentsFromTime, with both ends inclusive, but it reports false
        // instead of throwing.
        return (preciseTime - timeOffset >= 0) && (preciseTime <= latestSupportedPointInTime);
    }
    
    /**
     * Get the fraction in which the given signed degree is represented, where unsignedDegreeScope
     * is 360 for longitude and 180 for latitude
     * 
     * @param unsignedDegreeScope
     * @param signedDegreeToFind
     * @return The given signedDegreeToFind's fraction of the fractions in the given unsignedDegreeScope (i.e. latitudeValue = 0 would produce latitudeSlots / 2 back)
     */
    private int getFractionFromDegrees(double unsignedDegreeScope, double signedDegreeToFind) {
        // Take the number of fractions in the scope and multiply it, in decimal form, by the 
        // DegreePart of degreeScope the signedDegreeToFind is in
        
        // 1. Get the number of fractions available in the target scope
        int fractions = getEarthFractionInDegreeScope(unsignedDegreeScope);
        // 2. Get the relative degree in terms of target scope
        double partOfDegreeScope = getDegreePartOfDegreeScope(unsignedDegreeScope, signedDegreeToFind);
        // 3. Get the relative share of fractions representing the given degree
        double degreeAsFractions = fractions * partOfDegreeScope;
        // 4. Return it as an integer. At this point, some precision will be lost, as the given degree can be represented by a fraction, such as 33.3 which we round to 33
        return (int) Math.round(degreeAsFractions);
    }
    

    
    /**
     * Gets the degrees of which the given number of fractions are representing, based on the scope in which it exists.
     * Basically the inverse of getFractionFromDegrees(...) Take fraction 1 of 3 and scopes of 180 and 360, we get -30 and -60 respectively. 
     * 
     * @param unsignedDegreeScope The unsigned degree scope of which the latitude or longitude is support, e.g. 180 or 360
     * @param fractions The number of fraction to describe the scope of
     * @return The degrees the given fraction represents in the given scope
     */
    private double getDegreesFromFraction(double unsignedDegreeScope, int fractions) {
        // Get the number of fractions in the given scope
        int fractionsInScope = getEarthFractionInDegreeScope(unsignedDegreeScope);
        // Translate fraction into fraction of the fractionScope..
        double partOfFractionScope = ((double) fractions / (double) fractionsInScope);
        
        // Inverse of getFractionFromDegrees up to its rounding. At 1 m, latitude fraction
        // 10,019,000 of 20,038,000 gives 0.5 and so 0 degrees. A round trip can move a value by up
        // to half a slot.
        return getDegreesFromFactorOfScope(unsignedDegreeScope, partOfFractionScope);
    }
    
    /**
     * Calculates the degrees that partOfFractionScope represents, where scopes of 180 and 0.16666... 
     * gives -60 degrees
     * 
     * @param unsignedDegreeScope The degree scope of the geographical fraction, eg. max 180 degrees and
     * @param partOfFractionScope The fraction part of the geographical scope
     * 
     * @return The degrees in partOfFractionScope, of given fractionScope (I.e. must be a value between 0.0 and 1.0
     */
    private static double getDegreesFromFactorOfScope(double unsignedDegreeScope, double partOfFractionScope) {
         // Undoes getDegreePartOfDegreeScope: scale to 0 to scope, then shift down by half the
         // scope. Example: 180 * 0.1666... = 30, and 30 - 90 gives -60.
         double degreesUnsigned = (partOfFractionScope * unsignedDegreeScope);
         double degrees = degreesUnsigned - (unsignedDegreeScope / 2);
         return degrees;
    }
    
    /**
     * Gets the longitude fraction of the specified value between -180.0 and 180.0
     * 
     * @param longitude The longitude to get fraction for
     * @return The longitude fraction for the specified longitude
     */
    public int getLongitudeFraction(double longitude) {
    	// Both ends pass, so -180 and 180 give different fractions (0 and 40,076,000 at 1 m) for
    	// the same meridian. NaN fails the check and is rejected.
    	if (!isValidLongitude(longitude)) {
    		throw new IllegalArgumentException("Longitude value must be within the range [-180.0 to 180.0]");
    	} else {
    		// Math.round sends exact halves upward. At 1 m, 0 degrees gives 20,038,000.
    		return getFractionFromDegrees(longitudeDegreeScope, longitude);
    	}
    }
    
    /**
     * Gets the latitude fraction of the specified value between -90.0 and 90.0
     * 
     * @param latitude The latitude to get fraction for
     * @return The latitude fraction for the specified latitude
     */
    public int getLatitudeFraction(double latitude) {
    	// At 1 m, -90 gives 0, 0 gives 10,019,000 and 90 gives 20,038,000.
    	if (!isValidLatitude(latitude)) {
    		throw new IllegalArgumentException("Latitude value must be within the range [-90.0 to 90.0]");
    	} else {
    		return getFractionFromDegrees(latitudeDegreeScope, latitude);
    	}
    }
    
    /**
     * Gets the degrees which the given number of latitude fractions represent
     * 
     * @param fraction The amount of fractions to acquire degrees for
     * 
     * @return The degrees which the given fraction represent in latitudeDegreeScope    	
     */
    public double getLatitudeDegreesFromFraction(int fraction) {
    	// The fraction is not range checked; at 1 m, values beyond 20,038,000 give degrees above
    	// 90.
    	return getDegreesFromFraction(latitudeDegreeScope, fraction);
    }
    
    /**
     * Gets the degrees which the given number of longitude fractions represent
     * 
     * @param longitudeFractions The amount of fractions to acquire degrees for
     * 
     * @return The degrees which the given longitudeFractions represent in longitudeDegreeScope
     */
    public double getLongitudeDegreesFromFraction(int longitudeFractions) {
    	// Also unchecked; negative fractions give degrees below -180.
    	return getDegreesFromFraction(longitudeDegreeScope, longitudeFractions);
    }
    
    /**
     * Used to check if a given value represents a valid latitude value, i.e. -90 to 90.
     * Actual values are better determined based on resolution
     * 
     * @param latitude The value to check
     * @return If the given value represents a valid latitude value
     */
    public static boolean isValidLatitude(double latitude) {
        // Comparisons with NaN are false, so NaN is rejected, and so are infinities.
        return Math.abs(latitude) <= 90;
    }
    
    /**
     * Used to check if a given value represents a valid longitude value, i.e. -180 to 180.
     * Actual values are better determined based on resolution
     * 
     * @param longitude The value to check
     * @return If the given value represents a valid longitude value
     */
    public static boolean isValidLongitude(double longitude) {
        // NaN and infinities fail here too.
        return (Math.abs(longitude) <= 180);
    }

    
}
