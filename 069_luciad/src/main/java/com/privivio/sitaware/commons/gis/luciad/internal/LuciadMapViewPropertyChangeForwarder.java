package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.shape.ILcdPoint;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.event.ViewEventListener;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Class responsible for forwarding property change events from Luciad to their adapter form
 * and notifying them to the relevant listeners.
 */
class LuciadMapViewPropertyChangeForwarder implements PropertyChangeListener {

    /**
     * Copy-on-write lets a listener add or remove listeners while being notified. Adding the same
     * listener twice has no effect.
     */
    private final Set<ViewEventListener> listeners = new CopyOnWriteArraySet<>();
    private final TLcdMapJPanel mapPanel;

    // Map for quickly finding out if anyone cares about a specific property change event.
    private final Map<String, Set<PropertyChangeListener>> internalListeners = new ConcurrentHashMap<>();

    LuciadMapViewPropertyChangeForwarder(TLcdMapJPanel mapPanel) {
        this.mapPanel = mapPanel;
    }

    /**
     * Internal listeners get the raw Luciad event for any property name. Only the names handled
     * below reach view event listeners, converted and renamed, with the map panel as source.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Notify any direct listeners first
        notifyInternalListeners(evt);

        if (LuciadProperties.SCALE_PROPERTY.equals(evt.getPropertyName())) {
            // Convert scale to meters before firing property.
            Double oldScale = (Double) evt.getOldValue();
            // Old and new values must be non-null Doubles, because the multiplication unboxes
            // them.
            Double newScale = (Double) evt.getNewValue();

            // 1. Get the conversion ratio
            double conversion = ConversionUtil.getWorldUnitToMeterRatioForMap(mapPanel);
            // Scales are multiplied by the world-unit-to-meter ratio. For example, an old scale of
            // 2.0 and a ratio of 0.5 give 1.0.
            PropertyChangeEvent changeEvent = new PropertyChangeEvent(mapPanel, "SCALE", oldScale * conversion, newScale * conversion);
            notifyEvent(changeEvent);
        } else if (LuciadProperties.WORLD_ORIGIN_PROPERTY.equals(evt.getPropertyName())) {
            // Convert WorldOrigin from world coordinates to GIS points
            PropertyChangeEvent changeEvent = new PropertyChangeEvent(mapPanel, "MAP_CENTER_CHANGED",
                    ConversionUtil.convertWorldCoordinatesToGisPoint((ILcdPoint) evt.getOldValue(), mapPanel),
                    ConversionUtil.convertWorldCoordinatesToGisPoint((ILcdPoint) evt.getNewValue(), mapPanel));

            notifyEvent(changeEvent);
        } else if (LuciadProperties.ROTATION_PROPERTY.equals(evt.getPropertyName())) {
            // Forward rotation event
            PropertyChangeEvent changeEvent = new PropertyChangeEvent(mapPanel, "MAP_ROTATION_CHANGED", evt.getOldValue(), evt.getNewValue());
            notifyEvent(changeEvent);
        } else if ("USER_PAN".equals(evt.getPropertyName())) {
            // Forward pan property event
            PropertyChangeEvent changeEvent = new PropertyChangeEvent(mapPanel, "USER_PAN", evt.getOldValue(), evt.getNewValue());
            notifyEvent(changeEvent);
        } else if ("COORDINATE_SYSTEM_CHANGED".equals(evt.getPropertyName())) {
            // Forward coordinate system changed event
            PropertyChangeEvent changeEvent = new PropertyChangeEvent(mapPanel, "COORDINATE_SYSTEM_CHANGED", evt.getOldValue(),
                    evt.getNewValue());
            notifyEvent(changeEvent);
        }
    }

    private void notifyInternalListeners(PropertyChangeEvent evt) {
        Set<PropertyChangeListener> propertyChangeListeners = internalListeners.get(evt.getPropertyName());
        if (propertyChangeListeners != null) {
            for (PropertyChangeListener propertyChangeListener : propertyChangeListeners) {
                propertyChangeListener.propertyChange(evt);
            }
        }
    }

    private void notifyEvent(PropertyChangeEvent changeEvent) {
        for (ViewEventListener listener : this.listeners) {
            listener.propertyChange(changeEvent);
        }
    }

    /**
     * Add a listener for property change events on this specific map. Handles multiple subscriptions for
     * each property, but every listener has to register themselves for each property individually.
     *
     * @param listener the listener to register
     * @param property the property to listen for
     */
    public void addInternalPropertyListener(PropertyChangeListener listener, String property) {
        Set<PropertyChangeListener> propertyChangeListeners = internalListeners.get(property);
        // The set for a property is created on the first registration for it.
        if (propertyChangeListeners == null) {
            propertyChangeListeners = new CopyOnWriteArraySet<>();
            internalListeners.put(property, propertyChangeListeners);
        }
        propertyChangeListeners.add(listener);
    }

    /**
     * Remove a listener for a specific property from this specific map.
     *
     * @param listener the listener to remove registration for
     * @param property the property to remove the listener from
     */
    public void removeInternalPropertyListener(PropertyChangeListener listener, String property) {
        Set<PropertyChangeListener> propertyChangeListeners = internalListeners.get(property);
        if (propertyChangeListeners != null) {
            // An empty set stays in the map, and removing from an unknown property does nothing.
            propertyChangeListeners.remove(listener);
        }
    }

    /**
     * Add a view event listener. Notifies the listener of all relevant property change events for
     * this specific map from Luciad.
     *
     * @param listener the listener
     */
    public void addViewEventListener(ViewEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Remove a view event listener for this specific map.
     *
     * @param listener the listener
     */
    public void removeViewEventListener(ViewEventListener listener) {
        listeners.remove(listener);
    }
}
