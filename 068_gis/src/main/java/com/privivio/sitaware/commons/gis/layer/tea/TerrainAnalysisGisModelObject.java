/*
 * Holds one terrain analysis shape as an id, a kind from TerrainAnalysisGisModelObjectType and a
 * point list, with optional observer and target heights and plan and layer names. Every
 * constructor chains to the three-argument one, which copies the point list. Heights left unset
 * stay 0.0 and names stay null. clone builds a new instance through the full constructor.
 */
package com.privivio.sitaware.commons.gis.layer.tea;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TerrainAnalysisGisModelObject implements GisModelObject, Cloneable, Serializable {
    
    private Object id;
    private TerrainAnalysisGisModelObjectType type;
    private List<GisPoint> points;
    private double observerHeight;
    private double targetHeight;
    private String planName;
    private String layerName;
    
    public TerrainAnalysisGisModelObject(Object id, TerrainAnalysisGisModelObjectType type, List<GisPoint> points) {
        this.id = id;
        this.type = type;
        // Copying means later changes to the caller's list do not reach this object; a null list
        // throws NullPointerException here.
        this.points = new ArrayList<>(points);
    }

    public TerrainAnalysisGisModelObject(Object id, TerrainAnalysisGisModelObjectType type, List<GisPoint> points, 
            double observerHeight, double targetHeight) {
        
        this(id, type, points);
        this.observerHeight = observerHeight;
        this.targetHeight = targetHeight;
    }

    public TerrainAnalysisGisModelObject(Object id, TerrainAnalysisGisModelObjectType type, List<GisPoint> points, 
            String planName, String layerName) {
        
        this(id, type, points);
        this.planName = planName;
        this.layerName = layerName;
    }

    public TerrainAnalysisGisModelObject(Object id, TerrainAnalysisGisModelObjectType type, List<GisPoint> points, 
            double observerHeight, double targetHeight, String planName, String layerName) {
        
        // Chaining through the height constructor, then setting the names, assigns every field.
        this(id, type, points, observerHeight, targetHeight);
        this.planName = planName;
        this.layerName = layerName;
    }

    @Override
    public Object getId() {
        return id;
    }

    public double getObserverHeight() {
        return observerHeight;
    }

    public double getTargetHeight() {
        return targetHeight;
    }

    public String getPlanName() {
        return planName;
    }

    public String getLayerName() {
        return layerName;
    }

    public TerrainAnalysisGisModelObjectType getType() {
        return type;
    }

    public List<GisPoint> getPoints() {
        // Returns the internal list itself, so callers can change this object's points through it.
        return points;
    }
    
    public TerrainAnalysisGisModelObject clone() {
        // The unmodifiable view is copied again by the constructor, so the clone gets its own
        // modifiable list, while the GisPoint elements and the id stay shared with this object.
        return new TerrainAnalysisGisModelObject(id, type, Collections.unmodifiableList(points), observerHeight, targetHeight,
                planName, layerName);
    }
}
