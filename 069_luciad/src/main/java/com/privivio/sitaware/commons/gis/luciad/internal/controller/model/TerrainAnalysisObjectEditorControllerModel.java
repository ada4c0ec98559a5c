/*
 * Supplies the editing rules for a terrain analysis object: every point-level change is refused,
 * because adding, removing and modifying points all return false, and isPointEditingSupported also
 * returns false. The layer and object are fixed at construction and handed to
 * ObjectEditingGisControllerModel, which forwards its queries here.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.model;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;

import java.util.Collections;
import java.util.List;

public class TerrainAnalysisObjectEditorControllerModel implements ObjectEditingControllerModel<TerrainAnalysisGisModelObject> {

    private final GisLayer<TerrainAnalysisGisModelObject> layer;

    private final TerrainAnalysisGisModelObject editObject;

    public TerrainAnalysisObjectEditorControllerModel(GisLayer<TerrainAnalysisGisModelObject> layer, TerrainAnalysisGisModelObject editObject) {
        this.layer = layer;
        this.editObject = editObject;
    }

    @Override
    public GisLayer<TerrainAnalysisGisModelObject> getLayer() {
        return layer;
    }

    @Override
    public TerrainAnalysisGisModelObject getObject() {
        return editObject;
    }

    @Override
    public List<GisPoint> createBackupPoints() {
        // Wraps the object's own list in a read-only view rather than copying it, so later changes
        // to that list show through in this result.
        return Collections.unmodifiableList(editObject.getPoints());
    }

    @Override
    public List<GisPoint> getObjectPoints() {
        // Returns the object's live list, not a copy.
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
        return false;
    }
    
    /**
     * Point editing is not supported.
     *
     * @return false
     */
    public boolean isPointEditingSupported() {
        return false;
    }
}
