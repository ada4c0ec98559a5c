package com.privivio.sitaware.tactical.comms.middleware.addon.common.math;

import com.privivio.sitaware.framework.utility.math.Object3d;
import com.privivio.sitaware.framework.utilityjse.types.Direction;

/**
 * Keeps rotation angles of a moving object in 3D space. Everything is stored in radians.
 * <p>
 * This class combines rotations in a YXZ order: first the azimuth is applied as a rotation around the y-axis,
 * then the elevation as a rotation around the x-axis, and, finally, the roll as a rotation around the z-axis.
 */
public class ObjectRotations {
    /**
     * A null angle means the angle is unknown, and combineRotations skips it. Only the
     * Direction-based constructor can leave a field null.
     */
    private Double azimuthRadians;
    private Double elevationRadians;
    private Double rollRadians;

    /**
     * Create an object rotation with explicit radian angles.
     *
     * @param azimuth - Azimuth rotation angle in radians. It is stored with its sign inverted.
     * @param elevation - Elevation rotation angle in radians.
     * @param roll - Roll rotation angle in radians.
     */
    public ObjectRotations(double azimuth, double elevation, double roll) {
        // The sign is inverted exactly as in the Direction-based constructor, so both constructors
        // store azimuth the same way. For example, an azimuth of 0.5 is stored as -0.5.
        this.azimuthRadians = -azimuth;
        this.elevationRadians = elevation;
        this.rollRadians = roll;
    }

    /**
     * Create an object rotation with angles.
     *
     * @param azimuth - Azimuth direction. If not known, can be null.
     * @param elevation - Elevation angle. If not known, can be null.
     * @param roll - Roll angle. If not known, can be null.
     */
    public ObjectRotations(Direction.Absolute azimuth, Direction.Angle elevation, Direction.Angle roll) {
        // An azimuth of 90 degrees is stored as about -1.571 radians (-π/2).
        this.azimuthRadians = azimuth == null ? null : Math.toRadians(-azimuth.getDegrees());
        this.elevationRadians = elevation == null ? null : Math.toRadians(elevation.getDegrees());
        this.rollRadians = roll == null ? null : Math.toRadians(roll.getDegrees());
    }

    /**
     * Combine a sequence of rotations into a new 3D object.
     * <p>
     * Starting from a new object, each of the given rotations is applied in order, using the YXZ order for
     * the angles of each rotation. Unknown (null) angles are skipped. Finally, the object is put on the unit sphere.
     *
     * @param rotations - Rotations which will be applied to the object.
     * @return Object3d with all rotations applied.
     */
    public static Object3d combineRotations(ObjectRotations... rotations) {
        Object3d result = new Object3d();
        for (ObjectRotations rotation : rotations) {
            rotateYXZ(result, rotation);
        }
        // The object is put on the unit sphere once, after all rotations. It is not done after
        // each rotation. With no rotations, the new object is still put on the sphere.
        result.putOnUnitSphere();
        return result;
    }

    /**
     * Helper method to apply rotations in the YXZ order.
     *
     * @param currentVolume - Result of applying previous rotations.
     * @param rotations - Rotations, which need to be applied to the 3D object.
     */
    private static void rotateYXZ(Object3d currentVolume, ObjectRotations rotations) {
        // Y, then X, then Z. Rotations do not commute, so changing this order changes the result.
        if (rotations.azimuthRadians != null) {
            currentVolume.rotateY(rotations.azimuthRadians);
        }
        if (rotations.elevationRadians != null) {
            currentVolume.rotateX(rotations.elevationRadians);
        }
        if (rotations.rollRadians != null) {
            currentVolume.rotateZ(rotations.rollRadians);
        }
    }
}
