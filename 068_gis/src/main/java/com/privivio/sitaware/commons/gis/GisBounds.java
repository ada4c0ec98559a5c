package com.privivio.sitaware.commons.gis;

/**
 * This class holds a bounding box of geographic points, i.e. the range from two latitudes and two longitudes vertical and horizontal edges in 
 * a rectangle.
 * <p>The two latitudes defines north and south boundaries respectively.
 * <p>The two longitudes defines west and east boundaries respectively.
 */
public final class GisBounds {
    /** The latitude of the northern border of the view */
    public final double northLatitude;
    /** The latitude of the southern border of the view */
    public final double southLatitude;
    /** The longitude of the eastern border of the view */
    public final double eastLongitude;
    /** The longitude of the western border of the view */
    public final double westLongitude;
    
    /** The north west bounding point of the view, i.e northLatitude and westLongitude*/
    public final GisPoint northWestPoint;
    /** The south east bounding point of the view, i.e southLatitude and eastLongitude*/
    public final GisPoint southEastPoint;
    
    /**
     * Creates a new GisBounds box
     * @param northLatitude The latitude of the northern edge of the view
     * @param westLongitude The longitude of the western edge of the view
     * @param southLatitude The latitude of the southern edge of the view
     * @param eastLongitude The longitude of the eastern edge of the view
     */
    public GisBounds(double northLatitude, double westLongitude, double southLatitude, double eastLongitude) {
        // The parameters arrive as north, west, south, east, an order that differs from the field
        // order. No ordering between the two latitudes or the two longitudes is checked; values
        // are stored exactly as given.
        this.northLatitude = northLatitude;
        this.southLatitude = southLatitude;
        this.eastLongitude = eastLongitude;
        this.westLongitude = westLongitude;
        
        // Both corner points are derived from the same four values, so fields and points always
        // agree for boxes built this way.
        this.northWestPoint = new GisPoint(northLatitude, westLongitude);
        this.southEastPoint = new GisPoint(southLatitude, eastLongitude);
    }
    
    /**
     * Creates a new GisBounds box
     * @param northWestPoint The north west bounding point of the view, i.e northLatitude and westLongitude.
     * @param southEastPoint The south east bounding point of the view, i.e southLatitude and eastLongitude.
     */
    public GisBounds(GisPoint northWestPoint, GisPoint southEastPoint) {
        // Throws NullPointerException if either point is null. The points are kept by reference,
        // and the four doubles are copied from them.
        this.northLatitude = northWestPoint.latitude;
        this.southLatitude = southEastPoint.latitude;
        this.eastLongitude = southEastPoint.longitude;
        this.westLongitude = northWestPoint.longitude;
        
        this.northWestPoint = northWestPoint;
        this.southEastPoint = southEastPoint;
    }

    /**
     * This equality is based on the all parts of the bounding box.
     * @param o the object to check for equality
     * @return {@code true} if both objects have the same latitudes and longitudes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GisBounds gisBounds = (GisBounds) o;

        // Double.compare is used instead of == so that NaN equals NaN, which keeps equals
        // reflexive. It does treat 0.0 and -0.0 as different.
        if (Double.compare(gisBounds.eastLongitude, eastLongitude) != 0) {
            return false;
        }
        if (Double.compare(gisBounds.northLatitude, northLatitude) != 0) {
            return false;
        }
        if (Double.compare(gisBounds.southLatitude, southLatitude) != 0) {
            return false;
        }
        if (Double.compare(gisBounds.westLongitude, westLongitude) != 0) {
            return false;
        }

        return true;
    }

    /**
     * This hash code is based on all the parts of the bounding box.
     * @return the hash code of this object
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        // Both 0.0 and -0.0 map to 0L here, because -0.0 != +0.0 is false. Unequal boxes that
        // differ only in the sign of zero therefore share a hash, which the equals/hashCode
        // contract allows. Any other value folds its 64 bits as high XOR low.
        temp = northLatitude != +0.0d ? Double.doubleToLongBits(northLatitude) : 0L;
        result = (int) (temp ^ (temp >>> 32));
        temp = southLatitude != +0.0d ? Double.doubleToLongBits(southLatitude) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = eastLongitude != +0.0d ? Double.doubleToLongBits(eastLongitude) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = westLongitude != +0.0d ? Double.doubleToLongBits(westLongitude) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The corner points are left out because they repeat the four printed values.
        return "GisBounds{"
                + "northLatitude=" + northLatitude
                + ", southLatitude=" + southLatitude
                + ", eastLongitude=" + eastLongitude
                + ", westLongitude=" + westLongitude + '}';
    }
}
