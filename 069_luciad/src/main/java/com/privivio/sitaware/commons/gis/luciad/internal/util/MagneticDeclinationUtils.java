package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.format.magneticnorth.TLcdIGRFMagneticNorthMap;
import com.luciad.io.ILcdInputStreamFactory;
import com.luciad.shape.ILcdPoint;
import com.privivio.sitaware.commons.gis.GisPoint;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilities class to convert manetic and true north headings
 */
public class MagneticDeclinationUtils {
    private final TLcdIGRFMagneticNorthMap magneticNorthMap = new TLcdIGRFMagneticNorthMap();
    /**
     * Created on first use by instance() and then reused.
     */
    private static MagneticDeclinationUtils instance = null;
    private static final Logger logger = LoggerFactory.getLogger(MagneticDeclinationUtils.class);

    private MagneticDeclinationUtils() {
        // Model data is read from the classpath next to this class. The leading '/' in the file
        // name makes it resolve from the classpath root.
        magneticNorthMap.setInputStreamFactory(new ILcdInputStreamFactory() {
            @Override
            public InputStream createInputStream(String s) throws IOException {
                return MagneticDeclinationUtils.class.getResourceAsStream(s);
            }
        });
        magneticNorthMap.setDataFileName("/resources/igrf");
    }

    /**
     * Returns the same instance on every later call.
     */
    public static MagneticDeclinationUtils instance() {
        if (instance == null) {
            instance = new MagneticDeclinationUtils();
        }
        return instance;
    }

    /**
     * Returns magnetic declination at given location
     *
     * @param location location for to calculate magnetic north offset
     * @return magnetic declination
     */
    public double getMagneticDeclinationAt(GisPoint location) {
        final Calendar toDay = Calendar.getInstance();
        toDay.setTime(new Date());
        final String expireDate = "01-01-2020";
        final Calendar expireCalendar = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // The literal always parses with this pattern, so the catch never fires.
            expireCalendar.setTime(sdf.parse(expireDate));
        } catch (ParseException e) {
            //nothing to do as data is fixed
        }

        // Once the current date passes the fixed cutoff, the calculation is pinned to the cutoff
        // date and a warning is logged on every call. Before that, the current time is used.
        if (expireCalendar.before(toDay)) {
            logger.warn("Using " + expireDate + " as date for calculation for Magnetic Declination.");
            // setDate changes the shared map, so every call resets the date before retrieving.
            magneticNorthMap.setDate(expireCalendar);
        } else {
            magneticNorthMap.setDate(Calendar.getInstance());
        }

        final ILcdPoint lcdPoint = ConversionUtil.convertGisPointToLuciadPoint(location);
        return magneticNorthMap.retrieveDeclinationAt(lcdPoint);
    }

    /**
     * Calculate true north heading
     * @param location location where magnetic north heading was taken
     * @param magneticHeading magnetic north heading
     * @return true north heading
     */
    public double calculateTrueNorthHeading(GisPoint location, double magneticHeading) {
        // Adding 360 keeps the dividend positive for normal inputs, since Java % keeps the sign of
        // the dividend. For example heading 10 and declination -15 give (360+10-15)%360 = 355.
        return (360 + magneticHeading + getMagneticDeclinationAt(location)) % 360;
    }

    /**
     * Calculate magnetic north heading
     * @param location location where true north heading was taken
     * @param trueNorthHeading true north heading
     * @return magnetic north heading
     */
    public double calculateMagneticHeading(GisPoint location, double trueNorthHeading) {
        // Inverse of calculateTrueNorthHeading. For example heading 10 and declination 15 give
        // (360+10-15)%360 = 355.
        return (360 + trueNorthHeading - getMagneticDeclinationAt(location)) % 360;
    }
}
