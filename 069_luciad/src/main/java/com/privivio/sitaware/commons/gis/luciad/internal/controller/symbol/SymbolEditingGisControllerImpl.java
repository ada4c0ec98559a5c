/*
 * Editing controller for map objects that can undo an edit on a route by restoring its earlier
 * points. The base controller drives the hooks: backupObject copies the points from the model, and
 * restoreObject writes them back to a RouteSymbol. restoreObject then pushes the object into its
 * map adapter so the change is shown. finishEditing drops the saved copy, so a restore only has
 * points to use between a backup and the end of that edit.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.symbol;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.BaseObjectEditingGisController;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;

import java.util.List;

/**
 * Controller responsible for editing objects.
 */
public class SymbolEditingGisControllerImpl extends BaseObjectEditingGisController<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> {

    /**
     * Raw list from the model's createBackupPoints. It is null before the first backup and again
     * after finishEditing.
     */
    private List backupPoints;

    /**
     * Create new editing GIS controller for symbols.
     *
     * @param objectEditingGisControllerModel the editing controller model
     * @param mapPanel the map panel
     */
    public SymbolEditingGisControllerImpl(ObjectEditingGisControllerModel<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> objectEditingGisControllerModel, TLcdMapJPanel mapPanel) {
        super(objectEditingGisControllerModel, mapPanel);
    }

    @Override
    protected void backupObject() {
        backupPoints = getModel().createBackupPoints();
    }

    @Override
    protected void restoreObject() {
        // The adapter's current model object is the one edited in place, so restoring means
        // resetting its state rather than swapping in a copy.
        GisModelObject restoredObject = getModel().getObject().getGisObject();
        //We only backup the points of a RouteSymbol
        if (restoredObject instanceof RouteSymbol) {
            RouteSymbol route = (RouteSymbol) restoredObject;
            // Only routes get their points reset, because backupPoints holds points only. Other
            // shapes and tracks still reach the adapter update below.
            route.setPoints(backupPoints);
        }
       
        // We need updates specific for the object type
        ModelObjectToLuciadObjectAdapter<?> target = getModel().getObject();
        // The adapter is cast by the object's type: a ShapeModelObject is expected inside a
        // SymbolObjectToLuciadObjectAdapter, and a RealtimeGisObject inside a
        // TrackObjectToLuciadObjectAdapter. Objects of neither type are left untouched.
        if (restoredObject instanceof ShapeModelObject) {
            SymbolObjectToLuciadObjectAdapter symbolTarget = (SymbolObjectToLuciadObjectAdapter) target;
            symbolTarget.setUpdatedGisObject((ShapeModelObject) restoredObject);
            // Called after setUpdatedGisObject so the adapter reacts to the restored state and not
            // the edited one.
            symbolTarget.objectModifiedByEditor();
        } else if (restoredObject instanceof RealtimeGisObject) {
            TrackObjectToLuciadObjectAdapter trackTarget = (TrackObjectToLuciadObjectAdapter) target;
            trackTarget.setUpdatedGisObject((RealtimeGisObject) restoredObject);
            trackTarget.objectModifiedByEditor();
        }
    }

    @Override
    public void finishEditing() {
        super.finishEditing();
        // Cleared after the superclass has finished, so the saved points do not outlive this edit.
        backupPoints = null;
    }
}
