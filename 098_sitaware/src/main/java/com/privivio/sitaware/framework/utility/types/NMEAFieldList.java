package com.privivio.sitaware.framework.utility.types;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple value holder for the fields contained in an NMEA sentence. 
 * 
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
public class NMEAFieldList {
	
	private List<String> fields = new ArrayList<String>();
	private static final Logger logger = LoggerFactory.getLogger(NMEAFieldList.class);
	
	private final static int HOUR_IN_MILLISECONDS = 3600000; //1000 * 60 * 60

	//Start date of GPS double rollover period
	private final static Calendar GPS_DOUBLE_ROLLOVER_START = createCalendar(
			6, 1, 2080, 0, 0, 0, 1);

	//End date of GPS double rollover period
	private final static Calendar GPS_DOUBLE_ROLLOVER_END = createCalendar(
			16, 8, 2096, 23, 59, 59, 999);

	private final static Calendar GPS_SINGLE_ROLLOVER_END = createCalendar(
			1, 4, 2016, 23, 59, 59, 999);

	private static volatile boolean dateAdjusted = false;
	
	/**
	 * Create a new list of fields.
	 * 
	 * @param fields list of string fields
	 */
	public NMEAFieldList(List<String> fields) {
		// The caller's list is kept, so changes the caller makes to it show up in later parses.
		this.fields = fields;
	}
	
	/**
	 * Parse string from the field list.
	 * 
	 * @param idx index of the sentence field
	 * @param defaultValue value to use if the field is missing
	 * @return the parsed string
	 */
	public String parseString(int idx, String defaultValue) {
		String value = fields.get(idx);
		if (value != null && value.length() > 0) {
			return value;
		}
		return defaultValue;
	}

	/**
	 * The same as {@link #parseString(int, String)}.
	 */
	public String getField(int idx, String defaultValue) {
		return parseString(idx, defaultValue);
	}
	
	/**
	 * Parse integer from the field list.
	 * 
	 * @param idx index of the sentence field
	 * @param defaultValue value to use if the field is missing
	 * @return the parsed integer
	 */
	public Integer parseInteger(int idx, Integer defaultValue) {
		String value = fields.get(idx);
		if (value != null && value.length() > 0) {
			// A null or empty field gives the default, but a field that is not a number throws
			// NumberFormatException.
			return Integer.valueOf(value);
		}
		return defaultValue;
	}
	
	/**
	 * 
	 * Parse float from the field list.
	 * 
	 * @param idx index of the sentence field
	 * @param defaultValue value to use if the field is missing
	 * @return the parsed float
	 */
	public Float parseFloat(int idx, Float defaultValue) {
		String value = fields.get(idx);
		if (value != null && value.length() > 0) {
			return Float.valueOf(value);
		}
		return defaultValue;
	}
	
	/**
	 * Creates time from fields in NMEA sentences using UTC.
	 * If dateIndex is -1 the current year, week and date will be used.
	 * 
	 * @param timeIndex index of the time field
	 * @param dateIndex index of the date field, if dateIndex is -1 the current day is used
	 * @return the time in milliseconds, or null if the time field is empty
	 */
	public Long parseTime(int timeIndex, int dateIndex) {
		String value = fields.get(timeIndex);
		if (value != null && !value.isEmpty()) {
			// The time field must be at least six characters (hhmmss) or this throws.
			int hourOfDay = Integer.parseInt(value.substring(0, 2));
			int minutes = Integer.parseInt(value.substring(2, 4));
			int seconds = Integer.parseInt(value.substring(4, 6));
			
			int milliseconds = 0;
			// A '.' at index 0 is ignored. For "123519.5" the fraction is "5000" cut to "500",
			// giving 500 ms. For "123519.12345" it is 123 ms.
			int decimalIndex = value.indexOf('.');
			if (decimalIndex > 0) {
				//the fraction of a second, scaled to three digits
				String fraction = (value.substring(decimalIndex+1) + "000").substring(0, 3);
				milliseconds = Integer.parseInt(fraction);
			}
			
			Integer day = null;
			Integer month = null;
			Integer year = null;
			if (dateIndex != -1) {
				// The date field must be ddmmyy, or eight characters where only the last two
				// digits are read. An empty date field throws here. The year always ends up
				// between 2000 and 2099 before rollover adjustment.
				String dateValue = fields.get(dateIndex);
					day = Integer.parseInt(dateValue.substring(0, 2));
					month = Integer.parseInt(dateValue.substring(2, 4));
				
				if (dateValue.length() == 8) {
					year = Integer.parseInt(dateValue.substring(6, 8));
				} else {
					year = Integer.parseInt(dateValue.substring(4, 6));
				}
				
				year = 2000 + year;
			}
			
			// When no date index is given, day, month and year stay null and the current UTC date
			// is kept.
			GregorianCalendar calendar = createCalendar(day, month, year, hourOfDay,
					minutes, seconds, milliseconds);
			
			calendar = adjustForWeekRollover(calendar);
			
			return calendar.getTime().getTime();
		}
		return null;
	}

	/**
	 * This method compensates for GPS week rollover.
	 * Week numbers are sent as 10-bit numbers, so dates received from the GPS may be
	 * off by a multiple of 1024 weeks. Dates outside the expected period are moved
	 * forward by 1024 or 2048 weeks.
	 */
	static GregorianCalendar adjustForWeekRollover(GregorianCalendar calendar) {
		// Dates strictly after 1 April 2016 and strictly before 6 January 2080 are treated as
		// valid and returned unchanged. Dates equal to either boundary are adjusted.
		if (calendar.after(GPS_SINGLE_ROLLOVER_END)
				&& calendar.before(GPS_DOUBLE_ROLLOVER_START)) {
			return calendar;
		}
		// The input is cloned so the warning below can print both the received and the corrected
		// date.
		GregorianCalendar adjustedCalendar = (GregorianCalendar) calendar.clone();

		// A two-digit year of 80 or later is taken as a wrapped date. It first goes back a
		// century: for example, 2085 becomes 1985, then moves forward by 2048 weeks (14336 days,
		// about 39 years).
		if (calendar.after(GPS_DOUBLE_ROLLOVER_START)) {
			//keep year consistent with absolute week numbers
			adjustedCalendar.add(Calendar.YEAR, -100);
		}

		// 1024 weeks is 7168 days, about 19.6 years. Dates on or before 1 April 2016 and dates
		// after 16 August 2096 take this branch.
		if (calendar.after(GPS_DOUBLE_ROLLOVER_START)
				&& calendar.before(GPS_DOUBLE_ROLLOVER_END)) {
			//if double rollover already passed
			adjustedCalendar.add(Calendar.WEEK_OF_YEAR, 2048);
		} else {
			//double rollover not passed yet, but time is after (possible) single rollover
			adjustedCalendar.add(Calendar.WEEK_OF_YEAR, 1024);
		}

		// The flag is static, so this warning is logged once for all instances, not once per
		// sentence.
		if(!dateAdjusted) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.ENGLISH);
			logger.warn("Received date from GPS suspected of week rollover issue. Corrected date "
					+ sdf.format(calendar.getTime()) + " to new date: " + sdf.format(adjustedCalendar.getTime()));
			dateAdjusted = true;
		}
		return adjustedCalendar;
	}

	static GregorianCalendar createCalendar(Integer day, Integer month, Integer year, int hours,
											int minutes, int seconds, int milliseconds) {
		// The calendar starts at the current UTC time. Only fields set below replace it.
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		//fix date after change of dayOfMonth by including hour (in case we change midnight)
		if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && hours == 23) {
			calendar.setTimeInMillis(calendar.getTimeInMillis() - HOUR_IN_MILLISECONDS);
		} else if (calendar.get(Calendar.HOUR_OF_DAY) == 23 && hours == 0) {
			calendar.setTimeInMillis(calendar.getTimeInMillis() + HOUR_IN_MILLISECONDS);
		}
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, milliseconds);

		if (day != null) {
			calendar.set(Calendar.DAY_OF_MONTH, day);
		}
		if (month != null) {
			// Calendar months are zero-based, and NMEA months run 1 to 12.
			calendar.set(Calendar.MONTH, month - 1);
		}
		if (year != null) {
			calendar.set(Calendar.YEAR, year);
		}
		return calendar;
	}

	/**
	 * Convert the latitude and longitude from the NMEA sentence format
	 * @param latitudeValue Angle of latitude in degrees and min (ddmm.mmmm)
	 * @param latitudeHemisphere Latitude direction (N or S)
	 * @param longitudeValue Angle of longitude in degrees and min (dddmm.mmmm)
	 * @param longitudeHemisphere Longitude direction (E or W)
	 * @return the GPS position object containing the position
	 */
	public static GeoPosition parsePosition(String latitudeValue, String latitudeHemisphere, String longitudeValue,
			String longitudeHemisphere) {

		// Any hemisphere other than "N" or "E" (case-insensitive) counts as negative. The
		// hemisphere is read before the empty check, so a null hemisphere throws.
		int latitudeF = latitudeHemisphere.equalsIgnoreCase("N") ? 1 : -1;
		int longitudeF = longitudeHemisphere.equalsIgnoreCase("E") ? 1 : -1;

		if (latitudeValue != null && latitudeValue.length() > 0 && longitudeValue != null && longitudeValue.length() > 0) {
			//Get degrees and add the fraction of degrees ("minutes")
			float latitude = latitudeF * ((Float.parseFloat(latitudeValue.substring(0,2)) + (Float.parseFloat(latitudeValue.substring(2)) / 60)));
			float longitude = longitudeF * ((Float.parseFloat(longitudeValue.substring(0,3)) + (Float.parseFloat(longitudeValue.substring(3)) / 60)));
			return new GeoPosition(latitude, longitude);
		} else {
			return GeoPosition.NULL;
		}
	}

	/**
	 * Convert the latitude and longitude from the GPSD sentence format
	 * @param latitudeValue the direction (N or S) and one separator character, followed by the angle of latitude in degrees and min (ddmm.mmmm)
	 * @param longitudeValue the direction (E or W) and one separator character, followed by the angle of longitude in degrees and min (dddmm.mmmm)
	 * @return the GPS position object containing the position
	 */
	public static GeoPosition parsePosition(String latitudeValue, String longitudeValue) {
		// For example, "N 4807.038" splits into angle "4807.038" and direction "N".
		return parsePosition(latitudeValue.substring(2), 	//angle of latitude
							latitudeValue.substring(0, 1),	//direction of latitude
							longitudeValue.substring(2),	//angle of longitude
							longitudeValue.substring(0, 1));//direction of longitude
	}

	public GeoPosition parsePosition(int latitudeIdx, int latitudeHemisphereIdx, int longitudeIdx, int longitudeHemisphereIdx) {
		// Empty hemisphere fields default to "N" and "E".
		return parsePosition(fields.get(latitudeIdx), parseString(latitudeHemisphereIdx, "N"), 
				fields.get(longitudeIdx), parseString(longitudeHemisphereIdx, "E"));		
	}
	
	/**
	 * Return the number of fields in the field list.
	 * 
	 * @return the number of fields
	 */
	public int getFieldCount() {
		return this.fields.size();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Null fields are written as "null".
		for (int i=0; i<getFieldCount(); i++) {
			sb.append(fields.get(i));
			if (i < (getFieldCount()-1)) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
}
