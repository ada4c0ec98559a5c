/*
 * Decodes the MGRS string package of a radio's SA data into an MgrsPosition and converts its MGRS
 * reference to latitude and longitude. parse reads a 64-bit fixed header field by field in layout
 * order, then reads the ASCII reference and hands it to toGeoPosition. toGeoPosition turns the
 * grid letters and digits into UTM easting and northing at the centre of the referenced square,
 * using meridianArc to place the northing in the right 2,000 km cycle. fromUtm then runs the
 * inverse transverse Mercator series on the WGS84 ellipsoid. The static constants are shared by
 * all three steps.
 */
package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser;

import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.MgrsPosition;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.MgrsPositionAccuracy;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.ParserToolbox;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.RadioType;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the MGRS string package: combat id (16 bits), radio type (3 bits), position accuracy key
 * (4 bits), age of data in seconds (9 bits), altitude in meters (16 bits, signed), track in degrees
 * (9 bits) and speed in km/h (7 bits), then the WGS84 MGRS reference in ASCII, such as
 * "32VNM7852246473".
 */
public class MgrsStringParser {

    private static final Pattern MGRS = Pattern.compile("(\\d{1,2})([C-HJ-NP-X])([A-HJ-NP-Z])([A-HJ-NP-V])(\\d*)");
    private static final String BAND_LETTERS = "CDEFGHJKLMNPQRSTUVWX";
    /**
     * One column alphabet per zone, chosen by (zone + 2) % 3: zone 1 takes "A-H", zone 2 "J-R",
     * zone 3 "S-Z", and zone 4 starts over.
     */
    private static final String[] COLUMN_LETTERS = {"ABCDEFGH", "JKLMNPQR", "STUVWXYZ"};
    private static final String ROW_LETTERS = "ABCDEFGHJKLMNPQRSTUV";

    /**
     * WGS84 semi-major axis in metres and flattening, with the UTM central scale factor; E2 is the
     * first eccentricity squared and EP2 the second.
     */
    private static final double A = 6378137.0;
    private static final double F = 1 / 298.257223563;
    private static final double K0 = 0.9996;
    private static final double E2 = F * (2 - F);
    private static final double EP2 = E2 / (1 - E2);

    private MgrsStringParser() {
    }

    public static MgrsPosition parse(BitIterator bitIterator) throws IOException {
        // 16 + 3 + 4 + 9 + 16 + 9 + 7 = 64 header bits, so a shorter package fails here before any
        // field is read.
        if (!bitIterator.hasNext(64)) {
            throw new IOException("MGRS package too short");
        }
        MgrsPosition position = new MgrsPosition();
        position.setCombatId(bitIterator.next(16).toInt(false));
        position.setRadioType(RadioType.createRadioTypeFromId(bitIterator.next(3).toInt(false)));
        position.setPositionAccuracy(MgrsPositionAccuracy.createAccuracyFromKey(bitIterator.next(4).toInt(false)));
        // Nine bits give an age of 0 to 511 seconds; the track below has the same range, and
        // speed's seven bits give 0 to 127 km/h.
        position.setAgeOfData(bitIterator.next(9).toInt(false));
        // Altitude is the one signed field of the layout, so it alone is read with toInt() rather
        // than toInt(false).
        position.setAltitude(bitIterator.next(16).toInt());
        position.setTrack(bitIterator.next(9).toInt(false));
        position.setSpeed(bitIterator.next(7).toInt(false));
        // The reference is padded with NUL bytes; turning them into spaces lets trim strip the
        // padding, and any inner spaces are removed again in toGeoPosition.
        position.setPosition(toGeoPosition(ParserToolbox.getStringFromBitIterator(bitIterator).replace('\0', ' ').trim()));
        return position;
    }

    /**
     * Converts an MGRS reference to latitude and longitude: the centre of its square, which
     * {@link GeoPosition#toMGRS()} writes back as the same reference.
     */
    public static GeoPosition toGeoPosition(String mgrs) throws IOException {
        Matcher matcher = MGRS.matcher(mgrs.replace(" ", "").toUpperCase(Locale.ROOT));
        // An odd number of digits cannot be split into equal easting and northing halves, so it is
        // rejected with the same error as a pattern mismatch.
        if (!matcher.matches() || matcher.group(5).length() % 2 != 0) {
            throw new IOException("Invalid MGRS reference: " + mgrs);
        }
        int zone = Integer.parseInt(matcher.group(1));
        int band = BAND_LETTERS.indexOf(matcher.group(2).charAt(0));
        int column = COLUMN_LETTERS[(zone + 2) % 3].indexOf(matcher.group(3).charAt(0));
        int row = ROW_LETTERS.indexOf(matcher.group(4).charAt(0));
        // Band and row letters always index their strings because the pattern allows only those
        // letters, but a column letter from another zone's alphabet gives -1 and is rejected here.
        // Zones 0 and 61 to 99 also match the two-digit pattern and are rejected.
        if (zone < 1 || zone > 60 || column < 0) {
            throw new IOException("Invalid MGRS reference: " + mgrs);
        }
        String digits = matcher.group(5);
        int precision = digits.length() / 2;
        // Each pair of digits drops one power of ten from the square size: 5 digits per axis give
        // 1 m squares, 0 digits give 100 km squares.
        double scale = Math.pow(10, 5 - precision);
        // Adding half a square gives the centre. For "32VNM7852246473", column N is index 4 of
        // "JKLMNPQR", so easting = 500,000 + 78,522 + 0.5 = 578,522.5.
        double easting = (column + 1) * 100000.0 + (precision == 0 ? 0 : Long.parseLong(digits.substring(0, precision)) * scale) + scale / 2;
        // Even zones shift the row letters by five, and adding 20 before the modulo keeps the
        // result positive. In the example, M is row 11, so (11 − 5 + 20) % 20 = 6 and northing =
        // 600,000 + 46,473 + 0.5 = 646,473.5.
        double northing = ((row - (zone % 2 == 0 ? 5 : 0) + 20) % 20) * 100000.0
                + (precision == 0 ? 0 : Long.parseLong(digits.substring(precision)) * scale) + scale / 2;

        // Band N, index 10, is the first band north of the equator.
        boolean north = band >= BAND_LETTERS.indexOf('N');
        // The band's southern edge is −80° + 8° per band index, projected to a northing with the
        // southern false northing added below the equator. Band V is index 17, so the edge is
        // 56°N.
        double bandNorthing = K0 * meridianArc(Math.toRadians(-80 + 8 * band)) + (north ? 0 : 10000000.0);
        // Row letters repeat every 2,000 km, so the letters alone give northing modulo 2,000,000.
        // The loop lifts it to the first cycle not more than 100 km below the band edge. For 56°N
        // the edge is roughly 6.2 million metres, so 646,473.5 is raised three times to
        // 6,646,473.5.
        while (northing < bandNorthing - 100000.0) {
            northing += 2000000.0;
        }
        return fromUtm(zone, north, easting, northing);
    }

    /**
     * Length of the meridian from the equator to latitude phi, in metres, from the series in the
     * eccentricity.
     */
    private static double meridianArc(double phi) {
        double e4 = E2 * E2;
        double e6 = e4 * E2;
        return A * ((1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * E2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
    }

    /**
     * Inverse transverse Mercator: removes the 500,000 m false easting and, in the south, the
     * 10,000,000 m false northing. It derives the footpoint latitude phi1 from the rectifying
     * latitude mu, then corrects latitude and longitude with series in d.
     */
    private static GeoPosition fromUtm(int zone, boolean north, double easting, double northing) {
        double x = easting - 500000.0;
        double y = north ? northing : northing - 10000000.0;
        double e4 = E2 * E2;
        double e6 = e4 * E2;
        double mu = y / K0 / (A * (1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256));
        double e1 = (1 - Math.sqrt(1 - E2)) / (1 + Math.sqrt(1 - E2));
        double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
                + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
        double sinPhi = Math.sin(phi1);
        double cosPhi = Math.cos(phi1);
        double n1 = A / Math.sqrt(1 - E2 * sinPhi * sinPhi);
        double t1 = Math.tan(phi1) * Math.tan(phi1);
        double c1 = EP2 * cosPhi * cosPhi;
        double r1 = A * (1 - E2) / Math.pow(1 - E2 * sinPhi * sinPhi, 1.5);
        double d = x / (n1 * K0);
        double latitude = phi1 - (n1 * Math.tan(phi1) / r1) * (d * d / 2
                - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * EP2) * Math.pow(d, 4) / 24
                + (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * EP2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
        double longitude = (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
                + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * EP2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cosPhi;
        // The zone's central meridian is (zone − 1) × 6 − 177 degrees; zone 32 gives 9°E.
        return new GeoPosition(Math.toDegrees(latitude), (zone - 1) * 6 - 180 + 3 + Math.toDegrees(longitude));
    }
}
