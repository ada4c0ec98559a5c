package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

/**
 * Used to indicate whether the group of objects are decluttered or not, and whether the declutter-algorithm of
 * the group has stabilized or not.
 *
 */
public enum DeclutteringState {

    /**
     * Group is not decluttered
     */
    STATIC,

    /**
     * Group is decluttered, but the decluttering algorithm has not stabilized yet
     */
    DECLUTTERING,

    /**
     * Group is decluttered, and the decluttering algorithm has stabilized
     */
    DECLUTTERING_STABILIZED

}
