/*
 * Holds an immutable latitude/longitude pair and converts it to an MGRS grid reference. It first
 * finds the UTM zone and latitude band, then projects with transverse Mercator on the WGS84
 * ellipsoid. Finally it turns the 100 km square of the easting and northing into two letters.
 * equals uses Double.compare, so NULL equals any position with NaN in both fields, while 0.0 and
 * -0.0 differ.
 */
package com.privivio.sitaware.framework.utility.types;

import java.util.Locale;

/**
 * A geographical position on WGS84, in degrees.
 */
public class GeoPosition {

    /**
     * The position of an empty or unparsable value.
     */
    public static final GeoPosition NULL = new GeoPosition(Double.NaN, Double.NaN);

    /**
     * Bands are 8° each, starting at -80°. X is listed twice because the top band covers 72° to
     * 84°, so index 20 (latitude 80° to 84°) still maps to X.
     */
    private static final String BAND_LETTERS = "CDEFGHJKLMNPQRSTUVWXX";
    private static final String[] COLUMN_LETTERS = {"ABCDEFGH", "JKLMNPQR", "STUVWXYZ"};
    private static final String ROW_LETTERS = "ABCDEFGHJKLMNPQRSTUV";

    public final double latitude;
    public final double longitude;

    public GeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * @return the position as an MGRS reference with metre precision, e.g. 32VNM7852246473
     */
    public String toMGRS() {
        // Example: latitude 60.4 gives floor(140.4 / 8) = 17, which is band V. Longitude 10.5
        // gives floor(190.5 / 6) % 60 + 1 = 32. The % 60 turns longitude 180 into zone 1.
        int band = Math.max(0, Math.min(BAND_LETTERS.length() - 1, (int) Math.floor((latitude + 80) / 8)));
        char bandLetter = BAND_LETTERS.charAt(band);
        int zone = (int) Math.floor((longitude + 180) / 6) % 60 + 1;
        // Norway and Svalbard have zones of other widths.
        if (bandLetter == 'V' && zone == 31 && longitude >= 3) {
            zone = 32;
        } else if (bandLetter == 'X' && zone >= 32 && zone <= 36) {
            zone = longitude < 9 ? 31 : longitude < 21 ? 33 : longitude < 33 ? 35 : 37;
        }

        final double a = 6378137.0;
        final double f = 1 / 298.257223563;
        final double k0 = 0.9996;
        double e2 = f * (2 - f);
        double e4 = e2 * e2;
        double e6 = e4 * e2;
        double ep2 = e2 / (1 - e2);
        double phi = Math.toRadians(latitude);
        // Central meridian of the zone; for example, zone 32 gives 9°.
        double lambda0 = Math.toRadians((zone - 1) * 6 - 180 + 3);
        double sinPhi = Math.sin(phi);
        double cosPhi = Math.cos(phi);
        double n = a / Math.sqrt(1 - e2 * sinPhi * sinPhi);
        double t = Math.tan(phi) * Math.tan(phi);
        double c = ep2 * cosPhi * cosPhi;
        double aa = cosPhi * (Math.toRadians(longitude) - lambda0);
        double m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
        // The false easting of 500000 keeps easting positive across the whole zone.
        double easting = k0 * n * (aa + (1 - t + c) * Math.pow(aa, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(aa, 5) / 120) + 500000.0;
        double northing = k0 * (m + n * Math.tan(phi) * (aa * aa / 2
                + (5 - t + 9 * c + 4 * c * c) * Math.pow(aa, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(aa, 6) / 720));
        if (latitude < 0) {
            // False northing, so that southern hemisphere northings are not negative.
            northing += 10000000.0;
        }

        long e = (long) Math.floor(easting);
        long nn = (long) Math.floor(northing);
        // The column letter set repeats every three zones. The easting's 100 km digit starts at 1,
        // hence the -1.
        char column = COLUMN_LETTERS[(zone - 1) % 3].charAt((int) (e / 100000) - 1);
        // Row letters cycle every 2000 km of northing; even zones start five letters later.
        char row = ROW_LETTERS.charAt((int) ((nn / 100000 + (zone % 2 == 0 ? 5 : 0)) % 20));
        return String.format(Locale.ROOT, "%02d%c%c%c%05d%05d", zone, bandLetter, column, row, e % 100000, nn % 100000);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoPosition)) {
            return false;
        }
        GeoPosition other = (GeoPosition) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "GeoPosition{" + "latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
