package com.privivio.sitaware.framework.utility.math;

/**
 * A mutable quaternion (x, y, z, w) describing a rotation in three dimensions.
 */
public class Quaternion {

    double x;
    double y;
    double z;
    double w;

    public Quaternion(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * @param axis  the axis of the rotation, of length 1
     * @param angle the angle of the rotation in radians
     * @return the quaternion of the rotation
     */
    public static Quaternion getFromAxisAngle(Vector3d axis, double angle) {
        double s = Math.sin(angle / 2);
        return new Quaternion(axis.x() * s, axis.y() * s, axis.z() * s, Math.cos(angle / 2));
    }

    /**
     * Sets this quaternion to this * q: the rotation q is applied first, in the frame this quaternion describes.
     *
     * @return this quaternion
     */
    public Quaternion multiply(Quaternion q) {
        double nx = x * q.w + w * q.x + y * q.z - z * q.y;
        double ny = y * q.w + w * q.y + z * q.x - x * q.z;
        double nz = z * q.w + w * q.z + x * q.y - y * q.x;
        double nw = w * q.w - x * q.x - y * q.y - z * q.z;
        x = nx;
        y = ny;
        z = nz;
        w = nw;
        return this;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ", " + w + ")";
    }
}
