/*
 * Switches the map into symbol creation when the caller's UI controller asks for creation on the
 * map. start links the UI controller and a new GIS creation controller in both directions, adds
 * the GIS controller to the map panel's composite controller and turns panning off. stop removes
 * that controller and turns panning back on. Subclasses decide only how the GIS controller model
 * is built. The two controller fields carry state from start to stop, so the calls must come in
 * that order.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.gxy.ILcdGXYController;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectCreationGisController;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectCreationControllerModel;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectCreatingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.ObjectCreationGisControllerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectCreationGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

/**
 * Abstract interaction mode workflow for object creation. Contains logic to initialize controllers for UI and GIS.
 * Must be inherited by all object creation workflows, but actual creation of the GIS controller model must be
 * implemented by subclasses.
 */
public abstract class ObjectCreationWorkflow<O extends GisModelObject, A extends ModelObjectToLuciadObjectAdapter<O>>
        implements ModeWorkflow {

    /**
     * Non-null only between a start that hooked it in and the next stop.
     */
    private ObjectCreationGisController gisController;
    private ObjectCreationController<O> uiController;

    @Override
    public void start(TLcdMapJPanel mapPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
        // The parameter must be an ObjectCreatingInteractionParameter, or the cast fails.
        ObjectCreatingInteractionParameter<O> creationParameters = (ObjectCreatingInteractionParameter<O>) interactionParameter;
        uiController = creationParameters.getCreateObjectController();

        // A missing UI controller, or one that does not create on the map, leaves the map
        // controllers and panning unchanged.
        if (uiController != null) {
            if (uiController.isGisCreation()) {
                // Disable panning until the object has been created
                gisComponent.getViewControl().setPanEnabled(false);

                ObjectCreationGisControllerModel<O, A> gisControllerModel =
                        createModel(uiController.getModel(), gisComponent, creationParameters.isLongPressCreation());
                gisController = new ObjectCreationGisControllerImpl(gisControllerModel, mapPanel, gisComponent);
                uiController.setGisController(gisController);
                // Feedback is taken from the UI controller once the two controllers know each
                // other.
                gisController.setObjectCreationFeedback(uiController.getObjectCreationFeedback());

                // Hook in our custom controller
                TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
                // The cast above requires the map panel's controller to be a composite controller.
                gxyController.addGXYController((ObjectCreationGisControllerImpl) gisController);
                gxyController.terminateInteraction(mapPanel);
                mapPanel.setGXYController(gxyController);
            }
        }
    }

    @Override
    public String stop(TLcdMapJPanel mapPanel, GisComponent gisComponent) {
        if (gisController != null) {
            // Remove custom controller
            TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
            // Controllers are matched by identity and only the first match is removed; if there is
            // no match, the panel is left as it is.
            for (int i = 0; i < gxyController.getGXYControllerCount(); i++) {
                ILcdGXYController controller = gxyController.getGXYController(i);
                if (controller == gisController) {
                    gxyController.removeGXYController(i);
                    mapPanel.setGXYController(gxyController);
                    break;
                }
            }

            // These fields are cleared only when a GIS controller was set.
            uiController = null;
            gisController = null;
        }

        // Panning is turned on at every stop, even when start never turned it off.
        gisComponent.getViewControl().setPanEnabled(true);
        return null;
    }

    @Override
    public GisInteractionMode getMode() {
        // Every subclass reports this same mode.
        return GisInteractionMode.SYMBOL_CREATE_MODE;
    }

    /**
     * Initialize gis controller model. Must be implemented by subclasses.
     */
    protected abstract ObjectCreationGisControllerModel<O, A> createModel(ObjectCreationControllerModel<O> uiControllerModel,
                                                                       GisComponent gisComponent,
                                                                       boolean longPressCreation);
}
