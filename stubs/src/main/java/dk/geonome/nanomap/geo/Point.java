package dk.geonome.nanomap.geo;

/**
 * Stand-in for NanoMap's geographic point (NanoMap is not served by any registry): x is the
 * longitude and y the latitude, in degrees.
 */
public interface Point {

    double getX();

    double getY();
}
