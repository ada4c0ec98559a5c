/*
 * Works with Quaternion, whose fields applyQuaternion reads directly within the package, to
 * rotate, scale and translate a point held in one reusable object.
 */
package com.privivio.sitaware.framework.utility.math;

/**
 * A mutable vector in three dimensions. The changing methods return the vector itself so calls can be chained.
 */
public class Vector3d {

    private double x;
    private double y;
    private double z;

    public Vector3d() {
        this(0d, 0d, 0d);
    }

    public Vector3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    /**
     * Sets this vector to v's coordinates; v itself is left unchanged.
     */
    public Vector3d copy(Vector3d v) {
        this.x = v.x;
        this.y = v.y;
        this.z = v.z;
        return this;
    }

    public Vector3d add(Vector3d v) {
        this.x += v.x;
        this.y += v.y;
        this.z += v.z;
        return this;
    }

    public Vector3d multiplyScalar(double scalar) {
        this.x *= scalar;
        this.y *= scalar;
        this.z *= scalar;
        return this;
    }

    /**
     * Rotates this vector by the rotation the quaternion describes.
     */
    public Vector3d applyQuaternion(Quaternion q) {
        // Computes q·v with v taken as a pure quaternion (w = 0), then multiplies the result by
        // the conjugate of q. The result is a pure rotation only for a unit quaternion. Example: a
        // 90° turn about z, q = (0, 0, √½, √½), turns (1, 0, 0) into (0, 1, 0).
        double ix = q.w * x + q.y * z - q.z * y;
        double iy = q.w * y + q.z * x - q.x * z;
        double iz = q.w * z + q.x * y - q.y * x;
        double iw = -q.x * x - q.y * y - q.z * z;
        this.x = ix * q.w - iw * q.x - iy * q.z + iz * q.y;
        this.y = iy * q.w - iw * q.y - iz * q.x + ix * q.z;
        this.z = iz * q.w - iw * q.z - ix * q.y + iy * q.x;
        return this;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
