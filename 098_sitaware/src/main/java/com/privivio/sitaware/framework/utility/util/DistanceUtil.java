package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util for calculating point to point distances and headings
 */
public class DistanceUtil {

    /** Logger */
    private static final Logger logger = LoggerFactory.getLogger(DistanceUtil.class);

    /** The earth radius used for distance calculations */
    private static final double EarthRadiusInMeters = 6.35675E06;

    /**
     * Calculate distance between two points
     *
     * @param firstPointLatitude first point latitude
     * @param firstPointLongitude first point longitude
     * @param secondPointLatitude second point latitude
     * @param secondPointLongitude second point longitude
     * @return distance between points in meters
     */
    public static double calculateDistance(double firstPointLatitude, double firstPointLongitude, double secondPointLatitude, double secondPointLongitude)
            throws IllegalArgumentException {

        // Validation runs before any conversion, so a bad coordinate is reported by
        // ArgumentValidation as an IllegalArgumentException instead of turning into a distance.
        ArgumentValidation.assertIsNumber("firstPointLatitude", firstPointLatitude);
        ArgumentValidation.assertIsNumber("firstPointLongitude",firstPointLongitude);
        ArgumentValidation.assertIsNumber("secondPointLatitude",secondPointLatitude);
        ArgumentValidation.assertIsNumber("secondPointLongitude",secondPointLongitude);

        ArgumentValidation.assertValidInInterval("firstPointLatitude", firstPointLatitude, -90, 90);
        ArgumentValidation.assertValidInInterval("firstPointLongitude", firstPointLongitude, -180, 180);
        ArgumentValidation.assertValidInInterval("secondPointLatitude", secondPointLatitude, -90, 90);
        ArgumentValidation.assertValidInInterval("secondPointLongitude", secondPointLongitude, -180, 180);

        // degreesToRadians shifts values into 0..2π. The trig results are unchanged by this:
        // latitude -30 becomes 330°, and sin(330°) = -0.5 = sin(-30°).
        double lat1 = degreesToRadians(firstPointLatitude);
        double lon1 = degreesToRadians(firstPointLongitude);
        double lat2 = degreesToRadians(secondPointLatitude);
        double lon2 = degreesToRadians(secondPointLongitude);

        try {
            // After the shift this difference can fall outside -π..π. For example, longitudes -10
            // and 10 give 10° - 350° = -340°. Only the sine and cosine of it are used, and
            // sin(-340°) = sin(20°), so the wrap does no harm.
            double deltaLon = (lon2 - lon1);
            // The central angle comes from atan2 of these two sums rather than from acos. This
            // keeps precision for very short and for near-antipodal separations, and the result
            // stays in 0..π.
            double aTanY = Math.sqrt(Math.pow((Math.cos(lat2) * Math.sin(deltaLon)), 2)
                    + Math.pow(((Math.cos(lat1) * Math.sin(lat2)) - (Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLon))), 2));
            double aTanX = (Math.sin(lat1) * Math.sin(lat2)) + (Math.cos(lat1) * Math.cos(lat2) * Math.cos(deltaLon));
            double distance = Math.atan2(aTanY, aTanX);
            // The central angle in radians is scaled by the radius. An angle of 0.001 rad gives
            // 0.001 × 6.35675E06 = 6356.75 m.
            return distance * EarthRadiusInMeters;
        } catch (ArithmeticException ae) {
            logger.error("Error calculating distance.", ae);
            return Double.NaN;
        }
    }

    /**
     * Calculate distance between two GeoPositions
     *
     * @param firstPoint first point
     * @param secondPoint second point
     * @return distance between points in meters
     */
    public static double calculateDistance(GeoPosition firstPoint, GeoPosition secondPoint) {
        // A null position throws NullPointerException on the field access.
        return calculateDistance(firstPoint.latitude, firstPoint.longitude, secondPoint.latitude, secondPoint.longitude);
    }


    /**
     * Calculate the heading in degrees needed to travel from first point to second point
     * Values range from 0 to 360, 0 is directly north.
     *
     * @param firstPointLatitude first point latitude
     * @param firstPointLongitude first point longitude
     * @param secondPointLatitude second point latitude
     * @param secondPointLongitude second point longitude
     * @return the heading in degrees
     */
    public static double calculateHeading(double firstPointLatitude, double firstPointLongitude, double secondPointLatitude, double secondPointLongitude) {

        // Unlike calculateDistance, these inputs are not range-checked.
        double lat1 = degreesToRadians(firstPointLatitude);
        double lon1 = degreesToRadians(firstPointLongitude);
        double lat2 = degreesToRadians(secondPointLatitude);
        double lon2 = degreesToRadians(secondPointLongitude);

        double deltaLon = lon2 - lon1;
        // atan2(east component, north component) gives a bearing from north in -π..π. Travelling
        // due east along the equator gives π/2.
        double bearingRadians = Math.atan2(
                Math.sin(deltaLon) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLon));
        // convert to degrees
        double bearingDegrees = Math.toDegrees(bearingRadians);
        // fix any overflow in the range
        bearingDegrees = bearingDegrees % 360;
        // bring into the range 0 - 360
        if (bearingDegrees < 0) {
            // For example, -90 becomes 270, which means due west.
            bearingDegrees += 360;
        }
        return bearingDegrees;
    }

    /**
     * Calculate the heading in degrees needed to travel from first point to second point
     * Values range from 0 to 360, 0 is directly north.
     *
     * @param firstPoint first point
     * @param secondPoint second point
     * @return the heading in degrees
     */
    public static double calculateHeading(GeoPosition firstPoint, GeoPosition secondPoint) {
        return calculateHeading(firstPoint.latitude, firstPoint.longitude, secondPoint.latitude, secondPoint.longitude);
    }

    /**
     * Returns the segment closest to point, plus its distance in meters. An empty path throws
     * IndexOutOfBoundsException at path.get(0). A single-point path reports that point as both
     * start and end, with both flags set.
     */
    public static DistanceToPath calculateClosestDistanceFromPointToPath(GeoPosition point, List<GeoPosition> path) {

        if (path.size() == 1) {
            return new DistanceToPath(path.get(0), path.get(0), true, true,
                    DistanceUtil.calculateDistance(path.get(0), point));
        }

        // Seeded with MAX_VALUE so that the first segment with a finite distance always replaces
        // it.
        DistanceToPath minDistanceToPath = new DistanceToPath(path.get(0), path.get(1), false, false, Double.MAX_VALUE);

        for (int i = 0; i < path.size() - 1; i++) {
            final GeoPosition segmentStartPoint = path.get(i);
            final GeoPosition segmentEndPoint = path.get(i + 1);

            DistanceToPath distanceToSegment = calculateDistanceToSegment(point, segmentStartPoint, segmentEndPoint);
            // Strict less-than keeps the earliest segment when two distances tie.
            if (distanceToSegment.getValue() < minDistanceToPath.getValue()) {
                minDistanceToPath = distanceToSegment;
            }
        }

        return minDistanceToPath;
    }

    /**
     * Returns one of three outcomes: the start point is closest, the end point is closest, or the
     * perpendicular foot on the segment is closest.
     */
    private static DistanceToPath calculateDistanceToSegment(GeoPosition point, GeoPosition segmentStartPoint, GeoPosition segmentEndPoint) {

        final double startToTargetPointDistance = calculateDistance(segmentStartPoint, point);
        // Headings come back in degrees 0..360. They are turned into radians 0..2π for
        // angleDifference and for the sine below.
        double startToTargetPointBearing = degreesToRadians(calculateHeading(segmentStartPoint, point));

        double startToEndPointBearing = degreesToRadians(calculateHeading(segmentStartPoint, segmentEndPoint));
        // If the target lies more than 90° off the segment's direction, it is behind the start, so
        // the start point is the closest point.
        if (DistanceUtil.angleDifference(startToTargetPointBearing, startToEndPointBearing) > Math.PI / 2.0) {
            return new DistanceToPath(segmentStartPoint, segmentEndPoint, true, false,
                    DistanceUtil.calculateDistance(segmentStartPoint, point));
        }

        // This is the cross-track distance, asin(sin(d/R)·sin(θtarget−θsegment))·R. Its sign tells
        // which side of the track the point is on, so the absolute value is taken when it is
        // returned.
        final double crossTrackDistance = Math.asin(Math.sin(startToTargetPointDistance / EarthRadiusInMeters) * Math.sin(startToTargetPointBearing - startToEndPointBearing)) * EarthRadiusInMeters;
        final double startToEndPointDistance = DistanceUtil.calculateDistance(segmentStartPoint, segmentEndPoint);
        // This is the along-track distance from the start to the foot of the perpendicular.
        final double startToClosestTrackPointDistance = Math.acos(Math.cos(startToTargetPointDistance / EarthRadiusInMeters) / Math.cos(crossTrackDistance / EarthRadiusInMeters)) * EarthRadiusInMeters;

        // If the foot lies past the segment's end, the end point is the closest point.
        if (startToClosestTrackPointDistance > startToEndPointDistance) {
            return new DistanceToPath(segmentStartPoint, segmentEndPoint, false, true,
                    DistanceUtil.calculateDistance(segmentEndPoint, point));
        } else {
            return new DistanceToPath(segmentStartPoint, segmentEndPoint, false, false, Math.abs(crossTrackDistance));
        }
    }

    /**
     * Converts degrees into radians in the range 0 to 2 * PI
     */
    public static double degreesToRadians(double degrees) {
        // Adding 360 before the modulo keeps negative inputs down to -360 positive. For example,
        // -90 becomes 270, which is 3π/2.
        return Math.toRadians((360 + degrees) % 360);
    }

    /**
     * Converts -PI <= radians <= PI into 0 <= degrees <= 360
     */
    public static double radiansToDegree(double radians) {
        // For example, -π/2 gives -90, which becomes 270.
        return (360 + Math.toDegrees(radians)) % 360;
    }

    /**
     * Calculate altitude angle from own point to destination point, based on altitude difference between the points and their distance.
     *
     * @return Angle. The angle will be negative if the destination point is below the own point, and positive when above.
     */
    public static double calculateAltitudeAngle(double ownPointAltitude, double destinationPointAltitude, double distance) {
        double heightDifference = destinationPointAltitude - ownPointAltitude;
        // For a height difference of 100 and a distance of 100, the hypotenuse is 141.42,
        // acos(0.7071) = π/4, and the result is +45°. If both values are zero, the division is 0/0
        // and the result is NaN.
        double angle = Math.acos(distance / Math.sqrt(heightDifference * heightDifference + distance * distance));
        // acos yields 0..π here, so radiansToDegree leaves the magnitude unchanged, and signum
        // supplies the sign.
        return Math.signum(heightDifference) * radiansToDegree(angle);
    }

    /**
     * Datatype wrapping distance to path result
     */
    public final static class DistanceToPath {

        private final GeoPosition segmentStartPoint;
        private final GeoPosition segmentEndPoint;

        /**
         * Both flags are true only for a single-point path; otherwise at most one is true. The
         * value is a distance in meters.
         */
        private final boolean isSegmentStartPointIsClosest;
        private final boolean isSegmentEndPointIsClosest;

        private final double value;

        private DistanceToPath(GeoPosition segmentStartPoint, GeoPosition segmentEndPoint, boolean isSegmentStartPointIsClosest,
                               boolean isSegmentEndPointIsClosest, double value) {
            this.segmentStartPoint = segmentStartPoint;
            this.segmentEndPoint = segmentEndPoint;
            this.isSegmentStartPointIsClosest = isSegmentStartPointIsClosest;
            this.isSegmentEndPointIsClosest = isSegmentEndPointIsClosest;
            this.value = value;
        }

        public GeoPosition getSegmentStartPoint() {
            return segmentStartPoint;
        }

        public GeoPosition getSegmentEndPoint() {
            return segmentEndPoint;
        }

        public boolean isSegmentStartPointIsClosest() {
            return isSegmentStartPointIsClosest;
        }

        public boolean isSegmentEndPointIsClosest() {
            return isSegmentEndPointIsClosest;
        }

        public double getValue() {
            return this.value;
        }
    }

    public static double getEarthRadiusInMeters() {
        return EarthRadiusInMeters;
    }

    /**
     * Returns the smallest angle between two bearings given in 0..2π, so the result is in 0..π.
     * For example, 350° and 10° differ by 340°, which is reported as 20°.
     */
    private static double angleDifference(double firstAngleRadians, double secondAngleRadians) {
        final double absDifference = Math.abs(firstAngleRadians - secondAngleRadians);
        return (absDifference > Math.PI) ? 2 * Math.PI - absDifference : absDifference;
    }
}
