/*
 * Runs symbol editing as its own interaction mode. Start builds an editing controller from the
 * parameter's edit model and adds it to the panel's composite controller. It then selects the
 * edited symbol, disables panning and listens for any selection change on the layer, which sends
 * the map back to the default mode. Stop undoes these steps: it unregisters the listener,
 * deselects the symbol, enables panning again and removes the controller it added. Stop relies on
 * the parameter stored by start, so start must be called first.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.util.ILcdSelectionListener;
import com.luciad.util.TLcdSelectionChangedEvent;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectEditingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.BaseObjectEditingGisController;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.symbol.SymbolEditingGisControllerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.AoiUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

/**
 * Workflow for symbol editing, on its own mode
 */
public class SymbolEditingWorkflow implements ModeWorkflow {
    
    private ObjectEditingInteractionParameter<GisModelObject> oeip;

    private BaseObjectEditingGisController<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> gisController;
    private ILcdSelectionListener selectionListener;

    @Override
    public void start(TLcdMapJPanel mapPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
        // The cast is unchecked, so any other parameter type fails here with a ClassCastException.
        oeip = (ObjectEditingInteractionParameter<GisModelObject>) interactionParameter;
        ObjectEditingController<GisModelObject> editController = oeip.getObjectEditingController();
        // With no editing controller, start only stores the parameter. Stop still uses it to
        // deselect the object and to enable panning again.
        if (editController != null) {

            ObjectEditingGisControllerModel<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> gisModel = new ObjectEditingGisControllerModel<>(
                    editController.getModel());
            gisController = new SymbolEditingGisControllerImpl(gisModel, mapPanel);
            // Sets the distance within which the edit model reacts to the pointer, before the
            // controller is installed.
            gisController.getEditControllerModel().setSensitivity(15);

            // Turns off instant editing on the new controller.
            gisController.setInstantEditing(false);

            editController.setGisController(gisController);
            TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
            gxyController.addGXYController(gisController);
            // Ends any interaction already running on the composite before it is set on the panel
            // again with the editing controller added.
            gxyController.terminateInteraction(mapPanel);
            mapPanel.setGXYController(gxyController);

            // Select the symbol to edit in gis layer
            GisModelObject modelObject = oeip.getObjectToEdit();
            final GisLayer<GisModelObject> gisLayer = oeip.getGisLayer();
            final BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer = (BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>>) gisLayer;
            ModelObjectToLuciadObjectAdapter<GisModelObject> luciadObject = basicLayer.getLuciadObjectFromDomainObject(modelObject);
            // When this is thrown, the controller has already been added and linked, and panning
            // is still enabled.
            if (luciadObject == null) {
                throw new RuntimeException("Object " + modelObject + " does not exist in gis layer " + gisLayer);
            }

            // Selecting the symbol here means a later selection change on this layer ends editing
            // through the listener below.
            basicLayer.selectObject(luciadObject, true, 0);
            AoiUtil.markObjectForNoAlert(luciadObject);

            // add listener so we can detect when re-selecting - and therefore stop editing
            selectionListener = new ILcdSelectionListener() {

                @Override
                public void selectionChanged(TLcdSelectionChangedEvent aTLcdSelectionChangedEvent) {
                    // Any selection change on the layer ends editing, not only re-selecting the
                    // symbol. The listener removes itself first so that it acts only once.
                    basicLayer.removeSelectionListener(this);
                    gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
                }
            };
            basicLayer.addSelectionListener(selectionListener);

            // Panning stays off while editing, so drags go to the editing controller.
            gisComponent.getViewControl().setPanEnabled(false);
        }
    }

    @Override
    public String stop(TLcdMapJPanel mapPanel, GisComponent gisComponent) {

        // deselect the symbol in gis layer
        GisModelObject modelObject = oeip.getObjectToEdit();
        GisLayer<GisModelObject> gisLayer = oeip.getGisLayer();
        BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer = (BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>>) gisLayer;

        // Removing the listener before deselecting keeps stop's own deselect from firing it. The
        // null check covers a start that did not register one.
        if (selectionListener != null) {
            basicLayer.removeSelectionListener(selectionListener);
        }
        selectionListener = null;

        // The lookup is repeated because the object may have left the layer while it was edited.
        // In that case there is nothing to deselect.
        ModelObjectToLuciadObjectAdapter<GisModelObject> luciadObject = basicLayer.getLuciadObjectFromDomainObject(modelObject);
        if (luciadObject != null) {
            basicLayer.selectObject(luciadObject, false, 0);
        }

        // activate pan again
        gisComponent.getViewControl().setPanEnabled(true);

        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
        // Controllers are compared by identity. The loop stops after one removal, because removing
        // shifts the indexes of the later controllers.
        for (int i = 0; i < gxyController.getGXYControllerCount(); i++) {
            if (gxyController.getGXYController(i) == gisController) {
                gxyController.getGXYController(i).terminateInteraction(mapPanel);
                gxyController.removeGXYController(i);
                mapPanel.setGXYController(gxyController);
                break;
            }
        }
        return null;
    }

    @Override
    public GisInteractionMode getMode() {
        // The mode is fixed and does not depend on the parameter given to start.
        return GisInteractionMode.SYMBOL_EDIT_MODE;
    }
}
