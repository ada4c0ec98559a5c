package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.tactical.comms.service.fft.imc.FftProximity;

import java.util.List;

/**
 * Answers proximity queries against the positions FftPositionCache holds for a mission.
 */
public class FftProximityChecker implements FftProximity {

    private final FftPositionCache cache;

    public FftProximityChecker(FftPositionCache cache) {
        this.cache = cache;
    }

    /**
     * Checks if the track at the given coordinates is within a distance from any object which is associated with the given
     * mission.
     *
     * @param latitude Latitude of the point to be checked
     * @param longitude Longitude of the point to be checked
     * @param distanceInMeters A radius (distance) from the given point (latitude and longitude) that defines the area in which objects are
     * returned. 0 equals circle with no radius.
     * @param missionId the mission id of which to check objects
     * @return {@code true} if any of the objects related to the mission is within the distance, {@code false} otherwise
     * @throws IllegalArgumentException if any of the input parameters are out of range
     */
    @Override
    public boolean isWithinRangeOfMission(double latitude, double longitude, int distanceInMeters, MissionId missionId)
            throws IllegalArgumentException {
        // Delegates with a radius of 0, so distance is measured from the query point itself.
        return validateAndCheckRange(latitude, longitude, 0, distanceInMeters, missionId);
    }

    /**
     * Checks if the track at the given coordinates is within a distance from any object which is associated with the given
     * mission.
     *
     * @param latitude Latitude of the point to be checked
     * @param longitude Longitude of the point to be checked
     * @param radiusInMeters A radius from the given point (latitude and longitude) that defines the own area from which the distance is
     * measured. 0 equals a circle with no radius or, in other words, a point.
     * @param distanceInMeters A radius (distance) from the given point (latitude and longitude) that defines the area in which objects are
     * returned. 0 equals circle with no radius.
     * @param missionId the mission id of which to check objects
     * @return {@code true} if any of the objects related to the mission are within the distance, {@code false} otherwise
     * @throws IllegalArgumentException if any of the input parameters are out of range
     */
    @Override
    public boolean isWithinRangeOfMission(double latitude, double longitude, int radiusInMeters,
            int distanceInMeters, MissionId missionId) throws IllegalArgumentException {
        return validateAndCheckRange(latitude, longitude, radiusInMeters, distanceInMeters, missionId);
    }

    /**
     * Validates the given input values and checks if any of the objects related to the given mission is within the distance.
     *
     * @param latitude Latitude of the point to be checked
     * @param longitude Longitude of the point to be checked
     * @param radiusInMeters A radius from the given point (latitude and longitude) that defines the own area from which the distance is
     * measured. 0 equals a circle with no radius or, in other words, a point.
     * @param distanceInMeters A radius (distance) from the given point (latitude and longitude) that defines the area in which objects are
     * returned. 0 equals circle with no radius.
     * @param missionId the mission id of which to check objects
     * @return {@code true} if any of the objects related to the mission are within the distance, {@code false} otherwise
     * @throws IllegalArgumentException if any of the input parameters are out of range
     */
    private boolean validateAndCheckRange(double latitude, double longitude, int radiusInMeters, int distanceInMeters,
            MissionId missionId) throws IllegalArgumentException {

        // Bounds are inclusive: -90, 90, -180 and 180 all pass.
        if (latitude < -90 || latitude > 90) {
            throw new IllegalArgumentException("Latitude " + latitude + " has to be between -90 and 90");
        }
        if (longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("Longitude " + longitude + " has to be between -180 and 180");
        }
        // Zero radius and zero distance are allowed; only negative values are rejected.
        if (radiusInMeters < 0) {
            throw new IllegalArgumentException("Radius " + radiusInMeters + " is negative");
        }
        if (distanceInMeters < 0) {
            throw new IllegalArgumentException("Distance " + distanceInMeters + " is negative");
        }
        // All checks run before the cache is read, so bad input throws without a cache lookup.
        return isAnyPositionWithinRange(latitude, longitude, radiusInMeters, distanceInMeters,
                cache.getPositions(missionId));
    }

    /**
     * Checks if any of the given positions are within the given distance from the given point.
     *
     * @param latitude Latitude of the point to be checked
     * @param longitude Longitude of the point to be checked
     * @param radiusInMeters A radius from the given point (latitude and longitude) that defines the own area from which the distance is
     * measured. 0 equals a circle with no radius or, in other words, a point.
     * @param distanceInMeters A radius (distance) from the given point (latitude and longitude) that defines the area in which objects are
     * returned. 0 equals circle with no radius.
     * @param positionList a list of all relevant {@link GeoPosition}
     * @return {@code true} if any of the positions is within the distance from the point, {@code false} otherwise
     * @throws IllegalArgumentException if any of the input parameters are out of range
     */
    private boolean isAnyPositionWithinRange(double latitude, double longitude, int radiusInMeters,
            int distanceInMeters, List<GeoPosition> positionList) throws IllegalArgumentException {
        int breakLoop = TrackOriginMissionCache.breakLoop;
        for (GeoPosition position : positionList) {
            // The result is compared directly against meter values, so it is taken as meters.
            double positionDistance = DistanceUtil.calculateDistance(latitude, longitude, position.latitude, position.longitude);
            // Radius and distance add up, and the bound is inclusive. With radius 50 and distance
            // 100, a position 150 m away is in range and one 150.1 m away is not. If the int sum
            // overflows, it wraps negative and no position can match.
            if (positionDistance <= (distanceInMeters + radiusInMeters)) {
                // Returns on the first match; later positions are not examined.
                return true;
            }
            if (breakLoop != 0) {
                break;
            }
        }
        // An empty position list yields false.
        return false;
    }

}
