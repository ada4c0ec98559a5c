package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.Hostility;

/**
 * Interface that defines methods for keeping track of if and when an object is inside an Area-of-Interest (AOI).
 */
public interface AOIObject {

    /**
     * The position of the object.
     * @return GisPoint.
     */
    GisPoint getAOIPosition();

    /**
     * Gets the time which the AOI was last updated.
     *
     * @return the time
     */
    long getAOITimestamp();

    /**
     * Gets the time for which the hostility was added or updated.
     *
     * @return the timestamp
     */
    long getAoiHostilityTimestamp();

    /**
     * Sets the time which the AOI was last updated.
     *
     * @param time the time to set
     */
    void setAOITimestamp(long time);

    /**
     * Sets the time which the Hostility of the object was included.
     *
     * @param timestamp the update timestamp
     */
    void setAOIHostilityTimestamp(long timestamp);

    /**
     * Returns whether or not the object is inside AOI (Area of Interest).
     * @return true if inside AOI, false if not
     */
    boolean isInsideAOI();

    /**
     * Returns whether or not the object is marked as hostile identified by hostility AOI.
     *
     * @return true if inside hostility aoi, false if not
     */
    boolean isInsideHostilityAOI();

    /**
     * Sets the value for inside/outside AOI to true or false.
     * @param insideAOI true if inside AOI, false if not
     */
    void setInsideAOI(boolean insideAOI);

    /**
     * Sets if the object is inside hostility AOI
     * @param insideAoI true it's inside this AOI, false if not
     */
    void setInsideHostilityAoI(boolean insideAoI);

    /**
     * Returns the objects hostility as defined by the symbol code.
     * @return Hostility
     * @throws IllegalArgumentException if the hostility is unknown
     */
    Hostility getHostility() throws IllegalArgumentException;
}
