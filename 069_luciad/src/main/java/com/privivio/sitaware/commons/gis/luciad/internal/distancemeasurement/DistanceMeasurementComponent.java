/*
 * Manages distance measurement on the map through two layers: one holds finished distances and a
 * preview layer holds the line being drawn. setCurrentMode switches between creating, editing,
 * clearing and the default mode. initLayers must run before setCurrentMode, because the mode
 * handlers use both layers. Entering create mode attaches a DistanceUpdateManager as model
 * listener to the symbol and track layers, plus a view listener that repaints distances. Returning
 * to default mode ends the active controller, empties the preview layer, and detaches those
 * listeners unless some finished distance has snapped objects. Changes to units and display
 * formats in the application settings invalidate the distance layer so it repaints.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ALcdModel;
import com.luciad.model.ILcdModelDescriptor;
import com.luciad.model.TLcd2DBoundsIndexedModel;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.view.ILcdLayer;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.gxy.painter.TLcdGXYHaloPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.event.ViewEventListener;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceEditingController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.DistanceObjectCreationGisController;
import com.privivio.sitaware.commons.gis.interaction.parameters.DistanceInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.GeoToolsImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.DistanceObjectCreationGisControllerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.DistanceObjectEditingGisControllerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.DistanceObjectEditorControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceMeasurementModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.DistancePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisLayerUtil;
import com.privivio.sitaware.framework.utilityjse.util.ColorResourceBundleReader;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.Enumeration;

public class DistanceMeasurementComponent {

    /**
     * Colour lookups come from the "GisUi" resource bundle, loaded through this class's class
     * loader.
     */
    private static final ColorResourceBundleReader uiResources = new ColorResourceBundleReader(DistanceMeasurementComponent.class.getClassLoader(), "GisUi");
    /**
     * Passed to the model descriptor of the finished-distance layer; the preview layer gets
     * PREVIEW_LAYER_PRIORITY instead.
     */
    public static final int LAYER_PRIORITY = 5;
    public static final int PREVIEW_LAYER_PRIORITY = 50;

    private static final String DISTANCE_LAYER_NAME = "Distances";
    private static final String DISTANCE_PREVIEW_LAYER_NAME = "DistancePreview";

    /**
     * Falls back to black when the resource key is absent.
     */
    private static final Color LINE_COLOR = uiResources.getColor("DistanceLine.Color", Color.BLACK);

    private final GisComponent gisComponent;
    private final TLcdMapJPanel mapPanel;
    private final GisViewControl gisViewControl;
    private final ApplicationSettingsComponent appSettings;

    /**
     * Registered in the constructor and removed in finalize.
     */
    private ApplicationSettingChangeListener appSettingsListener;

    private BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer; // The layer holding all distance objects
    private BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> ghostLayer; // The layer holding the distance object currently under construction

    private DistanceObjectCreationGisController geoToolObjectCreationGisController;
    private DistanceObjectEditingGisControllerImpl editingController;
    private GisInteractionMode currentMode;

    /**
     * Guards against registering the update manager and view listener a second time across
     * repeated create modes.
     */
    private boolean hasAddedModelListeners;
    /**
     * Created lazily on the first create mode, once both layers exist.
     */
    private DistanceUpdateManager distanceUpdateManager;
    private ViewEventListener viewEventListener;

    public DistanceMeasurementComponent(GisComponent gisComponent, TLcdMapJPanel mapPanel, GisViewControl gisViewControl, ApplicationSettingsComponent appSettings) {
        this.gisComponent = gisComponent;
        this.mapPanel = mapPanel;
        this.gisViewControl = gisViewControl;
        this.appSettings = appSettings;
        currentMode = GisInteractionMode.DEFAULT_MODE;
        // The settings listener holds this component only through a weak reference. Otherwise the
        // settings component would keep it reachable and finalize, which unregisters the listener,
        // could never run.
        final WeakReference<DistanceMeasurementComponent> selfRef = new WeakReference<>(this);
        appSettingsListener = event -> {
            DistanceMeasurementComponent self = selfRef.get();
            if (self == null) {
                return;
            }
            String settingName = event.getSettingName();
            // Only these five setting names cause a repaint; any other setting is ignored.
            switch (settingName) {
                case "UNIT_SYSTEM_CHANGED":
                case "ALTITUDE_FORMAT_CHANGED":
                case "BEARING_UNIT_CHANGED":
                case "TIME_ZONE_CHANGED":
                case "NORTH_TYPE_CHANGED":
                    self.distanceLayer.invalidate();
                    break;
            }
        };
        appSettings.addApplicationSettingChangeListener(appSettingsListener);
    }

    @Override
    protected void finalize() throws Throwable {
        appSettings.removeApplicationSettingChangeListener(appSettingsListener);
        super.finalize();
    }

    /**
     * The finished-distance layer is added to the panel before the preview layer.
     */
    public void initLayers() {
        distanceLayer = createLayer();
        ghostLayer = createPreviewLayer();

        mapPanel.addGXYLayer(distanceLayer);
        mapPanel.addGXYLayer(ghostLayer);
    }

    private DistanceLayerImpl createLayer() {
        DistancePainter painterProvider = new DistancePainter(LINE_COLOR, gisComponent.getGeoTools(), mapPanel, appSettings, false);
        return createLayer(DISTANCE_LAYER_NAME, painterProvider, new TLcd2DBoundsIndexedModel(), false);
    }

    private DistanceLayerImpl createPreviewLayer() {
        DistancePainter painterProvider = new DistancePainter(Color.RED, gisComponent.getGeoTools(), mapPanel, appSettings, true);
        return createLayer(DISTANCE_PREVIEW_LAYER_NAME, painterProvider, new TLcd2DBoundsIndexedModel(), true);
    }

    private DistanceLayerImpl createLayer(String name, DistancePainter painterProvider, ALcdModel model, boolean isPreview) {
        // Example: createLayer(DISTANCE_PREVIEW_LAYER_NAME, ..., true) gets a descriptor with
        // priority 50, while the finished layer gets 5.
        model.setModelDescriptor(new DistanceMeasurementModelDescriptor(name, isPreview ? PREVIEW_LAYER_PRIORITY : LAYER_PRIORITY));
        model.setModelReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()));

        // The cast relies on the panel's layer factory returning a DistanceLayerImpl for a model
        // with this descriptor.
        DistanceLayerImpl layer = (DistanceLayerImpl) mapPanel.getGXYLayerFactory().createGXYLayer(model);
        layer.setGisComponent(gisComponent);
        layer.setMapPanel(mapPanel);
        
        // Run right after the new layer is created so the map layer order is recomputed with it
        // included.
        GisLayerUtil.reorderMapLayers(mapPanel, null);

        // Finished distances are drawn through a halo painter with a white outline of width 1
        // around the painter's lines. The preview uses the red painter directly.
        if (!isPreview) {
            TLcdGXYHaloPainter haloPainter = new TLcdGXYHaloPainter(painterProvider, Color.WHITE, 1);
            layer.setGXYPainterProvider(haloPainter);
        } else {
            layer.setGXYPainterProvider(painterProvider);
        }
        layer.setSensitivity(10);
        layer.setEditable(true);
        // The same DistancePainter also serves as the editor, so the editor and the drawing share
        // its state, such as the preview flag.
        layer.setGXYEditorProvider(painterProvider);

        layer.addObjectRepresentationProvider(new DistanceObjectRepresentationProvider());

        // Only the finished-distance layer is handed to the GeoTools implementation; the preview
        // layer is not.
        if (!isPreview) {
            ((GeoToolsImpl) gisComponent.getGeoTools()).setDistanceLayer(layer);
        }

        return layer;
    }

    /**
     * Asking for the mode already active does nothing. For DEFAULT_MODE the teardown runs and the
     * switch below has no matching case. A parameter that is null or not a
     * DistanceInteractionParameter leaves the creation controller, the editing controller and the
     * edit object as null.
     */
    public void setCurrentMode(GisInteractionMode gisInteractionMode, InteractionParameter interactionParameter) {
        if (gisInteractionMode == currentMode) {
            return;
        }
        
        if (GisInteractionMode.DEFAULT_MODE.equals(gisInteractionMode)) {
            switchToDefaultMode();
        }
        
        DistanceCreationController creationController = null;
        DistanceEditingController editingController = null;
        DistanceGisModelObject editObject = null;
        
        if (interactionParameter != null && interactionParameter instanceof DistanceInteractionParameter) {
            DistanceInteractionParameter distanceInteractionParameter = (DistanceInteractionParameter) interactionParameter;
            creationController = distanceInteractionParameter.getDistanceCreationController();
            editingController = distanceInteractionParameter.getDistanceEditingController();
            editObject = distanceInteractionParameter.getObjectForEditing();
        } 

        currentMode = gisInteractionMode;
        switch (currentMode) {

            case DISTANCE_MEASURE_CREATE_MODE:
                createDistance(creationController);
                break;

            case DISTANCE_MEASURE_EDIT_MODE: {
                editDistance(editingController, editObject);
                break;
            }
            
            case CLEAR_TERRAIN_DATA_MODE:
                // Clear mode empties every finished distance, not the preview.
                distanceLayer.getModel().removeAllElements(0);
                break;
        }
    }

    /**
     * Cancels an unfinished creation and finishes a running edit. Each reference is nulled so a
     * second call skips it.
     */
    private void switchToDefaultMode() {
        if (geoToolObjectCreationGisController != null) {
            geoToolObjectCreationGisController.cancelCreation();
            geoToolObjectCreationGisController = null;
        }

        if (editingController != null) {
            editingController.finishEditing();
            editingController = null;
        }

        ghostLayer.getModel().removeAllElements(0);

        // Listeners are kept while any finished distance still has snapped objects, so changes to
        // symbol and track models keep reaching the update manager.
        if (hasAddedModelListeners && !hasSnappedObjects()) {
            removeModelListeners();
        }
    }

    /**
     * Wraps the object in an editor controller model and an editing controller model, then builds
     * the editing controller. It registers that controller with the UI controller and adds it to
     * the map's composite controller. It then starts editing in add-point mode and selects the
     * edited line.
     */
    private void editDistance(DistanceEditingController controller, DistanceGisModelObject editObject){
        DistanceObjectEditorControllerModel editorControllerModel = new DistanceObjectEditorControllerModel(distanceLayer, editObject);

        ObjectEditingGisControllerModel<DistanceGisModelObject, ModelObjectToLuciadObjectAdapter<DistanceGisModelObject>> editingGisControllerModel = new ObjectEditingGisControllerModel<>(editorControllerModel);

        editingController = new DistanceObjectEditingGisControllerImpl(gisComponent, distanceLayer, mapPanel, editObject, editingGisControllerModel);
        
        controller.setGisController(editingController);
        editingController.setInstantEditing(false);
        // The editing model's sensitivity of 15 is larger than the layer's own sensitivity of 10.
        editingGisControllerModel.setSensitivity(15);

        // Add the editing controller to the map's composite controller
        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
        gxyController.addGXYController(editingController);
        // Any running interaction is ended before the updated composite controller is set back on
        // the panel.
        gxyController.terminateInteraction(mapPanel);
        mapPanel.setGXYController(gxyController);

        editingController.startEditing(ObjectEditingMode.ADD_POINT);
        // Select the object that is edited
        DistanceLineToLuciadObjectAdapter element = findEditElement(distanceLayer, editObject);
        distanceLayer.selectObject(element, true, 0);
    }

    /**
     * Linear scan using equals on each adapter's model object. It returns the first match, or null
     * when nothing matches or the layer is empty.
     */
    public static DistanceLineToLuciadObjectAdapter findEditElement(BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer, DistanceGisModelObject editObject) {
        Enumeration elements = distanceLayer.getModel().elements();
        while (elements.hasMoreElements()) {
            DistanceLineToLuciadObjectAdapter element = (DistanceLineToLuciadObjectAdapter) elements.nextElement();
            if (element.getGisObject().equals(editObject)) {
                return element;
            }
        }
        return null;
    } 
    
    private void createDistance(DistanceCreationController creationController) {
        // The update manager must exist before addModelListeners, since it is the listener that
        // method registers.
        createDistanceUpdateManagerIfNotYetCreated();
        if (!hasAddedModelListeners) {
            addModelListeners();
        }
        // The new controller draws into the preview layer and is given the finished-distance layer
        // as well.
        geoToolObjectCreationGisController = new DistanceObjectCreationGisControllerImpl(ghostLayer, distanceLayer, gisViewControl, gisComponent, creationController, mapPanel);
        
        creationController.setGisController(geoToolObjectCreationGisController);

        // Started only after the UI controller knows its GIS controller.
        geoToolObjectCreationGisController.startCreation();
    }

    private void createDistanceUpdateManagerIfNotYetCreated() {
        if (distanceUpdateManager == null) {
            distanceUpdateManager = new DistanceUpdateManager(distanceLayer, ghostLayer, gisComponent.getGeoTools());
        }
    }
    
    /**
     * Stops at the first distance with a non-empty snapped-object set; an empty layer gives false.
     */
    private boolean hasSnappedObjects() {
        Enumeration elements = distanceLayer.getModel().elements();
        while (elements.hasMoreElements()) {
            Object distanceElement = elements.nextElement();
            DistanceGisModelObject distanceObject = ((DistanceLineToLuciadObjectAdapter) distanceElement).getGisObject();
            if (!distanceObject.getSnappedObjects().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void addModelListeners() {
        // We start from the topmost layer
        for (int i = mapPanel.layerCount() - 1; i >= 0; i--) {
            ILcdLayer layer = mapPanel.getLayer(i);
            ILcdModelDescriptor modelDescriptor = layer.getModel().getModelDescriptor();
            if (modelDescriptor instanceof SymbolModelDescriptor || modelDescriptor instanceof TrackModelDescriptor) {
                // Add model listener to the layer
                layer.getModel().addModelListener(distanceUpdateManager);
            }
        }
        
        // Any view event repaints the finished distances.
        viewEventListener = evt -> distanceLayer.invalidate();
        gisViewControl.addViewEventListener(viewEventListener);
        
        hasAddedModelListeners = true;
    }

    private void removeModelListeners() {
        // Skipped when no update manager was ever created, since then none was registered.
        if (distanceUpdateManager != null) {
            // We start from the topmost layer
            for (int i = mapPanel.layerCount() - 1; i >= 0; i--) {
                ILcdLayer layer = mapPanel.getLayer(i);
                ILcdModelDescriptor modelDescriptor = layer.getModel().getModelDescriptor();
                if (modelDescriptor instanceof SymbolModelDescriptor || modelDescriptor instanceof TrackModelDescriptor) {
                    // Remove model listener from the layer
                    layer.getModel().removeModelListener(distanceUpdateManager);
                }
            }
        }
        if (viewEventListener != null) {
            gisViewControl.removeViewEventListener(viewEventListener);
        }
        // Reset so the next create mode registers the listeners again.
        hasAddedModelListeners = false;
    }
}
