package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ALcdModel;
import com.luciad.model.TLcd2DBoundsIndexedModel;
import com.luciad.model.TLcdModelDescriptor;
import com.luciad.model.TLcdVectorModel;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.interaction.controller.DeleteGisObjectController;
import com.privivio.sitaware.commons.gis.interaction.controller.TerrainAnalysisCreationController;
import com.privivio.sitaware.commons.gis.interaction.parameters.TerrainAnalysisInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.symbol.GeosymbolType;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.GeoToolsImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.GisMapsControlInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.ShowBalloonGisSelectionListener;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.GhostInteractionCompleted;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.GisGeodataContext;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.GisGhostHandler;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.TerrainAnalysisObjectCreationGisControllerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.TerrainAnalysisObjectEditingGisControllerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.TwoPointInteractionHandler;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.TerrainAnalysisObjectEditorControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisLayerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.AreaOfSightPainterProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.HighestPointsPainterProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.LineOfSightPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.TerrainAnalysisPainterProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.GisBalloonManager;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisLayerUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utility.swing.BmSwingWorker;
import com.privivio.sitaware.framework.utilityjse.swing.InfiniteProgressPanel;

import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Terrain analysis component that handles Area of Sight, Line of Sight and Highest point calculations.
 *
 * Uses a GIS component instance to access the layers and related methods.
 */
public class TerrainAnalysisComponent implements TerrainAnalysis  {

   private static final Logger logger = LoggerFactory.getLogger(TerrainAnalysisComponent.class);

    /**
     * Layer priority number
     */
   public static final int LAYER_PRIORITY = 9;

    private static final String AREA_OF_SIGHT = "AreaOfSight";
    private static final String HIGHEST_POINTS = "HighestPoints";
    private static final String TEA_PREVIEW = "TEA_PreView";
    private static final String LINE_OF_SIGHT = "LineOfSight";

    private GisInteractionMode currentMode;
    private TLcdGXYLayer ghostLayer;
    private TLcdGXYLayer areaOfSightLayer;
    private TLcdGXYLayer highestPointsLayer;
    private TLcdGXYLayer lineOfSightLayer;
    private TLcdGXYLayer geosymbolSelectedLayer;
    private AreaOfSightCalculator aosCalculator;
    private HighestPointsCalculator hpCalculator;
    private LineOfSightCalculator losCalculator;
    /**
     * Adaptors drawn through drawGeosymbol, keyed by the layer selected at the time.
     * clearAllGraphics restores them after emptying the layers.
     */
    private Map<TLcdGXYLayer, List<GeotoolsAdaptor>> displayedAdaptors;
    private GisGhostHandler ghostHandler;
    private JLayeredPane layeredPane = null;
    /**
     * Null means no error to report. It is reset whenever the default mode is entered.
     */
    private String calculationErrorMessage;
    private ObjectInfoProvider objectInfoProvider;
    private final List<TLcdGXYLayer> layers;
    private TwoPointInteractionHandler interactionHandler;
    /**
     * Set by the mode and handler setup methods and read by CalculationWorker when a calculation
     * finishes.
     */
    private String logErrorMessage;
    private String userErrorMessage;

    private final GisComponent gisComponent;
    private final TLcdMapJPanel mapPanel;
    private final GisMapsControlInternal gisMapsControlInternal;
    private final GisViewControl gisViewControl;
    private final GisBalloonManager balloonManager;
    private final ApplicationSettingsComponent appSettings;

    /**
     * Creates Area of Sight, Line of Sight and Highest point layers.
     * @param gisComponent the GisComponent containing the layer and methods.
     * @param mapPanel the map panel that will contain the layers.
     * @param gisMapsControlInternal the interface for available maps in the application.
     * @param gisViewControl the view controller of the map.
     * @param balloonManager the manager for map related balloons.
     * @param appSettings the application settings.
     */
    public TerrainAnalysisComponent(final GisComponent gisComponent, final TLcdMapJPanel mapPanel,
            final GisMapsControlInternal gisMapsControlInternal, final GisViewControl gisViewControl,
            final GisBalloonManager balloonManager, final ApplicationSettingsComponent appSettings) {

        this.gisComponent = gisComponent;
        this.mapPanel = mapPanel;
        this.gisMapsControlInternal = gisMapsControlInternal;
        this.gisViewControl = gisViewControl;
        this.balloonManager = balloonManager;
        this.appSettings = appSettings;

        // The provider is attached to each layer in createLayer, so it must be assigned before the
        // layers below are created.
        objectInfoProvider = new TerrainAnalysisObjectInfoProvider(mapPanel, appSettings);

        this.currentMode = GisInteractionMode.DEFAULT_MODE;

        this.ghostLayer = createPreviewLayer();
        this.areaOfSightLayer = createAreaOfSightLayer();
        this.highestPointsLayer = createHighestPointsLayer();
        this.lineOfSightLayer = createLineOfSightLayer();

        this.displayedAdaptors = new HashMap<>();
        // This fixed, unmodifiable list sets the order in which the layers are added to the map
        // and the set cleared by clearAllGraphics. The ghost layer is added last.
        this.layers = Collections
                .unmodifiableList(Arrays.asList(this.areaOfSightLayer, this.highestPointsLayer, lineOfSightLayer, this.ghostLayer));
        this.layers.forEach(mapPanel::addGXYLayer);

        initialize();
    }

    /**
     * Finds the layered pane containing the map once the map container has been resized.
     */
    private void initialize() {
        // The listener keeps firing on every resize until a JLayeredPane ancestor is found, then
        // removes itself so the lookup runs only once.
        gisComponent.getContainer().addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                Container container = SwingUtilities.getAncestorOfClass(JLayeredPane.class, gisComponent.getContainer());

                if (container instanceof JLayeredPane) {
                    layeredPane = (JLayeredPane) container;
                    gisComponent.getContainer().removeComponentListener(this);
                }
            }
        });
    }

    /**
     * @return the current mode of the terrain analysis.
     */
    public GisInteractionMode getCurrentMode() {
        return currentMode;
    }

    /**
     * Sets the interaction mode for the Gis and the GisViewControl.
     *
     * Any mouse listener associated with the previous mode is removed. When switching to the default mode the error
     * message is reset and the ghost layer elements are cleared. The calculation modes set up a ghost handler and a
     * mouse listener, the edit mode injects an editing controller, and the clear mode removes all graphics.
     *
     * @param gisInteractionMode the mode to change the gis interaction to.
     */
    @Override
    public void setCurrentMode(GisInteractionMode gisInteractionMode, final InteractionParameter interactionParameter) {
        // Requesting the current mode again is a no-op, so a new interaction parameter passed with
        // the same mode is ignored.
        if (gisInteractionMode == this.currentMode) {
            return;
        }

        // The previous mouse handler is removed before any new mode adds one, so at most one
        // TwoPointInteractionHandler is registered at a time.
        if (interactionHandler != null) {
            gisViewControl.removeMouseListener(interactionHandler);
            interactionHandler = null;
        }

        if (gisInteractionMode == GisInteractionMode.DEFAULT_MODE) {
            calculationErrorMessage = null;
        }

        // The ghost layer is emptied only when leaving a non-default mode for the default mode.
        if (gisInteractionMode == GisInteractionMode.DEFAULT_MODE && currentMode != GisInteractionMode.DEFAULT_MODE) {
            if (ghostHandler != null) {
                ghostHandler = null;
            }

            ghostLayer.getModel().removeAllElements(0);
        }

        // currentMode must be updated before the switch, because setGisController hands
        // currentMode to the creation controller.
        this.currentMode = gisInteractionMode;

        switch (currentMode) {
        case CALCULATE_AREA_OF_SIGHT_MODE: {
            createAreaOfSight(interactionParameter);
            break;
        }
        case CALCULATE_LINE_OF_SIGHT_MODE: {
            createLineOfSight(interactionParameter);
            break;
        }
        case HIGHEST_POINTS_CREATE_MODE: {
            createHighestPoints(interactionParameter);
            break;
        }
        case HIGHEST_POINTS_EDIT_MODE: {
            // instanceof is already false for null. Edit mode with any other parameter type leaves
            // the controllers unchanged.
            if (Objects.nonNull(interactionParameter) && interactionParameter instanceof TerrainAnalysisInteractionParameter) {
                injectGisController((TerrainAnalysisInteractionParameter) interactionParameter);
            }
            break;
        }
        case CLEAR_TERRAIN_DATA_MODE: {
            clearAllGraphics();
            break;
        }
        default:
            break;
        }
    }

    /**
     * Set the handler with the geosymbolType and saves the layers.
     * @param geosymbolType the geosymbol type.
     */
    public void setHandler(GeosymbolType geosymbolType) {
        switch (geosymbolType) {
        case LINE_OF_SIGHT: {
            setLoSHandler();
            geosymbolSelectedLayer = lineOfSightLayer;
            break;
        }
        case AREA_OF_SIGHT: {
            setAoSHandler();
            geosymbolSelectedLayer = areaOfSightLayer;
            break;
        }
        case HIGHEST_POINT: {
            setToHPHandler();
            geosymbolSelectedLayer = highestPointsLayer;
            break;
        }
        default:
            break;
        }
    }

    /**
     * Calculates a LOS for the given points.
     *
     * @param points        the points to calculate the LOS between.
     * @param obs_h            the observer height.
     * @param trg_h            the target height.
     * @return  a list with the drawn LOS objects
     */
    public List<GeotoolsAdaptor> calculateLoS(List<GisPoint> points, double obs_h, double trg_h) {
        // losCalculator is created only by setHandler(LINE_OF_SIGHT), so that must be called
        // before either calculateLoS overload.
        return losCalculator.calculate(points, obs_h, trg_h);
    }

    /**
     * Calculates a LOS for the given points and saves it to the given plan and layer.
     *
     * @param points        the points to calculate the LOS between.
     * @param obs_h            the observer height.
     * @param trg_h            the target height.
     * @param planName        the name of the plan to save the LOS to.
     * @param layerName        the name of the layer to add the LOS to.
     * @return                a list with the drawn LOS objects.
     */
    public List<GeotoolsAdaptor> calculateLoS(List<GisPoint> points, double obs_h, double trg_h, String planName,
            String layerName) {
        return losCalculator.calculate(points, obs_h, trg_h, planName, layerName);
    }
    
   /**
    * AoS results shown with a non-null key, kept so removeAoS can take them off the Area of Sight
    * layer.
    */
   private Map<Object, List<GeotoolsAdaptor>> shownAoS = new HashMap<>();

   /**
    * Shows the AOS based on the given GisPointList
    */
   public boolean showAoS(List<GisPoint> gisPoint) {
      return showAoS(null, gisPoint);
   }
   
   /**
    * Shows AoS with given key so it can be removed with removeAoS. 
    * Note: If key is not unique old AoS with same key will be overwritten 
    */
   public boolean showAoS(Object key, List<GisPoint> gisPoint) {
      setAoSHandler();
      
      List<GeotoolsAdaptor> geotoolsAdaptorList = aosCalculator.calculate(gisPoint);
      
      // An empty result returns false and adds nothing to the layer or the key map.
      if (geotoolsAdaptorList.isEmpty()) return false;
      
      // A null key stores nothing, so that result can only be cleared with the rest of the layer.
      // A repeated key replaces the stored list, and removeAoS removes only the list stored last.
      if (key != null) shownAoS.put(key, geotoolsAdaptorList);
      
      // The Luciad model API takes a Vector, so the list is copied into one.
      areaOfSightLayer.getModel().addElements(new Vector<>(geotoolsAdaptorList), 0);
      return true;
   }
   
   /**
    * Removes AOS from screen with the given key
    */
   public boolean removeAoS(Object key) {
      // An unknown key returns false and leaves the layer untouched.
      if (!shownAoS.containsKey(key)) return false;
      
      List<GeotoolsAdaptor> aosAdaptors = shownAoS.get(key);
      areaOfSightLayer.getModel().removeElements(new Vector<>(aosAdaptors), 0);
      
      shownAoS.remove(key);
      return true;
   }
   
    /**
     * Calculates an AoS based on the {@link java.util.List} of drawn points.
     *
     * @param gisPoints
     *            the World Points measured in WGS84 to calculate an AoS from
     * @param observerHeight
     *            the observer height.
     * @param targetHeight
     *            the target height.
     * @return the list of calculated AoS objects.
     */
    public List<GeotoolsAdaptor> calculateAoS(List<GisPoint> gisPoints, double observerHeight, double targetHeight) {
        // aosCalculator is created lazily by the Area of Sight mode, showAoS or
        // setHandler(AREA_OF_SIGHT). One of these must run before the calculateAoS methods.
        return aosCalculator.calculate(gisPoints, observerHeight, targetHeight);
    }

    /**
     * Calculates an AoS based on the {@link java.util.List} of drawn points and saves it to the given plan and layer.
     *
     * @param gisPoints
     *            the World Points measured in WGS84 to calculate an AoS from
     * @param observerHeight
     *            the observer height.
     * @param targetHeight
     *            the target height.
     * @param planName
     *            the name of the plan to save the AoS to
     * @param layerName
     *            the name of the layer to add the AoS to
     * @return the list of calculated AoS objects.
     */
    public List<GeotoolsAdaptor> calculateAoS(List<GisPoint> gisPoints, double observerHeight, double targetHeight,
            String planName, String layerName) {
        return aosCalculator.calculate(gisPoints, observerHeight, targetHeight, planName, layerName);
    }

    /**
     * Calculate an AoS based on the center point and a point on the perimeter.
     *
     * @param gisPoint the geo point to calculate the center of the circle.
     * @param perimeterPoint a point on the perimeter of the AoS.
     * @return an {@link ILcdRaster} for the AoS.
     */
    public ILcdRaster calculateAoSRaster(GisPoint gisPoint, GisPoint perimeterPoint) {
        return aosCalculator.calculateRaster(gisPoint, perimeterPoint);
    }

    /**
     * Calculates Highest points for the given points.
     *
     * @param pointSet with the worldpoints to calculate the HP at.
     * @return a List of GeotoolsAdaptor objects drawn for later reference.
     */
    public List<GeotoolsAdaptor> calculateHP(List<GisPoint> pointSet) {
        // hpCalculator exists only after setHandler(HIGHEST_POINT).
        return hpCalculator.calculate(pointSet);
    }

    /**
     * Calculates Highest points for the given points and saves them to the given plan and layer.
     *
     * @param pointSet        the points to calculate the HP at.
     * @param planName        the name of the plan to save the HP to.
     * @param layerName        the name of the layer to add the HP to.
     * @return                a List of GeotoolsAdaptor's drawn.
     */
    public List<GeotoolsAdaptor> calculateHP(List<GisPoint> pointSet, String planName, String layerName) {
        // Observer and target heights are passed as 0 for highest points.
        return hpCalculator.calculate(pointSet, 0, 0, planName, layerName);
    }

    /**
     * Draw a list of geotool adaptors on the map.
     * @param adaptors the adaptors of elements you need to draw.
     */
    public void drawGeosymbol(List<GeotoolsAdaptor> adaptors){
        // setHandler must have been called first. geosymbolSelectedLayer is null until then, and
        // the loop below fails on getModel().
        addToDisplayedAdaptors(adaptors);
        for(GeotoolsAdaptor g : adaptors)
            TerrainAnalysisAbstractCalculator.addObjectToModel(g, geosymbolSelectedLayer.getModel());
    }

    /**
     * Add a list of geotool adaptors to the displayedAdaptors map.
     * @param adaptors the adaptors of elements you need to add.
     */
    private void addToDisplayedAdaptors(List<GeotoolsAdaptor> adaptors){
        // Only the first list for a layer is stored as passed in. Later additions build a new list
        // instead of modifying the stored one, and duplicates are kept.
        List<GeotoolsAdaptor> buffAdaptors = displayedAdaptors.get(geosymbolSelectedLayer);
        if(buffAdaptors != null){
            ArrayList<GeotoolsAdaptor> adaptorsList = new ArrayList<>(buffAdaptors);
            adaptorsList.addAll(adaptors);
            displayedAdaptors.put(geosymbolSelectedLayer, adaptorsList);
        }else{
            displayedAdaptors.put(geosymbolSelectedLayer, adaptors);
        }
    }

    /**
     * Hide a list of geotool adaptors.
     * @param adaptors the adaptors to hide.
     */
    public void hideGeosymbol(List<GeotoolsAdaptor> adaptors){
        // The adaptors are removed from the model of the currently selected layer, so the same
        // handler must be selected as when they were drawn.
        for(GeotoolsAdaptor g : adaptors)
            TerrainAnalysisAbstractCalculator.removeObjectFromModel(g, geosymbolSelectedLayer.getModel());

        removeFromDisplayedAdaptors(adaptors);
    }

    /**
     * Removes a list of adaptors from the displayedAdaptors map.
     * @param adaptors the adaptors to remove.
     */
    private void removeFromDisplayedAdaptors(List<GeotoolsAdaptor> adaptors){
        List<GeotoolsAdaptor> buffAdaptors = displayedAdaptors.get(geosymbolSelectedLayer);
        if(buffAdaptors != null) {
            // removeAll drops every equal occurrence. A copy is made so the stored list, which may
            // be the caller's own list, is never modified.
            buffAdaptors = new ArrayList<>(buffAdaptors);
            buffAdaptors.removeAll(adaptors);
            displayedAdaptors.put(geosymbolSelectedLayer, buffAdaptors);
        }
    }


    /**
     * Setup edit mode for the interaction parameter.
     * @param interactionParameter the parameter holding a terrain analysis.
     */
    private void injectGisController(TerrainAnalysisInteractionParameter interactionParameter) {
        DeleteGisObjectController editingController = interactionParameter.getEditingController();
        TerrainAnalysisGisModelObject modelObject = interactionParameter.getModelObject();
        // The cast holds because createLayer always returns a TerrainAnalysisLayerImpl.
        TerrainAnalysisObjectEditorControllerModel editorControllerModel = new TerrainAnalysisObjectEditorControllerModel((TerrainAnalysisLayerImpl) highestPointsLayer, modelObject);
        ObjectEditingGisControllerModel<TerrainAnalysisGisModelObject, ModelObjectToLuciadObjectAdapter<TerrainAnalysisGisModelObject>> editingGisControllerModel = new ObjectEditingGisControllerModel<>(editorControllerModel);
        ArrayList<TLcdGXYLayer> layers = new ArrayList<>();
        layers.add(highestPointsLayer);
        layers.add(lineOfSightLayer);
        layers.add(areaOfSightLayer);
        // The editing controller is given all three result layers, while the editor model is bound
        // to the highest points layer only.
        TerrainAnalysisObjectEditingGisControllerImpl editingGisController = new TerrainAnalysisObjectEditingGisControllerImpl(editingGisControllerModel, mapPanel, layers, modelObject);
        editingController.setGisController(editingGisController);
    }

    /**
     * Create an Area of Sight from two drawn points.
     *
     * Sets the GisGhostHandler to a new context and registers a mouse listener for the two point interaction.
     */
    private void createAreaOfSight(final InteractionParameter interactionParameter) {
        String progressIndicatorMessage = GisConfiguration.getMessageOrDefault("CalculationAreaOfSightProgressIndicator", "Calculating Area of Sight...");
        this.logErrorMessage = "Error calculating Area of Sight";
        this.userErrorMessage = GisConfiguration.getMessageOrDefault("AreaOfSightError", "Error calculating Area of Sight. Please inspect the log.");

        // The interactive Area of Sight mode reuses the same calculator as the programmatic AoS
        // methods.
        if (aosCalculator == null) {
            aosCalculator = createAoSCalculator();
        }

        // ghostHandler must be assigned before setGisController, which casts it to
        // GisGeodataContext and passes it to the creation controller.
        ghostHandler = new GisGeodataContext(gisComponent, ghostLayer, new AnalysisResultCreator(aosCalculator, progressIndicatorMessage));
        setGisController(interactionParameter);
        interactionHandler = new TwoPointInteractionHandler(ghostHandler);
        gisViewControl.addMouseListener(interactionHandler);
    }

    /**
     * Sets the Gis controller.
     * @param interactionParameter generic interaction parameter that contains object to be edited.
     */
    private void setGisController(InteractionParameter interactionParameter) {
        if (Objects.nonNull(interactionParameter) && interactionParameter instanceof TerrainAnalysisInteractionParameter) {
            TerrainAnalysisInteractionParameter terrainAnalysisInteractionParameter = (TerrainAnalysisInteractionParameter) interactionParameter;
            TerrainAnalysisCreationController creationController = terrainAnalysisInteractionParameter.getTerrainAnalysisCreationController();
            TerrainAnalysisObjectCreationGisControllerImpl geoToolObjectCreationGisController = new TerrainAnalysisObjectCreationGisControllerImpl(gisComponent, currentMode, interactionParameter, (GisGeodataContext)ghostHandler, creationController);
            creationController.setGisController(geoToolObjectCreationGisController);
        }
    }

    /**
     * Clears all graphics from the map by removing the model elements, then redraws the displayed adaptors.
     *
     * @see {@link this#layers}
     */
    private void clearAllGraphics() {
        // Every terrain analysis layer is emptied, and then only adaptors registered through
        // drawGeosymbol are put back. Results added by showAoS or by interactive calculations are
        // not in displayedAdaptors, so they stay removed.
        layers.forEach(l -> l.getModel().removeAllElements(0));
        for (TLcdGXYLayer key : displayedAdaptors.keySet()) {
            for (GeotoolsAdaptor g : displayedAdaptors.get(key))
                TerrainAnalysisAbstractCalculator.addObjectToModel(g, key.getModel());
        }
    }

    /**
     * Create the Highest Points through a context.
     *
     * Sets the GisGhostHandler to a new context and registers a mouse listener for the two point interaction.
     */
    private void createHighestPoints(InteractionParameter interactionParameter) {
        String progressIndicatorMessage = GisConfiguration.getMessageOrDefault("HighestPointsCalculationProgressIndicator", "Calculating Highest Points...");
        this.logErrorMessage = "Error calculating Highest Points";
        this.userErrorMessage = GisConfiguration.getMessageOrDefault("HighestPointsError", "Error calculating Highest Points. Please inspect the log.");

        // The interactive mode builds a new calculator each time, separate from hpCalculator used
        // by calculateHP.
        ghostHandler = new GisGeodataContext(gisComponent, ghostLayer, new AnalysisResultCreator(new HighestPointsCalculator(mapPanel, highestPointsLayer, this, gisComponent), progressIndicatorMessage));
        interactionHandler = new TwoPointInteractionHandler(ghostHandler);
        setGisController(interactionParameter);
        gisViewControl.addMouseListener(interactionHandler);
    }

    /**
     * Sets the handler for Highest Points
     */
    private void setToHPHandler() {
        String progressIndicatorMessage = GisConfiguration.getMessageOrDefault("HighestPointsCalculationProgressIndicator", "Calculating Highest Points...");
        this.logErrorMessage = "Error calculating Highest Points";
        this.userErrorMessage = GisConfiguration.getMessageOrDefault("HighestPointsError", "Error calculating Highest Points. Please inspect the log.");
        createHighestPointCalculator();
        // A fresh calculator is built here as well, alongside the shared hpCalculator created just
        // above.
        ghostHandler = new GisGeodataContext(gisComponent, ghostLayer, new AnalysisResultCreator(new HighestPointsCalculator(mapPanel, highestPointsLayer, this, gisComponent), progressIndicatorMessage));
    }

    /**
     * Creates the HighestPointsCalculator if it does not exist yet.
     */
    private void createHighestPointCalculator() {
        if(hpCalculator != null) {
            return;
        }
        hpCalculator = new HighestPointsCalculator(mapPanel, highestPointsLayer, this, gisComponent);
    }

    private void createLineOfSight(final InteractionParameter interactionParameter) {
        String progressIndicatorMessage = GisConfiguration.getMessageOrDefault("CalculationLineOfSightProgressIndicator", "Calculating Line of Sight...");
        this.logErrorMessage = "Error calculating Line of Sight";
        this.userErrorMessage = GisConfiguration.getMessageOrDefault("LineOfSightError", "Error calculating Line of Sight. Please inspect the log.");

        // The interactive Line of Sight mode uses its own new calculator, not losCalculator.
        ghostHandler = new LineOfSightContext(gisComponent, ghostLayer, new AnalysisResultCreator(new LineOfSightCalculator(lineOfSightLayer, this, mapPanel, gisComponent), progressIndicatorMessage));
        setGisController(interactionParameter);
        interactionHandler = new TwoPointInteractionHandler(ghostHandler);
        gisViewControl.addMouseListener(interactionHandler);
    }

    /**
     * Sets the handler for Line Of Sight
     */
    private void setLoSHandler() {
        logErrorMessage = "Error calculating Line of Sight";
        userErrorMessage = GisConfiguration.getMessageOrDefault("LineOfSightError",
                "Error calculating Line of Sight. Please inspect the log.");

        createLineOfSightCalculator();
    }

    /**
     * Creates the LineOfSightCalculator with Luciad layers if it does not exist yet.
     */
    private void createLineOfSightCalculator() {
        if (losCalculator != null) {
            return;
        }

        this.losCalculator = new LineOfSightCalculator(lineOfSightLayer, this, mapPanel, gisComponent);
    }

    /**
     * Sets the handler for Area Of Sight
     */
    private void setAoSHandler() {
        logErrorMessage = "Error calculating Area of Sight";
        userErrorMessage = GisConfiguration.getMessageOrDefault("AreaOfSightError",
                "Error calculating Area of Sight. Please inspect the log.");

        if (aosCalculator == null) {
            aosCalculator = createAoSCalculator();
        }
    }

    /**
     * Creates an AreaOfSightCalculator with luciad layers.
     * @return AreaOfSightCalculator
     */
    private AreaOfSightCalculator createAoSCalculator() {
        return new AreaOfSightCalculator(mapPanel, gisMapsControlInternal, areaOfSightLayer, this, gisComponent);
    }

    /**
     * Creates an Area of Sight TLcdLayer.
     *
     * @return TLcdLayer for the Area of Sight
     */
    private TLcdGXYLayer createAreaOfSightLayer() {
        // The cast requires the GIS component's GeoTools to be a GeoToolsImpl, which gets this
        // layer as its Area of Sight selection layer.
        TerrainAnalysisLayerImpl aosLayer = (TerrainAnalysisLayerImpl) createLayer(AREA_OF_SIGHT, new AreaOfSightPainterProvider(),
                new TLcd2DBoundsIndexedModel());
        ((GeoToolsImpl) gisComponent.getGeoTools()).setAosSelectionLayer(aosLayer);
        return aosLayer;
    }

    /**
     * Creates a highest points layer for the map.
     *
     * @return a TLcdLayer for the highest points calculated
     */
    private TLcdGXYLayer createHighestPointsLayer() {
        TLcdVectorModel model = new TLcdVectorModel();
        model.setModelReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()));
        model.setModelDescriptor(new TLcdModelDescriptor(HIGHEST_POINTS, HIGHEST_POINTS, HIGHEST_POINTS));
        TerrainAnalysisLayerImpl layer = (TerrainAnalysisLayerImpl) createLayer(HIGHEST_POINTS, new HighestPointsPainterProvider(appSettings), model);
        ((GeoToolsImpl) gisComponent.getGeoTools()).setHPSelectionLayer(layer);
        return layer;
    }

    /**
     * Create a Preview layer on the map for terrain analysis.
     *
     * @return a Preview TLcdLayer for the ghost preview while drawing.
     */
    private TLcdGXYLayer createPreviewLayer() {
        return createLayer(TEA_PREVIEW, new TerrainAnalysisPainterProvider(), new TLcd2DBoundsIndexedModel());
    }

    /**
     * Create a Line of Sight Layer
     *
     * @return Luciad layer for the Line Of Sight
     */
    private TLcdGXYLayer createLineOfSightLayer() {
        TerrainAnalysisLayerImpl losLayer = (TerrainAnalysisLayerImpl) createLayer(LINE_OF_SIGHT, new LineOfSightPainter(), new TLcdVectorModel());
        ((GeoToolsImpl) gisComponent.getGeoTools()).setLoSSelectionLayer(losLayer);
        return losLayer;
    }

    /**
     * Create a layer based on painterprovider and model object.
     * @param name name of layer.
     * @param painterProvider the layers painter provider.
     * @param model the layer model.
     * @return the created layer.
     */
    private TLcdGXYLayer createLayer(String name, ILcdGXYPainterProvider painterProvider, ALcdModel model) {
        // Every terrain analysis layer shares LAYER_PRIORITY and a geodetic reference on the
        // default datum. This descriptor replaces any descriptor set on the model beforehand.
        model.setModelDescriptor(new TerrainAnalysisModelDescriptor(name, LAYER_PRIORITY));

        model.setModelReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()));

        // The cast assumes the map panel's layer factory produces TerrainAnalysisLayerImpl layers
        // for these models.
        TerrainAnalysisLayerImpl layer = (TerrainAnalysisLayerImpl) mapPanel.getGXYLayerFactory().createGXYLayer(model);
        layer.setGisComponent(gisComponent);
        layer.setMapPanel(mapPanel);
        GisLayerUtil.reorderMapLayers(mapPanel, null);
        layer.setGXYPainterProvider(painterProvider);
        layer.addGisSelectionListener(new ShowBalloonGisSelectionListener<>(gisComponent, mapPanel, balloonManager, layer));
        layer.addObjectInfoProvider(objectInfoProvider);
        layer.addObjectRepresentationProvider(new TerrainAnalysisObjectRepresentationProvider());
        layer.setSensitivity(30);

        return layer;
    }

    /**
     * Gets the error message of the calculation done by the Terrain analysis component
     */
    @Override
    public String getErrorMessage() {
        return calculationErrorMessage;
    }

    /**
     * Sets the error message of the calculation done by the Terrain analysis component.
     * @param error the error message to save.
     */
    void setErrorMessage(String error) {
        calculationErrorMessage = error;
    }

    /**
     * This is a SwingWorker that accepts an arbitrary TerrainAnalysisCalculator in order to perform different TerrainAnalysisCalculations.
     */
    public class CalculationWorker extends BmSwingWorker {
        /**
         * All fields are set once in the constructor.
         */
        TerrainAnalysisCalculator calculator;
        GisPoint point;
        GisPoint perimeterPoint;
        String message;
        GisInteractionControl gisControl;
        private InfiniteProgressPanel infiniteProgressPanel;

        private CalculationWorker(TerrainAnalysisCalculator calculator, GisPoint point, GisPoint perimeterPoint,
                String message, final GisInteractionControl gisControl) {
            this.calculator = calculator;
            this.point = point;
            this.perimeterPoint = perimeterPoint;
            this.message = message;
            this.gisControl = gisControl;
        }

        protected Object doInBackground() {
            handleExecutionStart();
            calculator.calculate(point, perimeterPoint);
            return null;
        }

        private void handleExecutionStart() {
            // doInBackground runs off the event thread, so the panel is created on the event
            // thread. The calculation starts at once without waiting for the panel to appear.
            SwingUtilities.invokeLater(this::showProgressPanel);
        }

        protected void executionDone() {
            // hideProgressPanel dereferences infiniteProgressPanel, so it relies on
            // showProgressPanel having run on the event thread before it.
            SwingUtilities.invokeLater(this::hideProgressPanel);

            // get() rethrows any failure from calculate(). An ExecutionException is logged with
            // its cause, and the user-facing text becomes available through getErrorMessage().
            try {
                get();
            } catch (InterruptedException e) {
                // logErrorMessage and userErrorMessage are read here at completion, so they
                // reflect whichever mode or handler set them last, not necessarily the one that
                // started this worker.
                logger.error(logErrorMessage, e);
                setErrorMessage(userErrorMessage);
            } catch (ExecutionException e) {
                logger.error(logErrorMessage, e.getCause());
                setErrorMessage(userErrorMessage);
            }

            // The interaction returns to the default mode whether the calculation succeeded or
            // failed.
            gisControl.setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        }

        private void showProgressPanel() {
            // This cast requires the GIS container itself to be a JLayeredPane, otherwise a
            // ClassCastException is thrown.
            JLayeredPane mapPanel = (JLayeredPane) gisComponent.getContainer();
            infiniteProgressPanel = new InfiniteProgressPanel(mapPanel, message, GisUiUtil.getGisFontFamily());
            infiniteProgressPanel.setBounds(mapPanel.getX(), mapPanel.getY(), mapPanel.getWidth(), mapPanel.getHeight());
            // layeredPane stays null until the container has been resized inside a JLayeredPane.
            // Until then the panel is created and started but never added to the screen.
            if(layeredPane != null) {
                // A JLayeredPane paints higher layer numbers above lower ones, and 32000 is above
                // the standard Swing layers, so the panel covers the map and its popups.
                layeredPane.add(infiniteProgressPanel, Integer.valueOf(32000));
            }
            infiniteProgressPanel.start();
        }

        private void hideProgressPanel() {
            infiniteProgressPanel.stop();
            if(layeredPane != null) {
                layeredPane.remove(infiniteProgressPanel);
            }
            infiniteProgressPanel = null;
        }
    }

    /**
     * Starts the calculation when a two-point ghost interaction completes. A cancel only clears
     * the ghost layer.
     */
    private class AnalysisResultCreator implements GhostInteractionCompleted {
        private final TerrainAnalysisCalculator calculator;
        private final String progressIndicatorMessage;

        private AnalysisResultCreator(TerrainAnalysisCalculator calculator, String progressIndicatorMessage) {
            this.calculator = calculator;
            this.progressIndicatorMessage = progressIndicatorMessage;
        }

        @Override
        public void endCreation(GisGhostHandler handler) {
            List<GisPoint> gisPoints = handler.getGisPoints();
            // The first ghost point is the observer or center and the last is the perimeter or
            // target point, so any intermediate points are ignored. With a single point both are
            // the same point, and an empty list throws before the worker is created.
            GisPoint gisPoint = gisPoints.get(0);
            GisPoint perimeterPoint = gisPoints.get(gisPoints.size() - 1);

            try {
                // execute() only schedules the worker, so the finally block below clears the ghost
                // layer and re-enables panning as soon as the calculation is queued, not when it
                // finishes. It does this even if creating the worker throws.
                new CalculationWorker(calculator, gisPoint, perimeterPoint, progressIndicatorMessage, gisComponent.getInteractionControl()).execute();
            } finally {
                handler.clearGhostLayer();
                gisComponent.getViewControl().setPanEnabled(true);
            }
        }

        @Override
        public void cancelCreation(GisGhostHandler handler) {
            // A cancel leaves the mode and mouse handler in place, so the user can start a new
            // two-point interaction.
            handler.clearGhostLayer();
        }
    }
}
