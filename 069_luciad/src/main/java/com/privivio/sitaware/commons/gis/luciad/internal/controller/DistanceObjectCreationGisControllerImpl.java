/*
 * Drives the creation of a distance measurement from mouse clicks. startCreation registers this
 * object with the creation controller, builds a DistanceMeasurementContext over the ghost layer
 * and attaches a MultiPointInteractionHandler as a mouse listener, so clicks become ghost points.
 * finishCreation turns the snapped points into a DistanceGisModelObject, adds its adapter to the
 * distance layer, and then clears the ghost layer, re-enables panning and detaches the listener.
 * The ghost context calls back through endCreation and cancelCreation, which route to the public
 * finish and cancel methods.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.model.ILcdModel;
import com.luciad.util.concurrent.TLcdLockUtil;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.DistanceObjectCreationGisController;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement.DistanceMeasurementContext;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLineToLuciadObjectAdapter;

import java.util.List;
import java.util.UUID;

/**
 * Implementation of the DistanceObjectCreationGisController which is also a GhostInteractionCompleted
 */
public class DistanceObjectCreationGisControllerImpl implements DistanceObjectCreationGisController,GhostInteractionCompleted {

    private final TLcdGXYLayer ghostLayer;

    private final TLcdGXYLayer distanceLayer;

    private final GisViewControl gisViewControl;

    private final GisComponent gisComponent;

    private final DistanceCreationController creationController;

    private final TLcdMapJPanel mapPanel;

    private DistanceMeasurementContext ghostHandler;

    private MultiPointInteractionHandler interactionHandler;

    /**
     * Only one listener is held, so a later call replaces it. It reaches a context only when the
     * next startCreation builds one, so it must be set before starting.
     */
    private DistanceChangedListener listener;

    public DistanceObjectCreationGisControllerImpl(TLcdGXYLayer ghostLayer, TLcdGXYLayer distanceLayer, GisViewControl gisViewControl, GisComponent gisComponent, DistanceCreationController creationController, TLcdMapJPanel mapPanel) {
        this.ghostLayer = ghostLayer;
        this.distanceLayer = distanceLayer;
        this.gisViewControl = gisViewControl;
        this.gisComponent = gisComponent;
        this.creationController = creationController;
        this.mapPanel = mapPanel;
    }

    @Override
    public void startCreation() {
        creationController.setGisController(this);
        // Each startCreation replaces both the context and the interaction handler, so later calls
        // act on the newest pair.
        ghostHandler = new DistanceMeasurementContext(mapPanel, gisComponent, ghostLayer, this);
        ghostHandler.addDistanceChangedListener(listener);
        interactionHandler = new MultiPointInteractionHandler(ghostHandler);
        gisViewControl.addMouseListener(interactionHandler);
    }

    @Override
    public void finishCreation() {
        List<GisPoint> gisPoints = ghostHandler.getSnappedGisPoints();
        // With only one snapped point, no object is created and the method returns before the try
        // block. The ghost layer, panning and mouse listener are then left as they were.
        if(gisPoints.size() < 2){
            return;
        }
        // The finally block clears the ghost state and detaches the listener even when building
        // the object or adding it to the layer throws.
        try {
            DistanceGisModelObject distanceGisModelObject = new DistanceGisModelObject(UUID.randomUUID(), gisPoints);

            // Snapped objects and their altitudes are copied from the context so that the stored
            // distance keeps the snap data.
            distanceGisModelObject.setSnappedObjects(ghostHandler.getSnappedObjects());

            distanceGisModelObject.getAltitudes().putAll(ghostHandler.getSnappedAltitudes());

            addDistanceToLayer(distanceGisModelObject);
        } finally {
            ghostHandler.clearGhostLayer();
            gisComponent.getViewControl().setPanEnabled(true);
            gisViewControl.removeMouseListener(interactionHandler);
        }
        gisViewControl.removeMouseListener(interactionHandler);
    }

    /**
     * Create an adapter from the model object and add to the layer
     * @param distanceGisModelObject the distance object to add
     */
    private void addDistanceToLayer(DistanceGisModelObject distanceGisModelObject) {
        DistanceLineToLuciadObjectAdapter distanceLineToLuciadObjectAdapter = new DistanceLineToLuciadObjectAdapter(mapPanel,
                distanceGisModelObject,
                gisComponent.getGeoTools());

        ILcdModel model = distanceLayer.getModel();
        // The model is changed only under the write lock. The lock is released in finally, even if
        // addElement throws.
        TLcdLockUtil.writeLock(model);
        try {
            // The new distance line is added; its change event is collected and fired after unlocking.
            model.addElement(distanceLineToLuciadObjectAdapter, ILcdModel.FIRE_LATER);
        } finally {
           TLcdLockUtil.writeUnlock(model);
        }
        model.fireCollectedModelChanges();
    }


    @Override
    public void suspendCreation() {

    }

    @Override
    public void cancelCreation() {
        // ghostHandler is still null when cancel arrives before any startCreation.
        if (ghostHandler != null) {
            ghostHandler.clearGhostLayer();
        }
        gisViewControl.removeMouseListener(interactionHandler);
    }

    @Override
    public void undoLastAction() {
        // This method and the two checks below need startCreation to have run, or ghostHandler is
        // null.
        ghostHandler.undoLastPoint();
    }

    @Override
    public boolean canUndoLastAction() {
        return ghostHandler.getGhostPointCount()>0;
    }

    @Override
    public boolean canFinishCreation() {
        // Finishing needs at least two ghost points, the same minimum that finishCreation enforces
        // on the snapped points.
        return ghostHandler.getGhostPointCount()>1;
    }

    @Override
    public void addDistanceChangedListener(DistanceChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void endCreation(GisGhostHandler handler) {
        // These callbacks from the ghost context ignore the handler argument and act on this
        // controller's current context.
        finishCreation();
    }

    @Override
    public void cancelCreation(GisGhostHandler handler) {
        cancelCreation();
    }
}
