/*
 * Property-change listener for map view events; its constants are the property names that tell
 * scale, center, rotation, pan and coordinate-system changes apart.
 */
package com.privivio.sitaware.commons.gis.event;

import java.beans.PropertyChangeListener;

public interface ViewEventListener extends PropertyChangeListener {
    static final String SCALE_CHANGED = "SCALE";
    static final String MAP_CENTER_CHANGED = "MAP_CENTER_CHANGED";
    static final String MAP_ROTATION_CHANGED = "MAP_ROTATION_CHANGED";
    static final String USER_PAN = "USER_PAN";
    static final String COORDINATE_SYSTEM_CHANGED = "COORDINATE_SYSTEM_CHANGED";
}
