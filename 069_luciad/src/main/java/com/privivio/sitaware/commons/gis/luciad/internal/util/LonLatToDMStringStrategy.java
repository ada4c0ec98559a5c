package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of LatLng to String strategy
 * Converts format [decimal degrees] to format [DMM] without using a 3rd party library.
 */
public class LonLatToDMStringStrategy implements LonLatToStringStrategy {

    @Override
    public String lonLatToString(GisPoint gisPoint) {
        // Zero counts as south, and a zero longitude counts as west.
        String ns = gisPoint.latitude > 0 ? "N" : "S";
        String ew = gisPoint.longitude > 0 ? "E" : "W";
        return convertToMinutes(Math.abs(gisPoint.latitude), false) + ns + "-" + convertToMinutes(Math.abs(gisPoint.longitude), true) + ew;
    }
    
    /**
     * Degrees are padded to two digits for latitude and three for longitude. For example, lat 12.5
     * and lon 45.25 give "1230.0000N-04515.0000E".
     */
    private String convertToMinutes(double degrees, boolean threeDigitDegrees) {
        StringBuilder minutes = new StringBuilder();
        
        NumberFormat numberFormat;
        if (threeDigitDegrees) {
            numberFormat = new DecimalFormat("000");
        } else {
            numberFormat = new DecimalFormat("00");
        }
        long scaledMinutes = Math.round(degrees * 600000);
        minutes.append(numberFormat.format(scaledMinutes / 600000));
        
        long degreesRemainder = scaledMinutes % 600000;
        
        // The fractional degrees times 60 gives minutes, counted here in ten-thousandths of a
        // minute. The part after the decimal point is formatted to four digits.
        long wholeMinutes = degreesRemainder / 10000;
        
        numberFormat = new DecimalFormat("00");
        minutes.append(numberFormat.format(wholeMinutes)).append(".");
        
        numberFormat = new DecimalFormat("0000");
        
        minutes.append(numberFormat.format(degreesRemainder % 10000));

        return minutes.toString();
    }

    @Override
    public GisPoint stringToLonLat(String coordinate) {
        return null;
    }

    @Override
    public List<String> findCoordinatesInText(String text) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public boolean matches(String coordinate) {
        return false;
    }
    
}
