package dk.geonome.nanomap.geo;

/**
 * Stand-in for NanoMap's point value (NanoMap is not served by any registry): a longitude (x) and
 * latitude (y) in degrees.
 */
public class DefaultPoint implements Point, GeoPosition {

    private final double x;
    private final double y;

    public DefaultPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getLatitude() {
        return y;
    }

    @Override
    public double getLongitude() {
        return x;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
