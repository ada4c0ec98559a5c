/*
 * Editing model for one selected real-time object, set up so the object cannot be edited. Point
 * editing is reported as unsupported, and every add, remove and modify check returns false. The
 * object's only point is its current position.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;

import java.util.ArrayList;
import java.util.List;

public class RealtimeObjectEditingControllerModel implements ObjectEditingControllerModel<RealtimeGisObject> {
    private RealtimeGisObject selectedObject;
    private GisLayer<RealtimeGisObject> layer;

    public RealtimeObjectEditingControllerModel(RealtimeGisObject selectedObject, GisLayer<RealtimeGisObject> layer) {
        this.selectedObject = selectedObject;
        this.layer = layer;
    }

    @Override
    public boolean isPointEditingSupported() {
        return false;
    }

    public List createBackupPoints() {
        return null;
    }

    public List<GisPoint> getObjectPoints() {
        // Returns a new list each time, so callers can change it without affecting the model.
        List<GisPoint> gisPoints = new ArrayList<>();
        // A null selected object fails this test, giving an empty list; otherwise the list holds
        // the single current position.
        if (getObject() instanceof RealtimeGisObject) {
            gisPoints.add(getObject().getPosition());
        }
        return gisPoints;
    }

    public boolean canRemovePoint(int index) {
        return false;
    }

    public boolean canAddPoint() {
        return false;
    }

    public boolean canModifyPoint(int index) {
        return false;
    }

    public GisLayer<RealtimeGisObject> getLayer() {
        return layer;
    }

    @Override
    public RealtimeGisObject getObject() {
        return selectedObject;
    }
}
