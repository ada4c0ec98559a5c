/*
 * Wraps a Luciad map panel as the GIS component by placing it in a null-layout layered pane with a
 * round mini map drawn above it. The constructor only builds the panes; initialize() must then run
 * once to set world references and controllers and to create the view, maps, layer, interaction,
 * terrain, range ring, honesty trace and AOI controls. All of these share one map panel and one
 * view control, and the interaction control is handed back to range rings and the view control
 * after it is built. The first background map with a non-empty name makes the grid layer visible.
 * Helper methods compute arrowhead points, a horizontal mid-line and a half north-south distance.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.projection.TLcdMercator;
import com.luciad.reference.TLcdGridReference;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.transformation.TLcdMapWorldMapWorldTransformation;
import com.luciad.util.TLcdCopyright;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.asynchronous.manager.TLcdGXYAsynchronousPaintQueueManager;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.gxy.controller.TLcdGXYOverviewController;
import com.luciad.view.gxy.controller.TLcdGXYZoomWheelController;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisAoiControl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisLine;
import com.privivio.sitaware.commons.gis.GisMapsControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.HonestyTraces;
import com.privivio.sitaware.commons.gis.RangeRings;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.event.BackgroundMapChangeEvent;
import com.privivio.sitaware.commons.gis.event.BackgroundMapChangeListener;
import com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement.DistanceMeasurementComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.honestytraces.HonestyTracesComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.model.CompositeLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.IntersectUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingsComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.TerrainAnalysisComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.GisBalloonManager;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.MapScaleIndicator;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.TouchCompositeController;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ArrowHeadCalculator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ControllerUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.TouchUtil;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.awt.Color;
import java.awt.Container;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * Implementation of Gis interface using Luciad.
 */
public class GisLuciad implements GisComponent, BackgroundMapChangeListener {

    /**
     * Returned by getContainer; its layout is null, so the resize listener set in the constructor
     * is what positions both map panels inside it.
     */
    private JLayeredPane mapView;
    private final TLcdMapJPanel mapPanel;
    /**
     * Read only in initialize, where it decides whether an asynchronous paint queue manager is
     * attached to the map panel.
     */
    private boolean useAsynchronousPaint;
    private final TLcdMapJPanel miniMapPanel;
    /**
     * This and the other control fields stay null until initialize runs, so their getters return
     * null before then.
     */
    private GisViewControlInternal gisViewControl;
    private GisMapsControlInternal gisMapsControl;
    private GisLayerControl gisLayerControl;
    private GisInteractionControl gisInteractionControl;
    private GeoTools geoTools;
    private TerrainAnalysis terrainAnalysis;
    private GisAoiControl gisAoiControl;
    /**
     * Created in initialiseMiniMap; the view event listener in initialize later retargets its
     * transformation when the coordinate system changes.
     */
    private TLcdGXYOverviewController controllerOverview;
    private final PersistenceStorage persistenceStorage;
    private final ApplicationSettingsComponent appSettings;
    private RangeRings rangeRings;
    private GisBalloonManager balloonManager;
    private HonestyTraces honestyTraces;

    /**
     * Gets GIS component and does initial setup. Must be called on EDT.
     *
     * @param luciadMapPanel The Luciad map view to be wrapped by this component.
     * @param persistenceStorage Persistence storage.
     * @param appSettings Application settings.
     * @param useAsynchronousPaint If asynchronous paint should be enabled.
     */
    public GisLuciad(TLcdMapJPanel luciadMapPanel, PersistenceStorage persistenceStorage,
                     ApplicationSettingsComponent appSettings, boolean useAsynchronousPaint) {
        // Disables the optimized raster colour model on 16-bit displays
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Only the first screen device is checked; with no screen devices the property is left
        // unset.
        GraphicsDevice[] gs = ge.getScreenDevices();
        if (gs.length > 0) {
            DisplayMode dm = gs[0].getDisplayMode();
            int bitDepth = dm.getBitDepth();

            if (bitDepth == 16) {
                // System properties are process-wide, so this setting reaches any code in the JVM
                // that reads this property, not just this component.
                System.setProperty("optimize.raster.color.model", "false");
            }
        }

        // Set up map panel
        mapPanel = luciadMapPanel;
        this.useAsynchronousPaint = useAsynchronousPaint;
        // Passes the panel to ArrowHeadCalculator through a static method before getArrowHeadPoint
        // can compute any arrowhead width.
        ArrowHeadCalculator.setMapPanel(mapPanel);

        // Set up mini map panel
        final int miniMapDiameter = 170;
        // The same diameter is reused by the resize listener, so the mini map bounds always match
        // the size it was built with.
        miniMapPanel = new RoundMiniMapPanel(miniMapDiameter, 0.6f);

        // Set up encompassing layered pane
        mapView = new JLayeredPane();
        mapView.setName("GIS Layered Pane");
        mapView.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Because the pane has no layout manager, every resize must set bounds by hand:
                // for an 800x600 pane the main panel gets (0, 0, 800, 600) and the mini map (8, 8,
                // 170, 170).
                mapPanel.setBounds(0, 0, mapView.getWidth(), mapView.getHeight());
                miniMapPanel.setBounds(8, 8, miniMapDiameter, miniMapDiameter);
            }
        });
        mapView.setLayout(null);
        // The mini map goes on layer 60, above the main panel's layer 50, so it is painted over
        // the main map's top-left corner.
        mapView.add(mapPanel, Integer.valueOf(50));
        mapView.add(miniMapPanel, Integer.valueOf(60));

        this.persistenceStorage = persistenceStorage;
        this.appSettings = appSettings;
    }

    /**
     * Points the mini map at a whole-world Mercator grid and installs an overview controller that
     * pans the given view. Its transformation reads the slave view's world reference, so that
     * reference must already be set when this is called.
     */
    private void initialiseMiniMap(ILcdGXYView slaveView) {
        // We show the full world in the minimap.
        final TLcdGridReference world_ref = new TLcdGridReference(
                new TLcdGeodeticDatum(), // We use WGS coordinates
                new TLcdMercator(),
                0, 0, // The origin is at (0, 0)
                1, 1, // Unit scale on both axes
                0);   // No rotation

        // Assign the world reference to the map panel of the minimap.
        miniMapPanel.setXYWorldReference(world_ref);


        // Create a controller overview, that will allow the slave view
        // (the master in our case) to be panned using the overview rectangle
        final TLcdMapWorldMapWorldTransformation mapWorldMapWorldTransformation =
                new TLcdMapWorldMapWorldTransformation(
                        miniMapPanel.getXYWorldReference(),
                        slaveView.getXYWorldReference());

        // The TLcdGXYOverviewController will synchronize its controller layer with zoom level of the slave view.
        controllerOverview = new TLcdGXYOverviewController(slaveView);

        // The overview rectangle drawn on the mini map is white with a 1-pixel line.
        controllerOverview.setGhostColor(Color.WHITE);
        controllerOverview.setLineWidth(1);

        // Make sure that master view and overview are aligned.
        controllerOverview.setXYWorldXYWorldTransformation(mapWorldMapWorldTransformation);
        // Shortcut keys are turned off on the overview controller before it is installed on the
        // mini map.
        ControllerUtil.disableShortcutKeys(controllerOverview);
        miniMapPanel.setGXYController(controllerOverview);
    }

    /**
     * Must run once after the constructor, before any getter is used. The order of steps matters
     * because later controls take earlier ones as constructor arguments.
     */
    public void initialize() {
        /* Listener that removes itself once the map panel has been embedded in a layered pane.
         */
        mapPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                Container container = SwingUtilities.getAncestorOfClass(JLayeredPane.class, mapPanel);
                if (container instanceof JLayeredPane) {
                    mapPanel.removeComponentListener(this);
                }
            }
        });

        // It is very important that Luciad comes set up with opaque=true.
        mapPanel.setOpaque(true);

        // Set up map view and initialize all controllers
        initializeMapComponent();
        // Runs after initializeMapComponent because the overview transformation reads the world
        // reference that call sets on mapPanel.
        initialiseMiniMap(mapPanel);

        if (useAsynchronousPaint) {
            // Start asynch painter
            TLcdGXYAsynchronousPaintQueueManager paintQueueManager =
                    new TLcdGXYAsynchronousPaintQueueManager();
            // The manager is bound to mapPanel here and not kept in a field.
            paintQueueManager.setGXYView(mapPanel);
        }

        // Initialize controls

        gisViewControl = new GisViewControlImpl(mapPanel, miniMapPanel);
        // The view control is created first because nearly every later control takes it as an
        // argument.
        geoTools = new GeoToolsImpl(gisViewControl, mapPanel);
        /*
         * Creation of balloonManager is before creation of gisInteractionControl since
         * gisInteractionControl is given the balloonManager instance.
         */
        balloonManager = new GisBalloonManager(mapPanel, gisViewControl, geoTools, appSettings);
        gisMapsControl = new GisMapsControlImpl(mapPanel, gisViewControl);
        // Needs both the maps control and the balloon manager, so it is built after both.
        terrainAnalysis = new TerrainAnalysisComponent(this, mapPanel, gisMapsControl, gisViewControl, balloonManager, appSettings);
        final DistanceMeasurementComponent distanceMeasurementComponent = new DistanceMeasurementComponent(this, mapPanel, gisViewControl, appSettings);
        rangeRings = new RangeRingsComponent(this, gisViewControl, mapPanel, appSettings);
        honestyTraces = new HonestyTracesComponent(this, mapPanel, balloonManager, appSettings);

        gisInteractionControl = new GisInteractionControlImpl(mapPanel, terrainAnalysis,
                distanceMeasurementComponent, balloonManager, this, rangeRings);
        // The interaction control depends on range rings and terrain analysis, so it is built
        // after them and then handed back through setters to complete the mutual wiring.
        rangeRings.setGisInteractionControl(gisInteractionControl);
        gisViewControl.setGisInteractionControl(gisInteractionControl);

        gisLayerControl = new GisLayerControlImpl(mapPanel, this, miniMapPanel, balloonManager, persistenceStorage, appSettings);
        // Layer setup for distance measurement happens only after the layer control exists.
        distanceMeasurementComponent.initLayers();

        // Lets backgroundMapChanged switch on the grid once the first real map is chosen.
        gisMapsControl.addBackgroundMapChangeListener(this);
        gisAoiControl = new GisAoiControlImpl(mapPanel, gisViewControl);

        // Keep the overview controller's destination world reference in sync with the map panel's
        // when the coordinate system changes
        gisViewControl.addViewEventListener(evt -> {
            // Only coordinate-system changes are handled; if the new reference is null, the
            // transformation keeps its previous destination.
            if ("COORDINATE_SYSTEM_CHANGED".equals(evt.getPropertyName())) {
                if (mapPanel.getXYWorldReference() != null) {
                    controllerOverview.getXYWorldXYWorldTransformation().setDestXYWorldReference(mapPanel.getXYWorldReference());
                }
            }
        });
    }

    private void initializeMapComponent() {
        // Use the configured grid reference
        mapPanel.setXYWorldReference(GisConfiguration.getGridReference());
        // The grid layer is labelled and made selectable now, but stays hidden until
        // backgroundMapChanged shows it.
        mapPanel.getGridLayer().setLabel("Grid");
        mapPanel.getGridLayer().setSelectable(true);
        mapPanel.getGridLayer().setVisible(false); // Will be turned on when a map is selected

        // Chooses the touch-capable composite or the standard one, depending on TouchUtil.
        TLcdGXYCompositeController compositeController = getCompositeController();

        TLcdGXYZoomWheelController zoomWheelController = new TLcdGXYZoomWheelController();
        // Zoom-wheel handling is one child of the composite, which is installed as the single
        // panel controller below.
        compositeController.addGXYController(zoomWheelController);

        mapPanel.setSmartPan(true);

        // Set composite controller as map panel controller
        mapPanel.setGXYController(compositeController);

        // Set layer factory
        mapPanel.setGXYLayerFactory(new CompositeLayerFactory(mapPanel));

        MapScaleIndicator indicator = new MapScaleIndicator(mapPanel);
        // Add map scale icon.
        indicator.addScaleIconToMap(appSettings);

        // Clear the copyright text
        TLcdCopyright.setCopyright("");
    }

    private TLcdGXYCompositeController getCompositeController() {
        // Checked each time this is called; initializeMapComponent calls it once.
        return TouchUtil.isTouchSupported() ? new TouchCompositeController() : new TLcdGXYCompositeController();
    }

    @Override
    public JComponent getContainer() {
        // Returns the layered pane rather than the map panel, so callers get both the main map and
        // the mini map.
        return mapView;
    }

    @Override
    public GisViewControl getViewControl() {
        return gisViewControl;
    }

    @Override
    public GisMapsControl getMapsControl() {
        return gisMapsControl;
    }

    @Override
    public GisLayerControl getLayerControl() {
        return gisLayerControl;
    }

    @Override
    public GisInteractionControl getInteractionControl() {
        return gisInteractionControl;
    }

    public List<GisLine> getIntersectedLinePoints(List<GisPoint> points) {
        // Both intersect methods just delegate to IntersectUtil and use no state of this
        // component.
        return IntersectUtil.getIntersectedLinePoints(points);
    }

    public List<GisLine> getIntersectedAreaPoints(List<GisPoint> points) {
        return IntersectUtil.getIntersectedAreaPoints(points);
    }

    public GisPoint getArrowHeadPoint(List<GisPoint> points) {
        // An empty list gives index -1, and get then throws IndexOutOfBoundsException; a single
        // point is returned unchanged.
        int lastPointIndex = points.size() - 1;
        GisPoint point = points.get(lastPointIndex);
        if (points.size() > 1) {
            GisPoint lastPoint = points.get(lastPointIndex);
            GisPoint beforeLastPoint = points.get(lastPointIndex - 1);

            double angle = 40.0;
            // The scaled width is truncated to an int before use, so any fractional part is
            // dropped.
            int width = (int) ArrowHeadCalculator.calculateScaledWidth(gisViewControl);

            // The arrowhead is computed from the last segment, with the final point as the tip and
            // a fixed 40-degree angle.
            point = ArrowHeadCalculator.calculate(lastPoint, beforeLastPoint, angle, width);
        }
        return point;
    }

    public GisLine getLineBetweenPoints(GisPoint firstPoint, GisPoint secondPoint) {
        TLcdXYZPoint firstXYPoint = ConversionUtil.convertGisPointToWorldCoordinates(firstPoint,
                mapPanel.getXYWorldReference());
        TLcdXYZPoint secondXYPoint = ConversionUtil.convertGisPointToWorldCoordinates(secondPoint,
                mapPanel.getXYWorldReference());
        // Both ends share the average world Y and keep their own X. For world points (0, 100) and
        // (50, 300), the line runs from (0, 200) to (50, 200): a horizontal line at mid height.
        double y = (firstXYPoint.getY() + secondXYPoint.getY()) / 2.0D;
        TLcdXYZPoint middleXYFirstPoint = new TLcdXYZPoint(firstXYPoint.getX(), y, 0.0D);
        TLcdXYZPoint middleXYSecondPoint = new TLcdXYZPoint(secondXYPoint.getX(), y, 0.0D);

        GisPoint middleFirstPoint = ConversionUtil.convertWorldCoordinatesToGisPoint(middleXYFirstPoint, mapPanel);
        GisPoint middleSecondPoint = ConversionUtil.convertWorldCoordinatesToGisPoint(middleXYSecondPoint, mapPanel);

        return new GisLine(middleFirstPoint, middleSecondPoint);
    }

    public double getHeightBetweenPoints(GisPoint firstPoint, GisPoint secondPoint) {
        // Uses the library's default ellipsoid for the distance.
        TLcdEllipsoid ellipsoid = new TLcdEllipsoid();
        TLcdLonLatPoint point1 =
                new TLcdLonLatPoint(firstPoint.longitude, firstPoint.latitude);
        TLcdLonLatPoint point2 =
                new TLcdLonLatPoint(firstPoint.longitude, secondPoint.latitude);
        return ellipsoid.geodesicDistance(point1, point2) / 2;
    }

    @Override
    public void backgroundMapChanged(BackgroundMapChangeEvent event) {
        // A null map or a map with an empty name is ignored, and the listener stays registered.
        if (event.newMap != null && !event.newMap.name.isEmpty()) {
            // Show grid (global coordinates) when a map is selected.
            if (mapPanel.getGridLayer() != null) {
                mapPanel.getGridLayer().setVisible(true);
            }
            // Unregisters after the first named map, so later map changes never touch grid
            // visibility again.
            gisMapsControl.removeBackgroundMapChangeListener(this);
        }
    }

    @Override
    public GeoTools getGeoTools() {
        return geoTools;
    }

    public TerrainAnalysis getTerrainAnalysis() {
        return terrainAnalysis;
    }

    public RangeRings getRangeRings() {
        return rangeRings;
    }

    public HonestyTraces getHonestyTraces() { return honestyTraces; }
    
    public GisAoiControl getAoiControl() {
        return gisAoiControl;
    }

    /**
     * Gets GIS maps controls for internal use in gis module.
     * @return The control.
     */
    public GisMapsControlInternal getGisMapsControlInternal() {
        // Returns the same object as getMapsControl, typed as the internal interface so module
        // code can reach the extra methods.
        return gisMapsControl;
    }
}
