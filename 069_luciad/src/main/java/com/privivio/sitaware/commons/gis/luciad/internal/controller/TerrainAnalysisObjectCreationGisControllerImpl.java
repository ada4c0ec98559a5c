/*
 * Runs creation of a distance-style terrain-analysis object through a ghost-geometry context.
 * startCreation registers this controller with the creation controller, switches the interaction
 * mode with its parameter and starts listening for mode changes. The ghost handler reports
 * completion or cancellation through the GisGhostHandler callbacks. Completion clears the ghost
 * layer, re-enables panning, returns to the default mode and ends the ghost session, while
 * cancellation only clears the ghost layer. The mode listener removes itself once a change to the
 * default mode is reported.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.event.InteractionChangeEvent;
import com.privivio.sitaware.commons.gis.event.InteractionEventListener;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;
import com.privivio.sitaware.commons.gis.interaction.controller.TerrainAnalysisCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.DistanceObjectCreationGisController;

public class TerrainAnalysisObjectCreationGisControllerImpl implements DistanceObjectCreationGisController,
        GhostInteractionCompleted, InteractionEventListener {

    private final GisComponent gisComponent;
    private GisInteractionMode gisInteractionMode;
    private InteractionParameter interactionParameter;
    private GisGeodataContext ghostHandler;
    private TerrainAnalysisCreationController creationController;
    /**
     * Holds only the latest listener; each listener passed in is also handed to the ghost context.
     */
    private DistanceChangedListener listener;


    public TerrainAnalysisObjectCreationGisControllerImpl(GisComponent gisComponent, GisInteractionMode gisInteractionMode, InteractionParameter interactionParameter,
                                                          GisGeodataContext ghostHandler, TerrainAnalysisCreationController creationController) {
        this.gisComponent = gisComponent;
        this.gisInteractionMode = gisInteractionMode;
        this.interactionParameter =interactionParameter;
        this.ghostHandler = ghostHandler;
        this.creationController = creationController;

    }

    @Override
    public void startCreation() {
        // This controller is registered with the creation controller before the mode switch.
        creationController.setGisController(this);
        GisInteractionControl interactionControl = gisComponent.getInteractionControl();
        interactionControl.setInteractionMode(gisInteractionMode, interactionParameter);
        // Listening lets modeChanged detach this controller when the interaction falls back to the
        // default mode.
        gisComponent.getInteractionControl().addInteractionEventListener(this);
    }

    public void finishCreation() {
        // The ghost layer is cleared before the mode reset and the end of the ghost session.
        ghostHandler.clearGhostLayer();
        gisComponent.getViewControl().setPanEnabled(true);
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        ghostHandler.endCreation();
    }

    @Override
    public void cancelCreation() {
        // Only this path guards against a missing ghost context; the other methods call it
        // directly.
        if(ghostHandler != null) {
            ghostHandler.clearGhostLayer();
        }
    }

    /**
     * Has no effect; creation state stays in the ghost context.
     */
    public void suspendCreation() {
    }

    public void undoLastAction() {
        ghostHandler.undoLastPoint();
    }

    public boolean canUndoLastAction() {
        // True only while exactly one ghost point exists, meaning just the start point has been
        // placed.
        return ghostHandler.getGhostPointCount() == 1;
    }

    public boolean canFinishCreation() {
        // True once at least two ghost points exist, which is enough for a distance.
        return ghostHandler.getGhostPointCount() > 1;
    }

    public void addDistanceChangedListener(DistanceChangedListener listener) {
        this.listener = listener;
        ghostHandler.addChangedListener(listener);
    }

    @Override
    public void endCreation(GisGhostHandler handler) {
        finishCreation();
    }

    @Override
    public void cancelCreation(GisGhostHandler handler) {
        cancelCreation();
    }

    @Override
    public void modeChanged(InteractionChangeEvent interactionChangeEvent) {
        // Any other new mode keeps the listener registered.
        if (GisInteractionMode.DEFAULT_MODE.equals(interactionChangeEvent.getNewMode())) {
            gisComponent.getInteractionControl().removeInteractionEventListener(this);
        }
    }
}
