/*
 * Groups range ring models that share one point and keeps them sorted ascending, tracking the
 * centre, outermost and second-last ring. The constructor, addRangeRingGisObject and
 * removeRangeRingGisObject all end by calling sortRings, which reorders the list and refreshes
 * those three references. Rings in the constructor list and each added ring get a back reference
 * to this container. It also holds turret display state and forwards coordinate and active updates
 * to optional JavaFX properties.
 */
package com.privivio.sitaware.commons.gis.layer;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.awt.Color;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javafx.beans.property.Property;

/**
 * Container class handle the model representing a rangeRing container
 * This needs to be enetered according to a parent structure order for model entry
 */
public class RangeRingsContainer {

    private List<RangeRingsGisModelObject> rangeRingModels = new LinkedList<>();
    private RangeRingsGisModelObject centerRangeRing;
    private RangeRingsGisModelObject outerRangeRing;
    private RangeRingsGisModelObject secondLastRangeRing;

    private GisPoint gisPoint;
    private boolean isOwnPositionContainer;
    private Property<String> coordinatesProperty;
    private Property<Boolean> activeProperty;
    private boolean extendedTurretVisibility;
    private double turretDirectionAngle;
    private Color extendedTurretColor = Color.BLACK;

    /**
     * The passed list itself is kept and sorted in place, so the caller's list is reordered and
     * later adds and removes change it too.
     */
    public RangeRingsContainer(GisPoint gisPoint, List<RangeRingsGisModelObject> rangeRingModels) {
        this.gisPoint = gisPoint;
        this.rangeRingModels = rangeRingModels;
        setContainerForRangeRingsGisModels(rangeRingModels);
        sortRings();
    }

    /**
     * sort the ring objects in an orderly, ascending fashion, and reset the object properties
     * based on this order.
     * If developers would like to use a custom order, as per their parent model/case, they need to
     * override this method
     */
    public void sortRings(){
        // Collections.sort uses the rings' natural ordering; afterwards index 0 is the centre ring
        // and the last index the outer ring.
        Collections.sort(rangeRingModels);
        // Clears the flag on the previous centre ring first so that, after a reorder, only the new
        // first ring stays marked as centre.
        if (centerRangeRing != null) {
            centerRangeRing.setCenterRangeRing(false);
        }
        // get(0) throws IndexOutOfBoundsException on an empty list, so the list must hold at least
        // one ring whenever this runs.
        centerRangeRing = rangeRingModels.get(0);
        centerRangeRing.setCenterRangeRing(true);
        outerRangeRing = rangeRingModels.get(rangeRingModels.size() - 1);
        // With sorted rings A, B, C the centre is A, outer C and second-last B; with a single ring
        // A both centre and outer are A and second-last is null.
        secondLastRangeRing = rangeRingModels.size() > 1?rangeRingModels.get(rangeRingModels.size() - 2): null;
    }

    private void setContainerForRangeRingsGisModels(List<RangeRingsGisModelObject> rangeRingModels) {
        for (RangeRingsGisModelObject rangeRingsGisModelObject : rangeRingModels) {
            rangeRingsGisModelObject.setRrContainer(this);
        }
    }

    /**
     * @return the model objects
     */
    public List<RangeRingsGisModelObject> getRangeRingModels() {
        return rangeRingModels;
    }

    /**
     * Add a rangeRings GIS model object to the existing container list
     *
     * @param rrGisModelObject the rangeRing object to add
     */
    public void addRangeRingGisObject(RangeRingsGisModelObject rrGisModelObject) {
        // Sets the ring's back reference to this container, then re-sorts so centre, outer and
        // second-last take the new ring into account.
        rrGisModelObject.setRrContainer(this);
        rangeRingModels.add(rrGisModelObject);
        sortRings();
    }
    /**
     * Re-sorts after removal; removing the last remaining ring makes sortRings throw on the empty
     * list.
     */
    public void removeRangeRingGisObject(RangeRingsGisModelObject rrGisModelObject){
        rangeRingModels.remove(rrGisModelObject);
        sortRings();
    }

    public double getTurretDirectionAngle() {
        return turretDirectionAngle;
    }

    public void setTurretDirectionAngle(double turretDirectionAngle) {
        this.turretDirectionAngle = turretDirectionAngle;
    }

    public GisPoint getGisPoint() {
        return gisPoint;
    }

    public void setGisPoint(GisPoint gisPoint) {
        this.gisPoint = gisPoint;
    }

    public void setCoordinatesProperty(Property<String> coordinatesProperty){
       this.coordinatesProperty = coordinatesProperty;
    }

    /**
     * Does nothing until setCoordinatesProperty has supplied a property.
     */
    public void updateCoordinates(String coordinates){
        if(coordinatesProperty != null){
            coordinatesProperty.setValue(coordinates);
        }
    }

    public RangeRingsGisModelObject getCenterRangeRing() {
        return centerRangeRing;
    }

    public RangeRingsGisModelObject getOuterRangeRing() {
        return outerRangeRing;
    }

    public RangeRingsGisModelObject getSecondLastRangeRing() {
        return secondLastRangeRing;
    }

    public boolean isOwnPositionContainer() {
        return isOwnPositionContainer;
    }

    public void setOwnPositionContainer(boolean ownPositionContainer) {
        isOwnPositionContainer = ownPositionContainer;
    }

    public void setActiveProperty(Property<Boolean> activeProperty){
        this.activeProperty = activeProperty;
    }

    public boolean isExtendedTurretVisible() {
        return extendedTurretVisibility;
    }

    public void setExtendedTurretVisibility(boolean extendedTurretVisibility) {
        this.extendedTurretVisibility = extendedTurretVisibility;
    }

    public Color getExtendedTurretColor() {
        return extendedTurretColor;
    }

    public void setExtendedTurretColor(Color extendedTurretColor) {
        this.extendedTurretColor = extendedTurretColor;
    }
    /**
     * Ignored when active is null or no active property has been set.
     */
    public void updateActive(Boolean active){
        if(active != null && activeProperty != null){
            activeProperty.setValue(active);
        }
    }
}
