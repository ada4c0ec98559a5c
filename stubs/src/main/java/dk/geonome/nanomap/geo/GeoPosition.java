package dk.geonome.nanomap.geo;

/**
 * Stand-in for NanoMap's geographic position (NanoMap is not served by any registry), in degrees.
 */
public interface GeoPosition {

    double getLatitude();

    double getLongitude();
}
