/*
 * Supplies the editing rules for a range-rings fan object: its single anchor point may be moved,
 * but points can't be added or removed. ObjectEditingGisControllerModel forwards its point queries
 * and permission checks here and converts that point to a Luciad point.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.model;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;

import java.util.Collections;
import java.util.List;

public class RangeRingFanObjectEditorControllerModel implements ObjectEditingControllerModel<RangeRingsFanGisModelObject> {

    private final GisLayer<RangeRingsFanGisModelObject> rrfLayer;

    private final RangeRingsFanGisModelObject rrfEditObject;

    public RangeRingFanObjectEditorControllerModel(GisLayer<RangeRingsFanGisModelObject> rrfLayer, RangeRingsFanGisModelObject rrfEditObject) {
        this.rrfLayer = rrfLayer;
        this.rrfEditObject = rrfEditObject;
    }

    @Override
    public GisLayer<RangeRingsFanGisModelObject> getLayer() {
        return rrfLayer;
    }

    @Override
    public RangeRingsFanGisModelObject getObject() {
        return rrfEditObject;
    }

    @Override
    public List createBackupPoints() {
        // Returns null instead of a point list; ObjectEditingGisControllerModel.createBackupPoints
        // hands this value straight to its caller.
        return null;
    }

    @Override
    public List<GisPoint> getObjectPoints() {
        // Wraps the object's one point in a fixed-size, read-only list, so index 0 is the only
        // point and the list can't be changed through it.
        return Collections.singletonList(rrfEditObject.getGisPoint());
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
        return true;
    }

    /**
     * Point editing is supported in range ring fans.
     *
     * @return true
     */
    public boolean isPointEditingSupported() {
        return true;
    }
}
