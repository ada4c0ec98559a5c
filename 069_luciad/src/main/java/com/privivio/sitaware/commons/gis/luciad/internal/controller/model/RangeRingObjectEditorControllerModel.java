/*
 * Supplies the editing rules for a range-rings object, which is edited through one point that may
 * be moved, while no point can be added or removed. ObjectEditingGisControllerModel forwards its
 * queries here.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.model;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

import java.util.Collections;
import java.util.List;

public class RangeRingObjectEditorControllerModel implements ObjectEditingControllerModel<RangeRingsGisModelObject> {

    private final GisLayer<RangeRingsGisModelObject> rrLayer;

    private final RangeRingsGisModelObject rrEditObject;

    public RangeRingObjectEditorControllerModel(GisLayer<RangeRingsGisModelObject> rrLayer, RangeRingsGisModelObject rrEditObject) {
        this.rrLayer = rrLayer;
        this.rrEditObject = rrEditObject;
    }

    @Override
    public GisLayer<RangeRingsGisModelObject> getLayer() {
        return rrLayer;
    }

    @Override
    public RangeRingsGisModelObject getObject() {
        return rrEditObject;
    }

    @Override
    public List createBackupPoints() {
        // No backup list is made: null is returned, and
        // ObjectEditingGisControllerModel.createBackupPoints passes it on unchanged.
        return null;
    }

    @Override
    public List<GisPoint> getObjectPoints() {
        // A read-only one-element list holding the object's point, so the only valid point index
        // is 0.
        return Collections.singletonList(rrEditObject.getGisPoint());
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
        // True for every index, with no range check.
        return true;
    }

    /**
     * Point editing is supported in range rings.
     *
     * @return true
     */
    public boolean isPointEditingSupported() {
        return true;
    }
}
