package com.privivio.sitaware.commons.gis.luciad.internal.controller.model;

import com.luciad.shape.ILcdPoint;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.controller.TLcdGXYEditControllerModel2;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Defines the model for editing an object with the editor.
 */
public class ObjectEditingGisControllerModel<T extends GisModelObject, U extends ModelObjectToLuciadObjectAdapter<T>> extends TLcdGXYEditControllerModel2 {

    /**
     * The edited object, its points and the point permissions all come from this UI model. This
     * class only adapts them to Luciad types.
     */
    private ObjectEditingControllerModel<T> uiControllerModel;

    /**
     * Constructor
     *
     * @param uiControllerModel The interface to the UI model
     */
    public ObjectEditingGisControllerModel(ObjectEditingControllerModel<T> uiControllerModel) {
        this.uiControllerModel = uiControllerModel;
    }

    /**
     * The UI model's layer must be a BasicLayer, or this cast throws ClassCastException.
     */
    public BasicLayer<T, U> getLayer() {
        return (BasicLayer) uiControllerModel.getLayer();
    }

    public U getObject() {
        // The layer maps the UI model's domain object to the Luciad adapter it holds for that
        // object.
        return getLayer().getLuciadObjectFromDomainObject(uiControllerModel.getObject());
    }

    public List createBackupPoints() {
        return uiControllerModel.createBackupPoints();
    }

    public List<ILcdPoint> getObjectPoints() {
        // Convert the GisPoints to Luciad points
        List<GisPoint> gisPoints = uiControllerModel.getObjectPoints();
        return AdapterUtil.convertPoints(gisPoints);
    }

    public boolean canRemovePoint(int pointIndex) {
        return uiControllerModel.canRemovePoint(pointIndex);
    }

    public boolean canAddPoint() {
        return uiControllerModel.canAddPoint();
    }

    public boolean canModifyPoint(int pointIndex) {
        return uiControllerModel.canModifyPoint(pointIndex);
    }

    /**
     * Override a method in the TLcdGXYEditControllerModel2. Reshaping is
     * turned into translating, so the object can only be moved.
     *
     * @param aGXYView the GXY view
     * @param aSnappables the list of snappable layers
     * @param aBasePoint the base point
     * @param aEditPoint the actual mouse position
     * @param aEvent the event
     *
     * @return the edit mode, with reshaping replaced by translating
     */
    @Override
    public int editHowMode(ILcdGXYView aGXYView, ILcdGXYLayerSubsetList aSnappables, Point aBasePoint, Point aEditPoint, MouseEvent aEvent) {
        int mEditHowMode = super.editHowMode(aGXYView, aSnappables, aBasePoint, aEditPoint, aEvent);
        // Only reshaping is remapped. Every other mode chosen by the superclass is returned
        // unchanged.
        if (mEditHowMode == EDIT_HOW_RESHAPING) {
            mEditHowMode = EDIT_HOW_TRANSLATING;
        }

        return mEditHowMode;
    }

}
