package com.privivio.sitaware.commons.gis.luciad.internal.util;

/**
 * Validates if user entered coordinates are correct.
 *
 */
public class CoordinateParser {
	private static final int LATITUDE_MAX_VALUE = 90;
	private static final int TIME_MAX_VALUE = 59;
	private static final int LATITUDE_MIN_VALUE = -90;
	private static final int LONGITUDE_MAX_VALUE = 180;
	private static final int LONGITUDE_MIN_VALUE = -180;

	/**
	 * Checks if user entered correct coordinates.
	 * 
	 * @param coordinate
	 *            input text field coordinate value
	 * @return true if coordinate values are within allowed range
	 */
	public static boolean checkCoordinatesOnBounds(String coordinate) {

		// Only input containing a degree sign is checked; every other format is accepted as valid.
		// Spaces are turned into commas so that the longitude is the second comma-separated part.
		if (coordinate.contains("°")) {
			coordinate = coordinate.replaceAll(" ", ",");
			String[] latSplit = coordinate.split("°");
			Coordinate latCoord = getCoordinates(latSplit);
			Integer latitude = latCoord.degree;
			Integer latMin = latCoord.minute;
			Integer latSec = latCoord.second;

			String[] longSubSplit = coordinate.split(",");
			String[] longSplit = longSubSplit[1].split("°");
			Coordinate longCoord = getCoordinates(longSplit);

			Integer longitude = longCoord.degree;
			Integer longMin = longCoord.minute;
			Integer longSec = longCoord.second;

			// Minutes and seconds must be at most 59. At exactly plus or minus 90 degrees latitude or plus
			// or minus 180 degrees longitude, minutes and seconds must both be zero.
			if (((latitude > LATITUDE_MAX_VALUE) || (latitude < LATITUDE_MIN_VALUE)) || (longitude > LONGITUDE_MAX_VALUE)
					|| (longitude < LONGITUDE_MIN_VALUE)
					|| (latMin > TIME_MAX_VALUE) || (latSec > TIME_MAX_VALUE) || (longMin > TIME_MAX_VALUE) || (longSec > TIME_MAX_VALUE)
					|| ((latitude == LATITUDE_MAX_VALUE) && ((latMin > 0) || (latSec > 0)))
					|| ((latitude == LATITUDE_MIN_VALUE) && ((latMin > 0) || (latSec > 0)))
					|| ((longitude == LONGITUDE_MIN_VALUE) && ((longMin > 0) || (longSec > 0)))
					|| (longitude == LONGITUDE_MAX_VALUE) && ((longMin > 0) || (longSec > 0))) {

				return false;
			}
		}
		return true;
	}

	/**
	 * Reads degrees, minutes and seconds, dropping any decimal fraction. Decimal minutes leave
	 * seconds at 0. Text that is not numeric throws NumberFormatException.
	 */
	private static Coordinate getCoordinates(String[] coordinate) {
		Coordinate coordinates = new Coordinate();

		String[] coordSubSplit = coordinate[1].split("\"")[0].split("'");

		coordinates.degree = Integer.valueOf(coordinate[0].trim());

		coordinates.minute = 0;
		coordinates.second = 0;
		if (coordSubSplit[0].contains(".")) {

			coordinates.minute = Integer.valueOf(coordSubSplit[0].substring(0, coordSubSplit[0].indexOf(".")));

		} else {

			coordinates.minute = Integer.valueOf(coordSubSplit[0].trim());

			if (coordSubSplit[1].contains(".")) {

				coordinates.second = Integer.valueOf(coordSubSplit[1].substring(0, coordSubSplit[1].indexOf(".")));

			} else {
				coordinates.second = Integer.valueOf(coordSubSplit[1].trim());
			}
		}
		return coordinates;
	}

	/**
	 * Represents coordinate.
	 *
	 */
	private static class Coordinate {
		public Integer degree;
		public Integer minute;
		public Integer second;
	}

}
