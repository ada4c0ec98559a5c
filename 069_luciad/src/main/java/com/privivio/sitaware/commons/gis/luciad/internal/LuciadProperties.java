/*
 * Holds the map panel property names that LuciadMapViewPropertyChangeForwarder matches on to
 * convert and forward view changes.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

public final class LuciadProperties {
    private LuciadProperties() {
    }

    public final static String WORLD_ORIGIN_PROPERTY = "worldOrigin";
    public final static String SCALE_PROPERTY = "scale";
    public final static String ROTATION_PROPERTY = "rotation";
}
