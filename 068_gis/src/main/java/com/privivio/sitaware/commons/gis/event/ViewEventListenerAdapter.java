/*
 * Turns raw view property-change events into typed callbacks: propertyChange matches the property
 * name, casts the old and new values and calls one overridable hook, which does nothing unless a
 * subclass overrides it.
 */
package com.privivio.sitaware.commons.gis.event;

import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GisPoint;

import java.beans.PropertyChangeEvent;

public abstract class ViewEventListenerAdapter implements ViewEventListener {
    /**
     * Final, so subclasses react only through the hooks; names other than the four handled,
     * including MAP_ROTATION_CHANGED, are ignored.
     */
    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        if(SCALE_CHANGED.equals(evt.getPropertyName())) {
            handleScaleChange(evt);
        } else if(MAP_CENTER_CHANGED.equals(evt.getPropertyName())) {
            handleMapRecenter(evt);
        } else if(USER_PAN.equals(evt.getPropertyName())) {
            handleUserPan(evt);
        } else if(COORDINATE_SYSTEM_CHANGED.equals(evt.getPropertyName())) {
            handleCoordinateSystemChanged(evt);
        }
    }

    private void handleCoordinateSystemChanged(PropertyChangeEvent evt) {
        // Values are cast, so the event must hold CoordinateSystemType objects or null, otherwise
        // a ClassCastException is thrown.
        CoordinateSystemType previousSystem = (CoordinateSystemType) evt.getOldValue();
        CoordinateSystemType newSystem = (CoordinateSystemType) evt.getNewValue();
        coordinateSystemChanged(previousSystem, newSystem);
    }

    private void handleUserPan(PropertyChangeEvent evt) {
        // User panning and recentering both deliver GisPoint centers, but they arrive under
        // different property names and reach different hooks.
        GisPoint previousCenter = (GisPoint) evt.getOldValue();
        GisPoint newCenter = (GisPoint) evt.getNewValue();
        userPanning(previousCenter, newCenter);
    }

    private void handleMapRecenter(PropertyChangeEvent evt) {
        GisPoint previousCenter = ((GisPoint) evt.getOldValue());
        GisPoint newCenter = ((GisPoint) evt.getNewValue());
        mapCenterChanged(previousCenter, newCenter);
    }

    private void handleScaleChange(PropertyChangeEvent evt) {
        // A null old or new value becomes -1, e.g. a first scale report with no previous scale
        // arrives as scaleChanged(-1, newScale).
        double previousScale = evt.getOldValue() == null ? -1 : ((Double) evt.getOldValue()).doubleValue();
        double newScale = evt.getNewValue() == null ? -1 : ((Double) evt.getNewValue()).doubleValue();
        scaleChanged(previousScale, newScale);
    }
    
    /**
     * Called when the map's scale has changed.
     *
     * @param oldScale The scale before change.
     * @param newScale The new scale.
     */
    public void scaleChanged(double oldScale, double newScale) {
    }

    /**
     * Called when the map center has changed.
     * @param oldCenter 
     * @param newCenter 
     */
    public void mapCenterChanged(GisPoint oldCenter, GisPoint newCenter) {
    }

    /**
     * Called when the user pans the map.
     * @param oldCenter 
     * @param newCenter 
     */
    public void userPanning(GisPoint oldCenter, GisPoint newCenter) {
    }

    /**
     * Unlike the other hooks this one is protected, so only subclasses and classes in the package
     * can call it directly.
     */
    protected void coordinateSystemChanged(CoordinateSystemType previousSystem, CoordinateSystemType newSystem) {
    }
}
