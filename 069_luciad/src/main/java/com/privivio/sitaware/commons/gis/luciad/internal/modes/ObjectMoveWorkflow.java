/*
 * Puts one map object into move mode. start looks up the map object for the domain object, selects
 * it, exempts it from alerts, turns panning off and adds a shared MoveController to the panel's
 * composite controller. It then listens for selection changes on the layer and returns to the
 * default mode on the first one. stop reverses these steps: it drops the listener, deselects the
 * object, ends and removes the move controller and turns panning on. stop reads the parameter
 * stored by start, so start must run first.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.util.ILcdSelectionListener;
import com.luciad.util.TLcdSelectionChangedEvent;
import com.luciad.view.gxy.ILcdGXYController;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectMovingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.MoveController;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.AoiUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.GisLayerInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

/**
 * Mode workflow for SYMBOL_MOVE_MODE.
 */
public class ObjectMoveWorkflow implements ModeWorkflow {

    /**
     * Built once and reused; each start configures it again for the new object and layer.
     */
    private final MoveController moveController;
    /**
     * Set by start and read again by stop to find the layer and the object.
     */
    private ObjectMovingInteractionParameter<?> parameter;

    // Used to recognize when to exit move mode
    private ILcdSelectionListener selectionListener;

    public ObjectMoveWorkflow(GisComponent gc) {
        moveController = new MoveController(gc.getInteractionControl());
    }

    @Override
    public void start(TLcdMapJPanel mapPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
        parameter = (ObjectMovingInteractionParameter<?>) interactionParameter;
        // The layer in the parameter must be a BasicLayer; the same layer is also cast to
        // GisLayerInternal for the move controller.
        BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer = (BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>>) parameter.getGisLayer();
        ModelObjectToLuciadObjectAdapter luciadObject = basicLayer.getLuciadObjectFromDomainObject(parameter.getObjectToMove());

        if (luciadObject != null) {
            // Select the object to move
            basicLayer.selectObject(luciadObject, true, 0);

            // Make sure moving object does not get an alert.
            AoiUtil.markObjectForNoAlert(luciadObject);

            // Disable panning until the object has been moved
            gisComponent.getViewControl().setPanEnabled(false);

            TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
            moveController.setObjectToMove(parameter.getObjectToMove());
            moveController.setLayer((GisLayerInternal) parameter.getGisLayer());
            moveController.setSwitchToDefaultOnMove(parameter.isSwitchToDefaultModeAfterMove());
            gxyController.addGXYController(moveController);
            gxyController.terminateInteraction(mapPanel);
            mapPanel.setGXYController(gxyController);

            // Exit move mode on selection change
            selectionListener = new ILcdSelectionListener() {
                @Override
                public void selectionChanged(TLcdSelectionChangedEvent lcdSelectionChangedEvent) {
                    // Returning to default mode will remove this listener again
                    gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
                }
            };
            basicLayer.addSelectionListener(selectionListener);
        } else {
            // Nothing has been changed when this is thrown, so the map stays in its previous
            // state.
            throw new RuntimeException("Object " + parameter.getObjectToMove() + " does not exist in gis layer " + parameter.getGisLayer());
        }
    }
    
    @Override
    public String stop(TLcdMapJPanel mapPanel, GisComponent gisComponent) {
        BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer = (BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>>) parameter.getGisLayer();
        // The object is looked up again; a null result only skips the deselection.
        ModelObjectToLuciadObjectAdapter luciadObject = basicLayer.getLuciadObjectFromDomainObject(parameter.getObjectToMove());

        if (selectionListener != null) {
            // Removing the listener before the deselection below keeps that deselection from
            // requesting the default mode again while stopping.
            basicLayer.removeSelectionListener(selectionListener);
        }
        selectionListener = null;

        // Reset selection state
        if (luciadObject != null) {
            basicLayer.selectObject(luciadObject, false, 0);
        }

        // Remove move controller
        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
        // Controllers are matched by identity; the move controller's interaction is ended before
        // it is removed from the composite.
        for (int i = 0; i < gxyController.getGXYControllerCount(); i++) {
            ILcdGXYController controller = gxyController.getGXYController(i);
            if (controller == moveController) {
                controller.terminateInteraction(mapPanel);
                gxyController.removeGXYController(i);
                mapPanel.setGXYController(gxyController);
                break;
            }
        }

        // Panning is turned on even when the move controller was not found.
        gisComponent.getViewControl().setPanEnabled(true);
        return null;
    }

    @Override
    public GisInteractionMode getMode() {
        return GisInteractionMode.SYMBOL_MOVE_MODE;
    }
}
