package dk.geonome.nanomap.proj;

import dk.geonome.nanomap.geo.DefaultPoint;
import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.math.MoreMath;

/**
 * Stand-in for NanoMap's reference ellipsoid (NanoMap is not served by any registry). Geodesic
 * distances, azimuths and destination points are computed with Vincenty's inverse and direct
 * formulae on the ellipsoid; points are longitude (x) and latitude (y) in degrees, distances in
 * metres.
 */
public final class ReferenceEllipsoid {

    public static final ReferenceEllipsoid WGS_1984 = new ReferenceEllipsoid(6378137.0, 1 / 298.257223563);

    private static final double MEAN_RADIUS = 6371008.8;
    private static final double EPSILON = 1e-12;

    private final double a;
    private final double f;
    private final double b;

    private ReferenceEllipsoid(double semiMajorAxis, double flattening) {
        this.a = semiMajorAxis;
        this.f = flattening;
        this.b = semiMajorAxis * (1 - flattening);
    }

    /**
     * @param result an array of at least two elements that receives the distance in metres and
     *               the forward azimuth in radians
     * @return the given array
     */
    public double[] geodesicDistanceAndAzimuth(Point from, Point to, double[] result) {
        double[] inverse = inverse(from, to);
        result[0] = inverse[0];
        result[1] = inverse[1];
        return result;
    }

    public double getGeodesicDistanceM(Point from, Point to) {
        return inverse(from, to)[0];
    }

    /**
     * @return the forward azimuth from the first to the second point in degrees, in [0, 360)
     */
    public double getGeodesicAzimuthDegree(Point from, Point to) {
        return MoreMath.normalize360(Math.toDegrees(inverse(from, to)[1]));
    }

    /**
     * @return the forward azimuth from the first to the second point in radians
     */
    public double forwardAzimuth(Point from, Point to) {
        return inverse(from, to)[1];
    }

    /**
     * @return the point reached from the start along the geodesic with the given initial azimuth
     *         (degrees clockwise from north) after the given distance in metres
     */
    public Point getGeodesicPoint(Point from, double distanceM, double azimuthDegrees) {
        double alpha1 = Math.toRadians(azimuthDegrees);
        double sinAlpha1 = Math.sin(alpha1);
        double cosAlpha1 = Math.cos(alpha1);
        double tanU1 = (1 - f) * Math.tan(Math.toRadians(from.getY()));
        double cosU1 = 1 / Math.sqrt(1 + tanU1 * tanU1);
        double sinU1 = tanU1 * cosU1;
        double sigma1 = Math.atan2(tanU1, cosAlpha1);
        double sinAlpha = cosU1 * sinAlpha1;
        double cosSqAlpha = 1 - sinAlpha * sinAlpha;
        double uSq = cosSqAlpha * (a * a - b * b) / (b * b);
        double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));

        double sigma = distanceM / (b * bigA);
        double previousSigma;
        double cos2SigmaM;
        double sinSigma;
        double cosSigma;
        int iterations = 0;
        do {
            cos2SigmaM = Math.cos(2 * sigma1 + sigma);
            sinSigma = Math.sin(sigma);
            cosSigma = Math.cos(sigma);
            double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
                    - bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
            previousSigma = sigma;
            sigma = distanceM / (b * bigA) + deltaSigma;
        } while (Math.abs(sigma - previousSigma) > EPSILON && ++iterations < 200);

        cos2SigmaM = Math.cos(2 * sigma1 + sigma);
        sinSigma = Math.sin(sigma);
        cosSigma = Math.cos(sigma);
        double x = sinU1 * sinSigma - cosU1 * cosSigma * cosAlpha1;
        double latitude = Math.atan2(sinU1 * cosSigma + cosU1 * sinSigma * cosAlpha1, (1 - f) * Math.sqrt(sinAlpha * sinAlpha + x * x));
        double lambda = Math.atan2(sinSigma * sinAlpha1, cosU1 * cosSigma - sinU1 * sinSigma * cosAlpha1);
        double c = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
        double bigL = lambda - (1 - c) * f * sinAlpha
                * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        double longitude = MoreMath.normalize360(from.getX() + Math.toDegrees(bigL) + 180) - 180;
        return new DefaultPoint(longitude, Math.toDegrees(latitude));
    }

    /**
     * @param fraction 0 for the start, 1 for the end, 0.5 for the geodesic midpoint
     * @return the point at the given fraction of the geodesic between the two points
     */
    public Point getGeodesicPoint(Point from, Point to, double fraction) {
        double[] inverse = inverse(from, to);
        return getGeodesicPoint(from, inverse[0] * fraction, Math.toDegrees(inverse[1]));
    }

    /**
     * @param segmentOnly true to measure to the segment between start and end, false to the whole
     *                    geodesic through them
     * @return the shortest distance in metres from the point to the geodesic
     */
    public double closestDistanceToGeodesic(Point start, Point end, Point point, boolean segmentOnly) {
        double[] startToPoint = inverse(start, point);
        double[] startToEnd = inverse(start, end);
        double angular = startToPoint[0] / MEAN_RADIUS;
        double crossTrack = Math.asin(Math.sin(angular) * Math.sin(startToPoint[1] - startToEnd[1]));
        if (segmentOnly) {
            double alongTrack = Math.acos(Math.max(-1, Math.min(1, Math.cos(angular) / Math.cos(crossTrack)))) * MEAN_RADIUS;
            boolean behindStart = Math.cos(startToPoint[1] - startToEnd[1]) < 0;
            if (behindStart || alongTrack > startToEnd[0]) {
                return Math.min(startToPoint[0], getGeodesicDistanceM(end, point));
            }
        }
        return Math.abs(crossTrack) * MEAN_RADIUS;
    }

    /**
     * Vincenty's inverse formula.
     *
     * @return the distance in metres and the forward azimuth in radians
     */
    private double[] inverse(Point from, Point to) {
        double bigL = Math.toRadians(to.getX() - from.getX());
        double u1 = Math.atan((1 - f) * Math.tan(Math.toRadians(from.getY())));
        double u2 = Math.atan((1 - f) * Math.tan(Math.toRadians(to.getY())));
        double sinU1 = Math.sin(u1);
        double cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2);
        double cosU2 = Math.cos(u2);

        double lambda = bigL;
        double previousLambda;
        double sinLambda;
        double cosLambda;
        double sinSigma;
        double cosSigma;
        double sigma;
        double cosSqAlpha;
        double cos2SigmaM;
        int iterations = 0;
        do {
            sinLambda = Math.sin(lambda);
            cosLambda = Math.cos(lambda);
            double t1 = cosU2 * sinLambda;
            double t2 = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
            sinSigma = Math.sqrt(t1 * t1 + t2 * t2);
            if (sinSigma == 0) {
                return new double[] {0, 0};
            }
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            cos2SigmaM = cosSqAlpha != 0 ? cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha : 0;
            double c = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
            previousLambda = lambda;
            lambda = bigL + (1 - c) * f * sinAlpha
                    * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        } while (Math.abs(lambda - previousLambda) > EPSILON && ++iterations < 200);

        double uSq = cosSqAlpha * (a * a - b * b) / (b * b);
        double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
                - bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        double distance = b * bigA * (sigma - deltaSigma);
        double azimuth = Math.atan2(cosU2 * sinLambda, cosU1 * sinU2 - sinU1 * cosU2 * cosLambda);
        return new double[] {distance, azimuth < 0 ? azimuth + 2 * Math.PI : azimuth};
    }
}
