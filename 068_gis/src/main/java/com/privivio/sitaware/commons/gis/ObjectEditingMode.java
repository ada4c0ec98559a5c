package com.privivio.sitaware.commons.gis;

/**
 * Enumeration with the different object editing modes.
 *
 */
public enum ObjectEditingMode {
    /**
     * ordinal() follows declaration order, so add new modes at the end.
     */
    ADD_POINT,
    REMOVE_POINT;
}
