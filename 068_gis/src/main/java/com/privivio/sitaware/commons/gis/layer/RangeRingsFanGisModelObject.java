package com.privivio.sitaware.commons.gis.layer;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;

/**
 * Range rings model object in use when a range ring fan is to be painted
 * 
 */
public class RangeRingsFanGisModelObject extends RangeRingsGisModelObject {
    
    /**
     * Angle and bearing are JavaFX properties so listeners can follow changes. The getters unbox
     * them, so a null value set through a property makes getAngle or getBearing throw
     * NullPointerException.
     */
    private Property<Double> angleProperty;
    private Property<Double> bearingProperty;

    private FanChangingType changingType;
    
    /**
     * Stays null until setAvailablePoints is called. getAvailablePoints then returns an empty map.
     * The copy constructor does not carry it over.
     */
    private HashMap<FanChangingType, GisPoint> availablePoints; 
    
    /**
     * Constructor
     * 
     * @param rrContainer point of origin
     */
    public RangeRingsFanGisModelObject(RangeRingsContainer rrContainer) {
        super(rrContainer);
        
        // The container's center ring must be a RangeRingsFanGisModelObject, or this cast throws
        // ClassCastException. Only the current values are copied into new properties, so later
        // changes to the center ring are not mirrored here.
        this.angleProperty = new SimpleObjectProperty<>(((RangeRingsFanGisModelObject) rrContainer.getCenterRangeRing()).getAngle());
        this.bearingProperty = new SimpleObjectProperty<>(((RangeRingsFanGisModelObject) rrContainer.getCenterRangeRing()).getBearing());
    }
    
    /**
     * Copy constructor (shallow copy)
     * 
     * @param rangeRingsGisModelObject Model to be copied
     */
    public RangeRingsFanGisModelObject(RangeRingsFanGisModelObject rangeRingsGisModelObject) {
        super(rangeRingsGisModelObject);

        // New properties hold the source's current values, so listeners on the copy and on the
        // source stay independent. changingType and availablePoints are not copied and stay null.
        this.angleProperty = new SimpleObjectProperty<>(rangeRingsGisModelObject.getAngle());
        this.bearingProperty = new SimpleObjectProperty<>(rangeRingsGisModelObject.getBearing());
    }

    /**
     * Constructor
     *
     * @param name        Set name
     * @param radius      Set radius in meters
     * @param bearing     Set bearing of ring
     * @param angle       Set angle of ring
     * @param color       Set color
     * @param lineWidth   Set width of the line
     * @param lineStyle   Set style of the line
     */
    public RangeRingsFanGisModelObject(String name, double radius, double bearing, double angle, Color color, LineWidth lineWidth, LineStyle lineStyle) {
        super(name, radius, color, lineWidth, lineStyle);

        this.angleProperty = new SimpleObjectProperty<>(angle);
        this.bearingProperty = new SimpleObjectProperty<>(bearing);
    }

    /**
     * Get the bearing in degrees for the ring
     *
     * @return Bearing in degrees
     */
    public double getBearing() {
        return bearingProperty.getValue();
    }
    
    /**
     * Get the angle in degrees of the ring
     *
     * @return Angle in degrees
     */
    public double getAngle() {
        return angleProperty.getValue();
    }

    /**
     * @return changing type of the ring object
     */
    public FanChangingType getChangingType() {
        return changingType;
    }

    /**
     * Sets changing type of the ring object
     *
     * @param changingType Changing type of the ring object
     */
    public void setChangingType(FanChangingType changingType) {
        this.changingType = changingType;
    }

    /**
     * @return the available points for retrieval
     */
    public Map<FanChangingType, GisPoint> getAvailablePoints() {
        // Collections.emptyMap() is immutable, so callers must not write to the result when no
        // points were set.
        return availablePoints != null ? availablePoints : Collections.emptyMap();
    }

    /**
     * Sets the available points
     *
     * @param availablePoints Available points used for the plotting
     */
    public void setAvailablePoints(HashMap<FanChangingType, GisPoint> availablePoints) {
        // The map is stored as given, so later changes by the caller show through here.
        this.availablePoints = availablePoints;
    }

    /**
     * Changes the bearing through {@code setValue} on the bearing property.
     * 
     * @param bearing The new bearing
     */
    public void updateBearing(Double bearing) {
        if (bearingProperty != null)
            bearingProperty.setValue(bearing);
    }

    /**
     * Changes the angle through {@code setValue} on the angle property.
     * 
     * @param angle The new angle
     */
    public void updateAngle(Double angle) {
        if (angleProperty != null)
            angleProperty.setValue(angle);
    }
    
    /**
     * Gets the angle property
     *
     * @return The angle property
     */
    public Property<Double> getAngleProperty() {
        return angleProperty;
    }

    /**
     * Gets the bearing property
     *
     * @return The bearing property
     */
    public Property<Double> getBearingProperty() {
        return bearingProperty;
    }
}
