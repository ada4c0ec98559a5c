package com.privivio.sitaware.bm.lrf.internal;

import com.privivio.sitaware.bm.lrf.LRFGisModelObject;
import com.privivio.sitaware.bm.lrf.ReportedLRFMeasurementConsumer;
import com.privivio.sitaware.bm.lrf.internal.gislayer.LRFMeasurementObjectRepresentationProvider;
import com.privivio.sitaware.bm.lrf.internal.settings.LRFClientSettings;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.bm.symbollibrary.AbstractSymbolServiceImpl;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.ContextImpl;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolFactory;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.bm.symbollibrary.controller.ObjectEditingControllerImpl;
import com.privivio.sitaware.bm.symbollibrary.controller.SymbolEditingControllerModel;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.framework.utilityjse.util.ColorResourceBundleReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.Position;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class that polls the LRF Common Service, and keeps track of the consumption of measurements.
 */
public class LRFClientManager {

  private static final Logger logger = LoggerFactory.getLogger(LRFClientManager.class);

  // Symbol codes
  private static final String LINE_SYMBOL_CODE = "X---G----------";
  private static final String POINT_OF_INTEREST_SYMBOL_CODE = "G*G*GPRI--****X";
  private static final String LATEST_TARGET_SUB_SYMBOL_CODE = "sse_lrf_new_measurement";
  private static final String PREVIOUS_TARGET_SUB_SYMBOL_CODE = "sse_lrf_old_measurement";

  // Configuration
  private static final ColorResourceBundleReader configuration = new ColorResourceBundleReader(
          LRFClientManager.class.getClassLoader(), "LRFClient");

  // GIS configuration
  private final ConfigurationService configService;
  private final GisComponent gisComponent;
  private LRFService lrfService1;
  private LRFService2 lrfService2;
  private final UserInformation userInfo;
  private final ApplicationSettingsComponent appSettings;
  private SymbolLayer lrfLayer;
  private SymbolLayerModel lrfLayerModel;
  private SymbolLayerModel lrfLineLayerModel;
  private ScheduledFuture<?> scheduledFuture = null;

  // Variable configuration values
  private int lrfPollInterval;
  private int lrfLineLifetime;
  private Timer removeLineTimer;
  private RemoveLineTimeActionListener removeLineTimerActionListener;
  private Color lrfLineMainColor;
  private Color lrfLineAlternativeColor;
  private float lrfLineDash;

  // Context configuration
  private Context<ShapeModelObject> context;

  // Measurement administration
  private List<LRFMeasurement2> reportedMeasurements = new ArrayList<>();

  public LRFClientManager(GisComponent gisComponent, ConfigurationService configService, UserInformation userInfo,
          ApplicationSettingsComponent appSettings) {
    ArgumentValidation.assertNotNull("GisComponent", gisComponent);
    ArgumentValidation.assertNotNull("ConfigurationService", configService);
    ArgumentValidation.assertNotNull("UserInformation", userInfo);
    ArgumentValidation.assertNotNull("ApplicationSettingsComponent", appSettings);
    this.gisComponent = gisComponent;
    this.configService = configService;
    this.userInfo = userInfo;
    this.appSettings = appSettings;
    initialize();
  }

  /**
   * Starts the polling for measurements
   */
  public void start() {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (scheduledFuture == null) {
          ScheduledExecutorService ses = ExecutorServiceFactory.getMainScheduledExecutorService();
          // Runs on the EDT after doInitialize, which the constructor queued earlier, so
          // lrfPollInterval has been read by then. scheduledFuture is only touched on the EDT, so
          // repeated start calls schedule a single poller.
          scheduledFuture = ses.scheduleWithFixedDelay(new LRFMeasurementsPoller(), lrfPollInterval, lrfPollInterval,
                  TimeUnit.MILLISECONDS);
        }
      }
    });
  }

  /**
   * Stops polling, if running
   */
  public void stop() {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (scheduledFuture != null) {
          // A poll already in progress may be interrupted. A redraw it has already posted to the
          // EDT can still run after this.
          scheduledFuture.cancel(true);
          scheduledFuture = null;
        }
      }
    });
  }

  /**
   * Sets the LRF Common Service used.
   *
   * @param lrfService1 the LRF Common Service instance.
   */
  public void setLrfService1(LRFService lrfService1) {
    this.lrfService1 = lrfService1;
  }

  /**
   * Sets the LRF Common Service used. This service takes precedence over the first LRF service.
   *
   * @param lrfService2 the LRF Common Service instance.
   */
  public void setLrfService2(LRFService2 lrfService2) {
    this.lrfService2 = lrfService2;
  }

  private void initialize() {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        doInitialize();
      }
    });
  }

  private void doInitialize() {
    // Initialize variables
    readProperties();
    // readProperties must come first because the timer uses the line lifetime. createGisLayer must
    // come before initSymbolsToolbar because the context uses lrfLayer.
    initLineRemovalTimer();

    // Create GIS layer and handlers
    createGisLayer();

    // Create the symbol context
    initSymbolsToolbar();
  }

  private void readProperties() {
    // Both values are in milliseconds: polls every 1000 ms and keeps the line for 10000 ms by
    // default.
    lrfPollInterval = configuration.getInt("LRF.Client.PollInterval", 1000);
    lrfLineLifetime = configuration.getInt("LRF.Client.LineLifetime", 10000);

    lrfLineMainColor = configuration.getColor("LRF.Line.MainColor", Color.BLACK);
    lrfLineAlternativeColor = configuration.getColor("LRF.Line.AlternativeColor", new Color(250, 250, 30));
    lrfLineDash = (float) configuration.getDouble("LRF.Line.Dash", 10.0);
  }

  private void initLineRemovalTimer() {
    removeLineTimerActionListener = new RemoveLineTimeActionListener();
    // The timer should only trigger once per start
    removeLineTimer = new Timer(lrfLineLifetime, removeLineTimerActionListener);
    removeLineTimer.setRepeats(false);
  }

  private void createGisLayer() {
    // Model that contains the drawn measurements
    lrfLayerModel = new SymbolLayerModelImpl();

    // Create the layer component
    int layerPriority = configService.readSetting(LRFClientSettings.LRF_LAYER_PRIORITY);
    lrfLayer = gisComponent.getLayerControl().createSymbolLayer("LRF GIS Measurements Layer", lrfLayerModel,
            layerPriority);
    lrfLayer.addObjectRepresentationProvider(new LRFMeasurementObjectRepresentationProvider());
    lrfLayer.addGisSelectionListener(new MeasurementSelectionListener());
    lrfLayer.setSensitivity(30);
    lrfLayer.setVisible(true);

    // Model that contains the drawn line between the observer and the target
    lrfLineLayerModel = new SymbolLayerModelImpl();

    // Create the line layer and add it to the GIS
    SymbolLayer lineLayer = gisComponent.getLayerControl()
            .createSymbolLayer("LRF GIS Line Layer", lrfLineLayerModel, layerPriority);
    lineLayer.setVisible(true);
    lineLayer.setEditable(false);
  }

  private void initSymbolsToolbar() {
    // Define context
    context = new ContextImpl(new LayerId() {
    }, new LRFSymbolService(), new SymbolLayerModelImpl(), gisComponent, null, userInfo, lrfLayer);
  }

  /**
   * This method handles redrawing of the LRF measurements on the GIS screen. 1. If nothing has changed there are no
   * redraw carried out 2. Deleted objects are removed 3. Existing objects have their status changed 4. Added objects
   * are drawn 5. A line between the point of observation and the target is drawn the first time the new
   * measurements are added. The line will remove itself after a certain time, unless its contents are changed.
   *
   * @param newMeasurements New measurements
   */
  private void redrawLrfMeasurements(List<LRFMeasurement2> newMeasurements) {
    List<LRFMeasurement2> currentMeasurements = getCurrentMeasurements();

    Collections.sort(currentMeasurements, new MeasurementCreationDateComparator());
    Collections.sort(newMeasurements, new MeasurementCreationDateComparator());

    // Sorting both lists first makes the last element the newest measurement, which shouldAddLine
    // and handleLinePainting rely on. When the sizes match and every new measurement is already
    // drawn, nothing changes, not even reportedMeasurements or the line timer.
    if (shouldRedraw(currentMeasurements, newMeasurements)) {
      // This runs before the addition and line steps because both consult reportedMeasurements. It
      // also keeps that list limited to what the service still returns.
      filterReportedMeasurements(newMeasurements);
      handleObjectsDeletion(currentMeasurements, newMeasurements);
      handleExistingObjects(currentMeasurements, newMeasurements);
      handleObjectsAddition(currentMeasurements, newMeasurements);
      handleLinePainting(currentMeasurements, newMeasurements);
    }
  }

  /**
   * Ensure the list of reported measurements only include the ones currently queued to the LRFService.
   *
   * @param newMeasurements Measurements currently received by the LRFService.
   */
  private void filterReportedMeasurements(List<LRFMeasurement2> newMeasurements) {
    Iterator<LRFMeasurement2> it = reportedMeasurements.iterator();
    while (it.hasNext()) {
      LRFMeasurement2 reportedMeasurement = it.next();
      if (!newMeasurements.contains(reportedMeasurement)) {
        it.remove();
      }
    }
  }

  /**
   * Checks if it's necessary to carry out any operations on the measurements.
   *
   * @param currentMeasurements Current measurements
   * @param newMeasurements New measurements
   * @return True if operations should be carried out
   */
  private boolean shouldRedraw(List<LRFMeasurement2> currentMeasurements, List<LRFMeasurement2> newMeasurements) {
    return currentMeasurements.size() != newMeasurements.size() || !currentMeasurements.containsAll(newMeasurements);
  }

  /**
   * Removes all objects that no longer exist and stops the line removal timer if the current target has been removed.
   * If an object should be deleted but was clicked on the GIS, we want to delay the removal.
   *
   * @param currentMeasurements Current measurements
   * @param newMeasurements New measurements
   */
  private void handleObjectsDeletion(List<LRFMeasurement2> currentMeasurements,
          List<LRFMeasurement2> newMeasurements) {
    // Find the items that should be deleted
    List<LRFMeasurement2> measurementsToDelete = new ArrayList<>(currentMeasurements);
    measurementsToDelete.removeAll(newMeasurements);

    // Delete the models for these items
    List<ShapeModelObject> objectsToDelete = new ArrayList<>();
    for (LRFMeasurement2 measurementToDelete : measurementsToDelete) {
      // A measurement being edited stays on the layer. It stays among the current measurements, so
      // every poll finds a difference and retries the deletion until editing ends.
      if (!isMeasurementSelected(measurementToDelete)) {
        objectsToDelete.addAll(findModelObjectsForMeasurement(measurementToDelete));

        // Stop downgrading the current target measurement if it has been deleted
        if (measurementToDelete.equals(removeLineTimerActionListener.getLatestMeasurement())) {
          // Stop the timer
          removeLineTimer.stop();
          removeLineTimerActionListener.setLatestMeasurement(null);
        }
      } else {
        // Selected objects should not be deleted - mark the object as not updated
        setLatestStateOnMeasurement(measurementToDelete, false);
      }

    }

    lrfLayerModel.removeObjects(objectsToDelete);
  }

  /**
   * Checks if an object is currently selected and in edit state.
   *
   * @param measurement The measurement to check
   * @return True if measurement is selected and being edited
   */
  private boolean isMeasurementSelected(LRFMeasurement2 measurement) {
    // The selected object is cast without a type check. It is only used as a measurement object.
    LRFGisModelObject selectedObject = (LRFGisModelObject) context.getSelectedObject();
    return selectedObject != null && selectedObject.getMeasurement().equals(measurement)
            && context.isSymbolEditingStarted();
  }

  /**
   * Marks measurements that still exist as no longer being the latest.
   *
   * @param currentMeasurements Current measurements
   * @param newMeasurements New measurements
   */
  private void handleExistingObjects(List<LRFMeasurement2> currentMeasurements,
          List<LRFMeasurement2> newMeasurements) {
    // Mark as previous target
    List<LRFMeasurement2> measurementsToUpdate = new ArrayList<>(currentMeasurements);
    measurementsToUpdate.retainAll(newMeasurements);
    for (LRFMeasurement2 measurementToUpdate : measurementsToUpdate) {
      setLatestStateOnMeasurement(measurementToUpdate, false);
    }
  }

  /**
   * Adds completely new objects, if the new measurements and reported measurements contains differentiating objects.
   *
   * @param currentMeasurements Current measurements
   * @param newMeasurements New measurements
   */
  private void handleObjectsAddition(List<LRFMeasurement2> currentMeasurements,
          List<LRFMeasurement2> newMeasurements) {
    // Add completely new objects
    List<LRFMeasurement2> measurementsToAdd = new ArrayList<>(newMeasurements);
    measurementsToAdd.removeAll(currentMeasurements);
    List<ShapeModelObject> objectsToAdd = new ArrayList<>();
    for (LRFMeasurement2 newMeasurement : measurementsToAdd) {
      // Don't add previously reported objects that for some reason have not been deleted from the service
      if (!reportedMeasurements.contains(newMeasurement)) {
        // Every new point starts as a previous target. Only handleLinePainting upgrades the newest
        // one to the latest-target subtype.
        objectsToAdd.add(createPointModelObject(POINT_OF_INTEREST_SYMBOL_CODE, PREVIOUS_TARGET_SUB_SYMBOL_CODE,
                newMeasurement));
      }
    }
    lrfLayerModel.addObjects(objectsToAdd);
  }

  /**
   * Handles the painting, or re-paint of the target line.
   *
   * @param currentMeasurements Current measurements
   * @param newMeasurements New measurements
   */
  private void handleLinePainting(List<LRFMeasurement2> currentMeasurements,
          List<LRFMeasurement2> newMeasurements) {
    if (shouldAddLine(currentMeasurements, newMeasurements)) {
      removeLine();

      // This is the newest entry because of the sort in redrawLrfMeasurements. shouldAddLine
      // already required the list to be non-empty.
      LRFMeasurement2 latestMeasurement = newMeasurements.get(newMeasurements.size() - 1);

      // Add line
      ShapeModelObject line = createLineModelObject(LINE_SYMBOL_CODE, latestMeasurement);
      lrfLineLayerModel.addObjects(Arrays.asList(line));
      setLatestStateOnMeasurement(latestMeasurement, true);

      // Update timer
      removeLineTimerActionListener.setLatestMeasurement(latestMeasurement);
      removeLineTimer.start();
    } else if (shouldContinuePaintingLine(newMeasurements)) {
      // handleExistingObjects has just queued a "previous" mark for this measurement. Queuing
      // "latest" afterwards keeps the measurement that still has the line shown as the current
      // target.
      setLatestStateOnMeasurement(removeLineTimerActionListener.getLatestMeasurement(), true);
    } else {
      // The measurement that had the line is gone. Removing the line also clears it, which makes a
      // timer event that was already queued do nothing.
      removeLine();
    }
  }

  /**
   * Checks whether the line should be added.
   *
   * @param currentMeasurements Current measurements
   * @param newMeasurements New measurements
   * @return True if the line should be added/updated.
   */
  private boolean shouldAddLine(List<LRFMeasurement2> currentMeasurements,
          List<LRFMeasurement2> newMeasurements) {
    int currentMeasurementsCount = currentMeasurements.size();
    int newMeasurementsCount = newMeasurements.size();

    // Despite the name, this is true only when nothing was drawn before and at least one
    // measurement arrived, for example current [] and new [a].
    boolean newMeasurementsMoreThanCurrent = currentMeasurements.isEmpty() && !newMeasurements.isEmpty();
    boolean latestMeasurementsNotEqual = !currentMeasurements.isEmpty() && !newMeasurements.isEmpty() && !currentMeasurements.get(
            currentMeasurementsCount - 1).equals(newMeasurements.get(newMeasurementsCount - 1));

    // The line can be deleted without being replaced, so there should only be a line when the latest
    // measurement is not in the reported measurements
    boolean latestMeasurementNotReported = (newMeasurementsCount > 0) && !reportedMeasurements.contains(
            newMeasurements.get(newMeasurementsCount - 1));

    // The line is drawn only when the newest measurement changed and has not been reported. For
    // example, current [a, b] and new [a, b, c] with c unreported gives true. If c was reported,
    // no new line is drawn.
    return (newMeasurementsMoreThanCurrent || latestMeasurementsNotEqual) && latestMeasurementNotReported;
  }

  /**
   * Checks whether the current line, previously added, should continue being painted.
   *
   * @param newMeasurements New measurements
   * @return True if the measurement with the line is still present
   */
  private boolean shouldContinuePaintingLine(List<LRFMeasurement2> newMeasurements) {
    LRFMeasurement2 currentWithLine = removeLineTimerActionListener.getLatestMeasurement();
    return currentWithLine != null && newMeasurements.contains(currentWithLine);
  }

  /**
   * Creates a new line model object
   *
   * @param symbolCode Symbol code
   * @param measurement Measurement values
   * @return A ShapeModelObject of type LINE
   */
  private ShapeModelObject createLineModelObject(String symbolCode, LRFMeasurement2 measurement) {
    GisPoint lineStartPoint = new GisPoint(measurement.getLrfPosition().getLatitude(), measurement.getLrfPosition()
            .getLongitude());
    GisPoint lineEndPoint = PositionCalculationUtil.calculateMeasuredPoint(measurement, gisComponent);
    ShapeModelObject line = createLRFModelObject(measurement, symbolCode, "", Arrays.asList(lineStartPoint,
            lineEndPoint),
            SymbolModelObjectType.LINE);

    // The main line, with its main color and alternative color.
    float[] lineType = new float[] { lrfLineDash, lrfLineDash };
    line.setSymbolProperty(SymbolProperty.LINE_WIDTH, 3.0f);
    line.setSymbolProperty(SymbolProperty.LINE_TYPE, lineType);
    line.setSymbolProperty(SymbolProperty.COLOR, lrfLineMainColor);
    line.setSymbolProperty(SymbolProperty.LRF_LINE_ALTERNATIVE_COLOR, lrfLineAlternativeColor);

    line.setSymbolProperty(SymbolProperty.LRF_BEARING,
            PositionCalculationUtil.getTrueNorthBearing(measurement.getBearing(), lineStartPoint, gisComponent));
    line.setSymbolProperty(SymbolProperty.LRF_DISTANCE, measurement.getDistance());

    return line;
  }

  /**
   * Creates a new point model object
   *
   * @param symbolCode Symbol code
   * @param subtypeSymbolCode Symbol subtype code
   * @param measurement Measurement values
   * @return A ShapeModelObject of type POINT
   */
  private ShapeModelObject createPointModelObject(String symbolCode, String subtypeSymbolCode,
          LRFMeasurement2 measurement) {
    List<GisPoint> points = Arrays.asList(PositionCalculationUtil.calculateMeasuredPoint(measurement, gisComponent));
    return createLRFModelObject(measurement, symbolCode, subtypeSymbolCode, points, SymbolModelObjectType.POINT);
  }

  /**
   * Creates a new LRF model object
   *
   * @param measurement Measurement values
   * @param symbolCode Main symbol code of object
   * @param subtypeSymbolCode Sub-type of symbol code
   * @param points All points
   * @param type Symbol object type
   * @return The object
   */
  private ShapeModelObject createLRFModelObject(LRFMeasurement2 measurement, String symbolCode,
          String subtypeSymbolCode, List<GisPoint> points, SymbolModelObjectType type) {
    // May be null. The altitude is then left unset, and it is only applied to point locations.
    Integer measuredAltitude = PositionCalculationUtil.calculateMeasuredAltitude(measurement);
    Symbol symbol = SymbolFactory.createSymbol(symbolCode, subtypeSymbolCode, "LRF Measurement", points, null,
            userInfo);

    // Set the measured altitude on point symbols
    if (symbol.getLocation() instanceof Point && measuredAltitude != null) {
      ((Point) symbol.getLocation()).setAltitude(DomainObjectFactory.createAltitude(AltitudeType.UNDEFINED,
              measuredAltitude));
    }

    // Each object gets its own consumer. Reporting it removes every object for the measurement and
    // records it as reported.
    LRFGisModelObject modelObject = new LRFGisModelObject(symbol.getId(), points, symbol, measurement,
            new MeasurementConsumer());
    modelObject.setType(type);
    modelObject.setSymbolProperty(SymbolProperty.LRF_OBJECT, true);
    return modelObject;
  }

  /**
   * Gets the current measurements of the app
   *
   * @return List of current measurements
   */
  private List<LRFMeasurement2> getCurrentMeasurements() {
    List<LRFMeasurement2> existingMeasurements = new ArrayList<>();
    Collection<ShapeModelObject> existingModelObjects = lrfLayerModel.getObjects();
    for (ShapeModelObject existingModelObject : existingModelObjects) {
      // Only POINT objects are counted, so each measurement appears once in the current list.
      if (existingModelObject instanceof LRFGisModelObject && SymbolModelObjectType.POINT.equals(
              existingModelObject.getType())) {
        existingMeasurements.add(((LRFGisModelObject) existingModelObject).getMeasurement());
      }
    }
    return existingMeasurements;
  }

  /**
   * Gets existing model objects for a measurement
   *
   * @param measurement Measurement contents
   * @return List of model objects
   */
  private List<ShapeModelObject> findModelObjectsForMeasurement(LRFMeasurement2 measurement) {
    List<ShapeModelObject> found = new ArrayList<>();
    for (ShapeModelObject modelObject : lrfLayerModel.getObjects()) {
      // The cast holds because only createLRFModelObject produces objects for lrfLayerModel.
      if (((LRFGisModelObject) modelObject).getMeasurement().equals(measurement)) {
        found.add(modelObject);
      }
    }
    return found;
  }

  /**
   * Removes the lines and sets their measurement change state to false
   */
  private void removeLine() {
    // Each measurement is downgraded before its line goes. The state change is queued, so it
    // applies after this removal.
    Collection<ShapeModelObject> lineObjects = lrfLineLayerModel.getObjects();
    for (ShapeModelObject lineObject : lineObjects) {
      setLatestStateOnMeasurement(((LRFGisModelObject) lineObject).getMeasurement(), false);
    }
    lrfLineLayerModel.removeObjects(lineObjects);

    // Update timer - only the latest line should have a removal timer
    removeLineTimer.stop();
    removeLineTimerActionListener.setLatestMeasurement(null);
  }

  /**
   * Sets the latest state on a measurement
   *
   * @param measurement Measurement to mark as latest
   * @param isLatest true to set as latest state, or false to remove.
   */
  private void setLatestStateOnMeasurement(LRFMeasurement2 measurement, boolean isLatest) {
    // Swing update
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        // Find the object
        List<ShapeModelObject> modelObjects = findModelObjectsForMeasurement(measurement);
        for (ShapeModelObject currentObject : modelObjects) {
          if (SymbolModelObjectType.POINT.equals(currentObject.getType())) {

            // Rebuild the model object with the updated measurement state
            LRFGisModelObject lrfModelObject = (LRFGisModelObject) currentObject;

            // Update the symbol's subtype code
            Symbol symbol = lrfModelObject.getSymbol();
            SymbolCode code = symbol.getSymbolCode();
            // This changes the existing symbol's code in place. The wrapper keeps the original id,
            // so updateObjects replaces the drawn object instead of adding a second one.
            code.setSubtypeSymbolCodeString(
                    isLatest ? LATEST_TARGET_SUB_SYMBOL_CODE : PREVIOUS_TARGET_SUB_SYMBOL_CODE);

            LRFGisModelObject updatedObject = new LRFGisModelObject(currentObject.getId(), lrfModelObject.getPoints(),
                    symbol, lrfModelObject.getMeasurement(), new MeasurementConsumer());
            updatedObject.setType(currentObject.getType());
            updatedObject.setSymbolProperty(SymbolProperty.LRF_OBJECT, true);

            // Update the model
            lrfLayerModel.updateObjects(Arrays.asList(updatedObject));
            // Only the first POINT object for the measurement is updated.
            break;
          }
        }
      }
    });
  }

  /**
   * Class used for scheduled LRF measurement polling
   */
  private class LRFMeasurementsPoller implements Runnable {
    @Override
    public void run() {
      // The service calls run off the EDT. Only the redraw is handed to the EDT, because it
      // touches layer models and the Swing timer.
      PlatformConnection.submitSync(() -> {
        Collection<LRFMeasurement2> newTypeMeasurements;
        // If lrfService2 is set, use it and ignore lrfService1
        if (lrfService2 != null) {
          Collection<LRFMeasurement2> measurements = lrfService2.getMeasurements();
          if (measurements == null) {
            newTypeMeasurements = Collections.emptyList();
          } else {
            newTypeMeasurements = measurements;
          }
        } else if (lrfService1 != null) {
          // Adapt old type measurements.
          Collection<LRFMeasurement> measurements = lrfService1.getMeasurements();
          if (measurements == null) {
            newTypeMeasurements = Collections.emptyList();
          } else {
            newTypeMeasurements = adaptOldTypeMeasurements(measurements);
          }
        } else {
          newTypeMeasurements = Collections.emptyList();
        }

        // Remove measurements that are invalid
        removeInvalidMeasurements(newTypeMeasurements);

        SwingUtilities.invokeLater(() -> {
          // The list is copied because redrawLrfMeasurements sorts it in place.
          redrawLrfMeasurements(new ArrayList<>(newTypeMeasurements));
        });
      });
    }
  }

  /**
   * Remove all measurements that are invalid (angle out of bounds).
   *
   * @param newTypeMeasurements The measurement to check
   */
  private void removeInvalidMeasurements(Collection<LRFMeasurement2> newTypeMeasurements) {
    Iterator<LRFMeasurement2> it = newTypeMeasurements.iterator();
    while (it.hasNext()) {
      LRFMeasurement2 measurement = it.next();
      Double angleOverHorizon = measurement.getAngleOverHorizon();
      // The accepted range is inclusive: -90 and 90 are kept, 90.5 is dropped. A measurement with
      // no angle is always kept.
      if (angleOverHorizon != null && (angleOverHorizon > 90 || angleOverHorizon < -90)) {
        it.remove();
        logger.warn("LRF Measurement disregarded as its angle was not within +/- 90 degrees.");
      }
    }
  }

  /**
   * Handle the adaption of old type measurements to LRFMeasurement2.
   *
   * @param measurements old type measurements
   * @return Adapted LRFMeasurement2 measurements
   */
  private Collection<LRFMeasurement2> adaptOldTypeMeasurements(Collection<LRFMeasurement> measurements) {
    Collection<LRFMeasurement2> converted = new LinkedList<>();
    for (LRFMeasurement measurement : measurements) {
      // Old measurements carry no direction reference, so their bearing is taken as true north,
      // and the position gets no altitude.
      converted.add(new LRFMeasurement2(measurement.getMeasurementTime(), new Direction.TrueNorth(measurement
              .getBearing()),
              measurement.getDistance(), new Position(measurement.getLatitude(), measurement.getLongitude(), null)));
    }
    return converted;
  }

  /**
   * ActionListener for the LRF line removal timer
   */
  private class RemoveLineTimeActionListener implements ActionListener {

    private LRFMeasurement2 latestMeasurement;

    @Override
    public void actionPerformed(ActionEvent e) {
      // The Swing timer fires on the EDT. A null value means the line was already removed or
      // replaced after the timer was queued.
      if (latestMeasurement != null) {
        removeLine();
      }
    }

    /**
     * Gets the latest measurement
     *
     * @return latest measurement
     */
    public LRFMeasurement2 getLatestMeasurement() {
      return latestMeasurement;
    }

    /**
     * Sets the latest measurement
     *
     * @param latestMeasurement Latest measurement
     */
    public void setLatestMeasurement(LRFMeasurement2 latestMeasurement) {
      this.latestMeasurement = latestMeasurement;
    }
  }

  private class MeasurementSelectionListener implements GisSelectionListener<ShapeModelObject> {

    @Override
    public void objectSelected(ShapeModelObject object, GisMouseEvent event) {
      // end symbol edit mode if form is visible
      if (context.isSymbolEditingStarted()) {
        context.endSymbolEditing();
      }
    }

    @Override
    public void objectSelectedLongPress(ShapeModelObject selectedObject, GisLongPressEvent e) {
      // If the event has been already consumed do nothing
      if (e.isConsumed()) {
        return;
      }

      if (isLRFMeasurement(selectedObject)) {
        gisComponent.getLayerControl().reportLocation(e);

        ObjectEditingControllerModel<ShapeModelObject> model = new SymbolEditingControllerModel(
                selectedObject, context.getSymbolLayer());
        ObjectEditingController<ShapeModelObject> editController = new ObjectEditingControllerImpl(model);
        context.startSymbolEditing(selectedObject, editController);
        e.consume();

        gisComponent.getViewControl().centerTo(selectedObject.getPosition());
      } else if (context.isSymbolEditingStarted()) {
        context.endSymbolEditing();
      }
    }

    private boolean isLRFMeasurement(ShapeModelObject object) {
      return object instanceof LRFGisModelObject && SymbolModelObjectType.POINT.equals(object.getType());
    }
  }

  /**
   * Implementation of AbstractSymbolService that returns an empty layer.
   */
  private class LRFSymbolService extends AbstractSymbolServiceImpl {

    @Override
    protected Layer getLayer(LayerId layerId) {
      // A fresh empty layer on every call, so the context never sees any stored symbols.
      Layer layer = new Layer();
      layer.setSymbols(new ArrayOfSymbol());
      return layer;
    }
  }

  /**
   * Comparator used to compare the creation dates of two LRF measurements. All measurements must have their creation
   * date set.
   */
  private class MeasurementCreationDateComparator implements Comparator<LRFMeasurement2> {

    @Override
    public int compare(LRFMeasurement2 m1, LRFMeasurement2 m2) {
      // Null entries sort first, and two nulls compare as equal.
      int result = 0;
      if (m1 != null && m2 != null) {
        result = Long.compare(m1.getMeasurementTime(), m2.getMeasurementTime());
      } else if (m1 != null) {
        result = 1;
      } else if (m2 != null) {
        result = -1;
      }
      return result;
    }
  }

  /**
   * Contains the implementation for ReportedLRFMeasurementConsumer
   */
  private class MeasurementConsumer implements ReportedLRFMeasurementConsumer {

    /**
     * Notify the consumer that a model object has been reported.
     *
     * @param measurement The model object measurement that has been reported.
     */
    @Override
    public void consumeReportedLRFMeasurement(LRFMeasurement2 measurement) {
      // If the measurement was consumed and removed from the service, then we can remove the associated
      // model objects
      lrfLayerModel.removeObjects(findModelObjectsForMeasurement(measurement));

      // Remove the line if it belongs to this measurement
      if (removeLineTimer.isRunning()) {
        LRFMeasurement2 measurementWithLine = removeLineTimerActionListener.getLatestMeasurement();
        if (measurementWithLine != null && measurement.equals(measurementWithLine)) {
          removeLine();
        }
      }

      // Save the measurement so it will not be revived.
      reportedMeasurements.add(measurement);
    }
  }
}
