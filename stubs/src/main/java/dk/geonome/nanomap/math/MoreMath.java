package dk.geonome.nanomap.math;

/**
 * Stand-in for NanoMap's math helpers (NanoMap is not served by any registry).
 */
public final class MoreMath {

    private MoreMath() {
    }

    /**
     * @return the angle in degrees brought into [0, 360)
     */
    public static double normalize360(double degrees) {
        double normalized = degrees % 360.0;
        return normalized < 0 ? normalized + 360.0 : normalized;
    }
}
