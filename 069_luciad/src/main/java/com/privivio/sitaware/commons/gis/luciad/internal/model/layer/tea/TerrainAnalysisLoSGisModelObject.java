/*
 * Domain object for a line-of-sight result. The point list handed to the parent is derived from
 * the visibility descriptors, one point per descriptor in the same order, so point i corresponds
 * to descriptor i. The descriptor list itself is kept by reference and returned as is by
 * getVisibilityDescriptors, together with the observer and target heights passed to the parent.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.LineOfSightPointVisibilityDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Object to be used in the domain model
 */
public class TerrainAnalysisLoSGisModelObject extends TerrainAnalysisGisModelObject {
    private List<LineOfSightPointVisibilityDescriptor> visibilityDescriptors;

    public TerrainAnalysisLoSGisModelObject(Object id, TerrainAnalysisGisModelObjectType type, List<LineOfSightPointVisibilityDescriptor> visibilityDescriptors, double observerHeight, double targetHeight) {
        super(id, type, getGisPoints(visibilityDescriptors), observerHeight, targetHeight);
        this.visibilityDescriptors = visibilityDescriptors;
    }

    public TerrainAnalysisLoSGisModelObject(Object id, TerrainAnalysisGisModelObjectType type, List<LineOfSightPointVisibilityDescriptor> visibilityDescriptors, double observerHeight, double targetHeight, String planName, String layerName) {
        super(id, type, getGisPoints(visibilityDescriptors), observerHeight, targetHeight, planName, layerName);
        this.visibilityDescriptors = visibilityDescriptors;
    }

    /**
     * Runs as an argument to the super call before any field is set, so it must stay static. An
     * empty list gives an empty point list, and a null list throws NullPointerException.
     */
    private static List<GisPoint> getGisPoints(List<LineOfSightPointVisibilityDescriptor> visibilityDescriptors) {
        List<GisPoint> points = new ArrayList<>();

        for (LineOfSightPointVisibilityDescriptor descriptor : visibilityDescriptors) {
            points.add(descriptor.getPoint());
        }
        return points;
    }

    public List<LineOfSightPointVisibilityDescriptor> getVisibilityDescriptors() {
        return visibilityDescriptors;
    }
}
