package com.privivio.sitaware.framework.utility.math;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Handles position and direction of object in space
 */
@JapiAnnotations.SDKUsersImplement
public class Object3d {

    /**
     * Position of the object
     */
    private Vector3d position = new Vector3d(0d, 0d, 0d);

    /**
     * Direction of the object
     */
    private Quaternion quaternion = new Quaternion(0d, 0d, 0d, 1d);

    /**
     * Direction vectors
     */
    private static final Vector3d xAxis = new Vector3d(1d, 0d, 0d);
    private static final Vector3d yAxis = new Vector3d(0d, 1d, 0d);
    private static final Vector3d zAxis = new Vector3d(0d, 0d, 1d);

    /**
     * Put the object on the unit sphere (a sphere with radius 1, at origo) facing in the
     * direction of (0, 0)
     */
    public void putOnUnitSphere() {
        // Moves one unit along the object's own negative Z axis. From the default state (origin,
        // identity orientation) this gives position (0, 0, -1), where both azimuth and elevation
        // are 0. A second call moves further off the sphere.
        translateOnAxis(zAxis, -1d);

    }

    /**
     * Rotate the object around it's X axis.
     * @param angleInRadians angle to rotate
     */
    public void rotateX(double angleInRadians) {
        rotateOnAxis(xAxis, angleInRadians);
    }

    /**
     * Rotate the object around it's Y axis.
     * @param angleInRadians angle to rotate
     */
    public void rotateY(double angleInRadians) {
        rotateOnAxis(yAxis, angleInRadians);
    }

    /**
     * Rotate the object around it's Z axis.
     * @param angleInRadians angle to rotate
     */
    public void rotateZ(double angleInRadians) {
        rotateOnAxis(zAxis, angleInRadians);
    }

    /**
     * Moves object in the given axis by the distance specified.
     *
     * @param axis     the axis
     * @param distance the distance
     */
    private void translateOnAxis(Vector3d axis, double distance) {
        // The axis is first turned by the current orientation, so the move follows the object's
        // local axis. The chain works on a fresh vector, so the shared static axis constant is
        // left untouched.
        Vector3d v = new Vector3d().copy(axis).applyQuaternion(quaternion).multiplyScalar(distance);
        position.add(v);

    }

    /**
     * Rotate object in the given axis by the angle specified.
     * @param axis  the axis
     * @param angle the angle in radians
     */
    private void rotateOnAxis(Vector3d axis, double angle) {
        // Combines the new axis-angle rotation with the current orientation. The stored position
        // is not changed.
        this.quaternion.multiply(Quaternion.getFromAxisAngle(axis, angle));
    }

    /**
     * The azimuth (or bearing) angle of the object, 0-360 degrees.
     * @return double containing the azimuth in degrees
     */
    public double getAzimuth() {
        // atan2 gives (-180, 180]. Measuring from -Z makes the position (0, 0, -1) read as 0, and
        // (1, 0, 0) read as 90.
        double d = Math.toDegrees(Math.atan2(position.x(), -position.z()));
        // Shifts negative angles into [0, 360), so -90 becomes 270.
        if (d < 0) {
            d = 360d + d;
        }
        return d;
    }

    /**
     * The elevation angle of the object, -90 to 90 degrees.
     * @return double containing the elevation of the object
     */
    public double getElevation() {
        // Assumes the position lies on the unit sphere. Math.asin returns NaN when |y| is greater
        // than 1.
        return Math.toDegrees(Math.asin(position.y()));
    }

    @Override
    public String toString() {
        return "Position: " + this.position + " \r\n" +
                "Quaternion" + this.quaternion;
    }

}
