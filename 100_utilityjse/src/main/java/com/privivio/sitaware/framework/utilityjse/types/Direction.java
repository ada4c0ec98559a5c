package com.privivio.sitaware.framework.utilityjse.types;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Base class for direction values. The valid range of values is defined by the subclass.
 */
@XmlRootElement
@XmlSeeAlso({Direction.Relative.class, Direction.Absolute.class, Direction.Angle.class})
public abstract class Direction {
    // Holds a value in the range checked by the subclass. The no-argument constructor leaves it at
    // 0, which every subclass here accepts.
    private double degrees;

    /**
     * Empty constructor needed for XmlRootElement
     */
    public Direction() {
    }

    /**
     * Direction constructor.
     * @param degrees Value within the range of the subclass. Will throw an IllegalArgumentException if not within range.
     */
    public Direction(double degrees) {
        // The value is validated before it is assigned, so a rejected value never reaches the
        // field. This calls an overridable method from the constructor, so an override must not
        // depend on subclass fields.
        validateDirection(degrees);
        this.degrees = degrees;
    }

    // Implementations throw IllegalArgumentException for values outside their range and return
    // normally otherwise.
    protected abstract void validateDirection(double degrees);

    // Both ends are inclusive, so 0 and 360 are both accepted.
    protected final void validate0To360(double degrees) {
        if (degrees < 0 || degrees > 360) {
            throw new IllegalArgumentException("degrees is not a valid value. " +
                    "Degrees must be between 0 and 360. Passed degrees: " + degrees);
        }
    }

    // Both ends are inclusive, so -180 and 180 are both accepted.
    protected final void validate180To180(double degrees) {
        if (degrees < -180 || degrees > 180) {
            throw new IllegalArgumentException("degrees is not a valid value. " +
                    "Degrees must be between -180 and 180. Passed degrees: " + degrees);
        }
    }

    /**
     * Returns a value within the range of the subclass.
     */
    public double getDegrees() {
        return degrees;
    }

    /**
     * Sets the direction.
     * @param degrees Value must be within the range of the subclass. Will throw an IllegalArgumentException if not within range.
     */
    public void setDegrees(double degrees) {
        // Uses the same check as the constructor. If the check fails, the previous value is kept.
        validateDirection(degrees);
        this.degrees = degrees;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The classes must match exactly. A TrueNorth and a MagneticNorth with equal degrees are
        // not equal, and neither are a Relative and an Angle.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Direction direction = (Direction) obj;

        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself, which
        // matches the bit-based hashCode below.
        return Double.compare(direction.degrees, degrees) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit pattern into an int the same way Double.hashCode does. The class is not
        // mixed in, so subclasses with equal degrees share a hash code.
        long temp = Double.doubleToLongBits(degrees);
        return (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        // Gives output such as TrueNorth{degrees=90.0}.
        return this.getClass().getSimpleName() + "{" +
                "degrees=" + degrees +
                '}';
    }

    /**
     * Class representing a relative direction.
     */
    public static class Relative extends Direction {

        /**
         * Empty constructor needed for XmlRootElement
         */
        public Relative() {
        }

        /**
         * Relative direction constructor.
         *
         * @param degrees Value between 0 and 360. Will throw an IllegalArgumentException if not within range.
         */
        public Relative(double degrees) {
            super(degrees);
        }

        /**
         * Relative directions use the same inclusive 0..360 range as absolute ones.
         */
        @Override
        protected void validateDirection(double degrees) {
            validate0To360(degrees);
        }
    }

    /**
     * Class representing an absolute direction.
     */
    @XmlSeeAlso({TrueNorth.class, MagneticNorth.class})
    abstract public static class Absolute extends Direction {

        /**
         * Empty constructor needed for XmlRootElement
         */
        public Absolute() {
        }

        /**
         * Absolute direction constructor.
         *
         * @param degrees Value between 0 and 360. Will throw an IllegalArgumentException if not within range.
         */
        public Absolute(double degrees) {
            super(degrees);
        }

        @Override
        protected void validateDirection(double degrees) {
            validate0To360(degrees);
        }

        /**
         * Calculates the difference to another Absolute direction.
         *
         * @param absDirection Other direction to calculate difference to.
         * @return Difference between directions.
         */
        public Relative getDifference(Absolute absDirection) {
            // Computes this minus the other direction. The raw difference lies in -360..360, so
            // adding 360 once is enough. For example, 10 - 350 = -340 becomes 20, while 350 - 10
            // gives 340.
            double diff = getDegrees() - absDirection.getDegrees();

            if(diff < 0){
                return new Relative(diff + 360);
            }

            return new Relative(diff);
        }

        /**
         * Return a new absolute direction with the relative direction added.
         * @param direction Relative direction to add.
         * @return Absolute direction with adjusted value.
         */
        abstract public Absolute add(Relative direction);
    }

    /**
     * Class representing a True North absolute direction.
     */
    public static class TrueNorth extends Absolute {

        /**
         * Empty constructor needed for XmlRootElement
         */
        public TrueNorth() {
        }

        /**
         * True North absolute direction constructor.
         *
         * @param degrees Value between 0 and 360. Will throw an IllegalArgumentException if not within range.
         */
        public TrueNorth(double degrees) {
            super(degrees);
        }

        /**
         * Returns a new TrueNorth object with direction added.
         * @param direction Relative direction to add.
         * @return New TrueNorth object with direction added. Direction 360 will be converted to 0.
         */
        @Override
        public TrueNorth add(Relative direction) {
            // The sum lies in 0..720, and % 360 brings it into 0..360 excluding 360. For example,
            // 350 + 20 = 370 gives 10, and 180 + 180 gives 0.
            double sum = getDegrees() + direction.getDegrees();
            return new TrueNorth(sum % 360);
        }
    }

    /**
     * Class representing a Magnetic North absolute direction.
     */
    public static class MagneticNorth extends Absolute {

        /**
         * Empty constructor needed for XmlRootElement
         */
        public MagneticNorth() {
        }

        /**
         * Magnetic North absolute direction constructor.
         *
         * @param degrees Value between 0 and 360. Will throw an IllegalArgumentException if not within range.
         */
        public MagneticNorth(double degrees) {
            super(degrees);
        }

        /**
         * Returns a new MagneticNorth object with direction added.
         * @param direction Relative direction to add.
         * @return New MagneticNorth object with direction added. Direction 360 will be converted to 0.
         */
        @Override
        public MagneticNorth add(Relative direction) {
            // This wraps the same way as TrueNorth.add, so the result is never 360.
            double sum = getDegrees() + direction.getDegrees();
            return new MagneticNorth(sum % 360);
        }
    }

    /**
     * Class representing an angle direction with values between -180 and 180.
     */
    public static class Angle extends Direction {

        /**
         * Empty constructor needed for XmlRootElement
         */
        public Angle() {
        }

        /**
         * Angle direction constructor.
         *
         * @param degrees Value between -180 and 180. Will throw an IllegalArgumentException if not within range.
         */
        public Angle(double degrees) {
            super(degrees);
        }

        @Override
        protected void validateDirection(double degrees) {
            // Angles are signed, unlike the 0..360 range of Relative and Absolute.
            validate180To180(degrees);
        }
    }
}
