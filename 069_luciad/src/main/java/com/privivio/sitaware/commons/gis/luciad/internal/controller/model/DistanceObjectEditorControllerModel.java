/*
 * Supplies the editing rules for a distance object on its layer: the editor may move the object's
 * existing points but may neither add nor remove any. ObjectEditingGisControllerModel forwards its
 * point queries and permission checks here, and converts the returned GisPoints to Luciad points.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.model;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.GisLayer;

import java.util.ArrayList;
import java.util.List;

public class DistanceObjectEditorControllerModel implements ObjectEditingControllerModel<DistanceGisModelObject> {

    private final GisLayer<DistanceGisModelObject> distanceLayer;

    private final DistanceGisModelObject editObject;

    public DistanceObjectEditorControllerModel(GisLayer<DistanceGisModelObject> distanceLayer, DistanceGisModelObject editObject) {
        this.distanceLayer = distanceLayer;
        this.editObject = editObject;
    }

    @Override
    public GisLayer<DistanceGisModelObject> getLayer() {
        return distanceLayer;
    }

    @Override
    public DistanceGisModelObject getObject() {
        return editObject;
    }

    @Override
    public List createBackupPoints() {
        // Copies the object's current points into a new list, so later edits to the object's own
        // list do not change this snapshot; the point objects themselves are shared, not copied.
        return new ArrayList<>(editObject.getPoints());
    }

    @Override
    public List<GisPoint> getObjectPoints() {
        return editObject.getPoints();
    }

    @Override
    public boolean canRemovePoint(int index) {
        return false;
    }

    @Override
    public boolean canAddPoint() {
        return false;
    }

    @Override
    public boolean canModifyPoint(int index) {
        // Returns true for any index; no range check is done here.
        return true;
    }
    
    /**
     * Point editing is supported.
     *
     * @return true
     */
    public boolean isPointEditingSupported() {
        return true;
    }
}
