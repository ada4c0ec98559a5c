package com.privivio.sitaware.commons.uilibrary.input;

import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;

public class CoordinatesUtil
{
  /**
   * Pads the coordinateValue on the right with the characters of the padding string, so that its
   * length equals the length of the padding string. Longer values are cut to that length.
   *
   * @param coordinateValue the coordinate value string to pad
   * @param padding the string to use for padding the coordinateValue
   * @return the coordinateValue with the padding added to the right
   */
  public static String padCoordinate(String coordinateValue, String padding) {
    // Example: "12" with padding "00000" gives "12000", and "1234567" gives "12345". A null value
    // becomes the text "null", so null with "00000" gives "null0". A null padding throws.
    return (coordinateValue + padding).substring(0, padding.length());
  }

	/**
	 * Checks that the string is a UTM zone: a number from 1 to 60 followed by a zone letter C-X,
	 * excluding I and O.
	 *
	 * @param stringToValidate the zone to check
	 * @return true if the zone is valid
	 */
	static boolean isValidUTMZone(String stringToValidate)
	{
	  // Example: "33U" passes, while "0C", "61X", "33a" and "330U" fail. The letter check is
	  // case-sensitive, so callers must upper-case the text first.
	  return stringToValidate != null && isLength2Or3(stringToValidate) 
	      && isZoneLetterCorrect(stringToValidate) 
          && isNumber(stringToValidate.substring(0, stringToValidate.length() - 1));
	}

  private static boolean isZoneLetterCorrect(String stringToValidate) {
    String zoneExpression = "[C-HJ-NP-X]";
    return stringToValidate.substring(stringToValidate.length() - 1).matches(zoneExpression);
  }
  
  private static boolean isLength2Or3(String stringToValidate) {
    return 3 >= stringToValidate.length() 
          && stringToValidate.length() >= 2;
  }
  
  private static boolean isNumber(String substring) {
    try {
      int i = Integer.parseInt(substring);
      // The zone number must be 1 to 60 inclusive.
      return i > 0 && i < 61;
    } catch (NumberFormatException e) {
      return false;
    }
  }
  
  /**
   * Check if a textual "Utm" or "Mgrs" coordinate is valid. Validation is made by converting
   * the "to be validated" coordinate to a point and from the point back to textual
   * representation again. The to be validated coordinate and the converted back coordinate must be equal.
   *  
   * @param textualRepresentation "Utm" or "Mgrs" coordinate.
   * @param point point containing the "Utm" or "Mgrs" coordinate.
   * @param geoTools for converting the point to textual representation.
   * @return true if coordinates are valid.
   */
	public static boolean isValidUTMorMGRSCoordinate(String textualRepresentation, GisPoint point, GeoTools geoTools) 
	{
		// A null point means parsing already failed. The round trip also rejects text that parses
		// but differs from the text GeoTools produces for that point. textualRepresentation must
		// not be null.
		if (point != null)
		{
			String conversionBack = geoTools.getTextualRepresentation(point);
			return textualRepresentation.equals(conversionBack);
			
		}else
		{
			return false;
		}
	}

}
