package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdXYLine;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.util.ILcdExceptionHandler;
import com.luciad.view.ILcdLayer;
import com.luciad.view.gxy.ILcdGXYController;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.TLcdGXYViewFitAction;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.map.TLcdMapJPanel;
import com.luciad.view.map.painter.TLcdLonLatGridPainter;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GisBounds;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisMouseListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.event.ViewEventListener;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.DynamicLonLatGridLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.GridStyleSettings;
import com.privivio.sitaware.commons.gis.luciad.internal.model.MGRSGridLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.DimmingLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.PanController;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.RecenterAnimation;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ControllerUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisUserSettingsUtil;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.gis.symbology.CustomUnitSymbology;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of the GisViewControl interface.
 *
 */
class GisViewControlImpl implements GisViewControlInternal {

    private static final Logger log = LoggerFactory.getLogger(GisViewControlImpl.class);
    
    // LON LAT grid default layer geodesic delta value in degrees
    public static final int LON_LAT_GRID_DELTA = 1;
    // The Luciad map panel
    private final TLcdMapJPanel mapPanel;
    private final TLcdMapJPanel miniMapPanel;
    // Listener that forwards the Luciad map view property changes to our view change event framework
    private final LuciadMapViewPropertyChangeForwarder luciadMapPropertyChangeListener;
    // Luciad layer that is used to dimm the background map
    private final DimmingLayer dimmingLayer;
    // Support for notification of mouse events.
    protected EventListenerList listenerList = new EventListenerList();

    private float dimFactor = 0f;
    private double terrainAnalysisTargetHeight;
    private double terrainAnalysisObserverHeight;
    private long localRoundedMapScale;
    private final PanController panController = new PanController();
    private MouseLocationComponent mouseLocationComponent;
    private CustomUnitSymbology customUnitSymbology;
    /** Holds information to coordinate system that has been set. */
    private CoordinateSystemType coordinateSystem = CoordinateSystemType.MGRS;
    
    /**
     * Maximum scale at which the map should be drawn.
     */
    private long maximumScale = GisConfiguration.getMaximumScale().intValue();
    
    private boolean panEnabled = true;
    private CustomSymbology customSymbology;
    /**
     * This is recomputed from the percentages on every call to getViewOrigin.
     */
    private Point viewOrigin;
    /**
     * These are fractions of the panel width and height. A value of 0.5 is the middle.
     */
    private double viewXPercentage = 0.5;
    private double viewYPercentage = 0.5;
    private GisInteractionControl interactionControl;

    /**
     * Creates a new instance
     * @param mapPanel LuciadMap
     */
    GisViewControlImpl(TLcdMapJPanel mapPanel, TLcdMapJPanel miniMapPanel) {
        this.mapPanel = mapPanel;
        this.miniMapPanel = miniMapPanel;
        
        setScaleLimits();

        // Create a property listener that translates internal property changes to view events that can reach application code
        luciadMapPropertyChangeListener = new LuciadMapViewPropertyChangeForwarder(mapPanel);

        // Limits are reapplied every time the world origin changes.
        luciadMapPropertyChangeListener.addInternalPropertyListener(new ScaleLimitsPropertyChangeListener(), "worldOrigin");
        
        ScaleTrackingPropertyChangeListener scaleTrackingPropertyChangeListener = new ScaleTrackingPropertyChangeListener();
        // One listener instance is registered for both properties, so a change to either one saves
        // scale and position.
        luciadMapPropertyChangeListener.addInternalPropertyListener(scaleTrackingPropertyChangeListener, "scale");
        luciadMapPropertyChangeListener.addInternalPropertyListener(scaleTrackingPropertyChangeListener, "worldOrigin");

        mapPanel.addPropertyChangeListener(luciadMapPropertyChangeListener);

        // Add a dimming layer. It is used to gray out the map
        dimmingLayer = new DimmingLayer(mapPanel);
        // The dimming layer must be on the panel before setupGridLayer, because setLayerOnMapPanel
        // positions the grid by the dimming layer's index.
        mapPanel.addGXYLayer(dimmingLayer);

        // Component to show mouse/cross hair location on the map
        mouseLocationComponent = new MouseLocationComponent(mapPanel, this);
        
        // Rebuild the grid when the coordinate system changes
        registerCoordinateSystemTypeChangeListener();

        // Setup grid layer
        setupGridLayer();
        
        // Configure controllers
        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
        
        // Add the pan controller and reset the interaction
        gxyController.addGXYController(panController);                
        // Resets any interaction in progress so the newly added pan controller starts from a clean
        // state before the controller is set again.
        gxyController.terminateInteraction(mapPanel);
        mapPanel.setGXYController(gxyController);
    }
    
    @Override
    public void setGisInteractionControl(GisInteractionControl interactionControl) {
        this.interactionControl = interactionControl;
    }

    /**
     * Forward call to the corresponding {@link TLcdMapJPanel} method, but perform unit conversion first.
     * The TLcdMapJPanel expects metric units, so if the world reference is not metric, we
     * compute the appropriate scale. We need to divide by the world unit to meter ratio ({@link ConversionUtil#getWorldUnitToMeterRatioForMap(TLcdMapJPanel)}).
     *
     * @param map   The Luciad map
     * @param scale The scale to set
     */
    private static void setScale(TLcdMapJPanel map, double scale) {
        // Zero and negative scales are rejected before any conversion.
        if(scale <= 0) {
            throw new IllegalArgumentException("Scale must be a non zero positive number. Passed: " + scale);
        }
        // Scale is divided by the world-unit-to-meter ratio here and multiplied by it in getScale,
        // so the two round-trip.
        map.setScale(scale / ConversionUtil.getWorldUnitToMeterRatioForMap(map));
    }

    /**
     * Center a map to a grid position
     *
     * @param map         The Luciad map
     * @param centerPoint The grid point
     * @param movement_type The type of movement to do
     * @param viewOrigin  The point in view to become the centerOfInterests
     */
    private static void centerTo(TLcdMapJPanel map, GisPoint centerPoint, GisViewControl.MOVEMENT_TYPE movement_type, Point viewOrigin) {

        TLcdXYZPoint convertedPoint = ConversionUtil.convertGisPointToWorldCoordinates(centerPoint, map.getXYWorldReference());

        // A point that cannot be converted to the map's world reference leaves the map untouched.
        if (convertedPoint == null) {
            return;
        }

        // Set the center point
        map.setViewOrigin(viewOrigin);
        
        // How the movement should happen (jump/scroll/etc)
        if(GisViewControl.MOVEMENT_TYPE.GOTO.equals(movement_type)){
            map.setWorldOrigin(convertedPoint, true, false);
        }else if(GisViewControl.MOVEMENT_TYPE.SCROLLTO.equals(movement_type)){
            RecenterAnimation animation = new RecenterAnimation(1000, map, convertedPoint);
            animation.startAnimation();
        }
    }

    /**
     * Set scale limits based on the min and max scale properties
     */
    private void setScaleLimits() {
        // Luciad scale grows as the map zooms in, while map scale grows as it zooms out. So the
        // smallest allowed map scale sets the Luciad maximum, and the application maximum sets the
        // Luciad minimum.
        mapPanel.setMaxScale(ConversionUtil.convertMapScaleToLuciadMapScale(GisConfiguration.getMinimumScale().intValue()));
        mapPanel.setMinScale(ConversionUtil.convertMapScaleToLuciadMapScale(maximumScale));
    }

    /**
     * Zoom the map a certain amount
     *
     * @param percent the factor to multiply the current scale by. A zoom of 1.2 increases the scale by 1.2,
     *                a zoom of 0.8 decreases it.
     */
    public void zoom(double percent) {
        // This works on the raw Luciad scale without unit conversion. A factor above 1 zooms in.
        double currentScale = mapPanel.getScale();
        double newScale = currentScale * percent;
        mapPanel.setScale(newScale);
    }

    @Override
    public Long getMapScale() {
        long mapScale = calculateMapScale();

        // The configured bounds are checked here, not the application maximumScale. A scale
        // outside them yields null rather than a clamped value.
        if(mapScale > GisConfiguration.getMaximumScale().intValue() ||
                mapScale < GisConfiguration.getMinimumScale().intValue()) {
            // The scale is physically outside of the allowed map scales, we have not zoomed to any
            // valid scale yet. Return null
            return null;
        }

        return mapScale;
    }

    /**
     * Sets the map scale, keeping the current view center in place when the view origin differs from the map's.
     */
    public void setMapScale(long mapScale) {
        GisPoint gisScreenCenter = null;
        Point screenCenter = getViewOrigin(mapPanel);

        // The GIS point under the computed view origin must be captured before the zoom, because
        // the view-to-GIS conversion depends on the current scale.
        boolean shouldRecenter = shouldRecenter(screenCenter);
        if(shouldRecenter) {
            gisScreenCenter = ConversionUtil.convertViewPointToGisPoint(screenCenter, mapPanel);
        }

        // Do the zoom
        doSetMapScale(mapScale);

        // Move back to the center that was shown before the zoom
        if(shouldRecenter) {
            // Puts the captured point back under the computed view origin after the scale change.
            centerTo(gisScreenCenter);
        }
    }

    private long calculateMapScale() {
        double mapScale = ConversionUtil.convertLuciadScaleToMapScale(mapPanel.getScale());
        return roundMapScale(mapScale);
    }
    
    /**
     * Round given map scale depending on how big it is
     */
    private long roundMapScale(double mapScale) {
        // Rounds to about two significant digits. The thresholds sit just under each power of ten
        // so that values which would round up to it use the coarser step. For example, 12,345,678
        // becomes 12,000,000, 985,000 becomes 1,000,000, 975,000 becomes 980,000, and 9,950
        // becomes 10,000.
        if (mapScale > 9990000) {
            return Math.round(mapScale / 1000000) * 1000000;
        } else if (mapScale > 980000) {
            return Math.round(mapScale / 100000) * 100000;
        } else if (mapScale > 99000) {
            return Math.round(mapScale / 10000) * 10000;
        } else if (mapScale > 9900) {
            return Math.round(mapScale / 1000) * 1000;
        } else if (mapScale > 990) {
            return Math.round(mapScale / 100) * 100;
        } else if (mapScale > 90) {
            return Math.round(mapScale / 10) * 10;
        } else {
            return Math.round(mapScale);
        }
    }

    private boolean shouldRecenter(Point screenCenter) {
        return !screenCenter.equals(mapPanel.getViewOrigin());
    }

    private void doSetMapScale(long mapScale) {
        double scale = ConversionUtil.convertMapScaleToLuciadMapScale(mapScale);
        mapPanel.setScale(scale);

        // The Luciad scale is persisted as given, without rounding.
        GisUserSettingsUtil.saveScale(scale);
    }

    public double getScale() {
        double mapScale = mapPanel.getScale();
        return mapScale * ConversionUtil.getWorldUnitToMeterRatioForMap(mapPanel);
    }

    public void setScale(double scale) {
        setScale(mapPanel, scale);
    }

    @Override
    public void centerTo(GisPoint centerPoint) {
        centerTo(mapPanel, centerPoint, GisViewControl.MOVEMENT_TYPE.GOTO, getViewOrigin(mapPanel));
    }

    @Override
    public void centerMiniMapTo(GisPoint centerPoint) {
        // The mini map always centers the point at the middle of its own panel and ignores the
        // stored view percentages.
        centerTo(miniMapPanel, centerPoint, GisViewControl.MOVEMENT_TYPE.GOTO, new Point(miniMapPanel.getWidth()/2, miniMapPanel.getHeight()/2));
    }

    /**
     * Set the max scale that the zoom functionality should be able to zoom.
     * <p>
     * If the current zoom level is greater than the parameter maxScale the map will be zoomed
     * out to the value maxScale.
     *
     * @param maxScale the minimum scale (allowed maximum) to set for the map.
     *                 A negative maxScale means that there is no limit for the application, just the application default.
     */
    @Override
    public void setMaximumMapScale(long maxScale) {
        // A negative value keeps the current limit if it is already below the configured maximum.
        // Otherwise it falls back to that maximum.
        if (maxScale < 0) {
            if (maximumScale > 0) {
                maximumScale = Math.min(GisConfiguration.getMaximumScale().intValue(), maximumScale);
            } else {
                maximumScale = GisConfiguration.getMaximumScale().intValue();
            }
        } else {
            // A non-negative value is raised to at least the configured minimum and then rounded.
            // For example, 123,456 becomes 120,000.
            maximumScale = roundMapScale(Math.max(maxScale, GisConfiguration.getMinimumScale().intValue()));
        }

        if (maximumScale > GisConfiguration.getMaximumScale().intValue()) {
            maximumScale = GisConfiguration.getMaximumScale().intValue();
        }

        // The limits are pushed to the panel before the current scale is checked against the new
        // maximum.
        setScaleLimits();

        // If the map is zoomed out past the new limit, it is zoomed in to exactly the limit.
        if (isCurrentScaleTooBig()) {
            doSetMapScale(maximumScale);
        }
    }

    /**
     * Get the Maximum Scale set from the application.
     *
     * @return the Maximum zoom scale in MapScale.
     */
    @Override
    public long getMaximumScale() {
        return maximumScale;
    }

    /**
     * Is the current zoom level bigger that maxScale.
     *
     * @return true if the current zoom scale is below the set maximum scale value.
     */
    private boolean isCurrentScaleTooBig() {
        // A Luciad scale below the one for maximumScale means a map scale above maximumScale,
        // which is further out than allowed.
        return mapPanel.getScale() < ConversionUtil.convertMapScaleToLuciadMapScale(maximumScale);
    }


    public void centerToMovingAs(GisPoint centerPoint, GisViewControl.MOVEMENT_TYPE movement_type) {
        // Set the center point
        centerTo(mapPanel, centerPoint, movement_type, getViewOrigin(mapPanel));
    }

    @Override
    public void fitToBounds(GisBounds gisBounds) {
        double scale = calculateScaleForFit(gisBounds);
        // A fit scale outside the panel limits is clamped to the nearest limit before centering.
        if (scale > mapPanel.getMaxScale()) {
            setScaleAndCenterOnBounds(mapPanel.getMaxScale(), gisBounds);
            setScaleAndCenterOnBounds(mapPanel.getMaxScale(), gisBounds);
        } else if (scale < mapPanel.getMinScale()) {
            setScaleAndCenterOnBounds(mapPanel.getMinScale(), gisBounds);
            setScaleAndCenterOnBounds(mapPanel.getMinScale(), gisBounds);
        } else {
            setScaleAndCenterOnBounds(scale, gisBounds);
            setScaleAndCenterOnBounds(scale, gisBounds);
        }
    }

    private void setScaleAndCenterOnBounds(double scale, GisBounds gisBounds) {
        mapPanel.setScale(scale);
        TLcdXYLine line = new TLcdXYLine(
                ConversionUtil.convertGisPointToWorldCoordinates(gisBounds.northWestPoint, mapPanel.getXYWorldReference()),
                ConversionUtil.convertGisPointToWorldCoordinates(gisBounds.southEastPoint, mapPanel.getXYWorldReference()));

        // The focus point of the line between the north-west and south-east corners becomes the
        // world origin.
        mapPanel.setWorldOrigin(line.getFocusPoint());
        // The view origin is re-applied so that the bounds center lands at the configured view
        // position.
        mapPanel.setViewOrigin(getViewOrigin(mapPanel));

    }

    /**
     * Calculate the scale needed to fit the bounds in the view.
     */
    private double calculateScaleForFit(GisBounds gisBounds) {
        // Distances are geodesic, in meters on the default ellipsoid. North-south is measured
        // along the west meridian and east-west along the north edge.
        ILcdEllipsoid ellipsoid = new TLcdEllipsoid();
        double distanceNS = ellipsoid.geodesicDistance(gisBounds.westLongitude, gisBounds.northLatitude,
                gisBounds.westLongitude, gisBounds.southLatitude);
        double distanceEW = ellipsoid.geodesicDistance(gisBounds.westLongitude, gisBounds.northLatitude,
                gisBounds.eastLongitude, gisBounds.northLatitude);

        // Fit the dimension with the longest distance
        int pixels;
        double distance;
        if (distanceEW > distanceNS) {
            pixels = mapPanel.getSize().width;
            distance = distanceEW;
        } else {
            pixels = mapPanel.getSize().height;
            distance = distanceNS;
        }

        // The result is in pixels per meter. For example, a 1000-pixel-wide view and a 50 km
        // east-west extent give 0.02. Bounds with zero extent give Infinity, which fitToBounds
        // clamps to the panel maximum.
        return pixels / distance;
    }


    @Override
    public GisPoint getMapCenter() {
        return ConversionUtil.convertWorldCoordinatesToGisPoint(mapPanel.getWorldOrigin(), mapPanel);
    }

    public void setViewOrigin(final double xPercentage, final double yPercentage) {
        setViewOrigin(xPercentage, yPercentage, true);
    }

    /**
     * Percentages are fractions of the panel size, where 0.5 and 0.5 is the middle. With recenter,
     * the current world center is moved under the new view origin.
     */
    public void setViewOrigin(final double xPercentage, final double yPercentage, boolean recenter) {
        viewXPercentage = xPercentage;
        viewYPercentage = yPercentage;
        
        if(recenter) {
            // This will recenter the map to the new view center.
            centerTo(getMapCenter());
        }
    }

    @Override
    public void setViewOrigin(final Point point) {
        this.viewOrigin = point;
    }

    /**
     * Get the view origin of the Luciad View
     *
     * @return the view Origin of the map
     */
    private Point getViewOrigin(TLcdMapJPanel map) {
        // Before the panel is laid out its size is 0, so the screen size is used instead. For
        // example, 1920 pixels at 0.5 gives x = 960.
        int mapWidth = map.getWidth();
        if(mapWidth == 0) {
            mapWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        }
        
        int mapHeight = map.getHeight();
        if(mapHeight == 0) {
            mapHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        }
        
        int x = (int) (mapWidth * viewXPercentage);
        int y = (int) (mapHeight * viewYPercentage);
        
        // Every call overwrites the viewOrigin field. A point passed to setViewOrigin(Point) lasts
        // only until the next call here.
        setViewOrigin(new Point(x, y));
        
        return viewOrigin;
    }

    @Override
    public float getBackgroundMapDimming() {
        // The stored user setting is read, not the dimFactor field. With no stored value the
        // result is 0.
        return GisUserSettingsUtil.getDimmingUserSetting() != null
                ? GisUserSettingsUtil.getDimmingUserSetting().floatValue()
                : 0f;
    }

    @Override
    public void setBackgroundMapDimming(float dimFactor) {
        // The range 0 to 1 is inclusive at both ends.
        if (dimFactor < 0 || dimFactor > 1) {
            throw new IllegalArgumentException("dim Factor must be between 0 and 1. Invalid factor: " + dimFactor);
        }

        // This field is the only value setDimmingEnabled reapplies. It stays 0 until this method
        // has been called, even if a dimming value is stored in user settings.
        this.dimFactor = dimFactor;

        dimmingLayer.dim(dimFactor);

        GisUserSettingsUtil.saveDimmingUserSetting(dimFactor);
    }

    @Override
    public CustomUnitSymbology getCustomUnitSymbology() {
        return customUnitSymbology;
    }

    public void setCustomUnitSymbology(CustomUnitSymbology customUnitSymbolService) {
        this.customUnitSymbology = customUnitSymbolService;
        mapPanel.repaint();
    }

    @Override
    public CustomSymbology getCustomSymbology() {
        return customSymbology;
    }

    public void setCustomSymbology(CustomSymbology customSymbology) {
        this.customSymbology = customSymbology;
        mapPanel.repaint();
    }

    @Override
    public void addViewEventListener(ViewEventListener listener) {
        luciadMapPropertyChangeListener.addViewEventListener(listener);
    }

    @Override
    public void removeViewEventListener(ViewEventListener listener) {
        luciadMapPropertyChangeListener.removeViewEventListener(listener);
    }

    /**
     * Add the specified listener.
     *
     * @param listener the listener to be added.
     */
    @Override
    public void addMouseListener(GisMouseListener listener) {
        listenerList.add(GisMouseListener.class, listener);
    }

    /**
     * Remove the specified listener.
     *
     * @param listener the listener to be removed.
     */
    @Override
    public void removeMouseListener(GisMouseListener listener) {
        listenerList.remove(GisMouseListener.class, listener);
    }

    /**
     * Fire a system coordinate changed event.
     * <p/>
     * This calls the luciad propertyChange listener to make sure the event
     * is forwarded to the application.
     *
     * @param newSystem the new coordinate type.
     * @param oldSystem the old coordinate type.
     */
    private void fireSystemCoordinateChanged(CoordinateSystemType newSystem, CoordinateSystemType oldSystem) {
        String propertyName = "COORDINATE_SYSTEM_CHANGED";

        // The map panel is the event source, and the forwarder is called directly so the change
        // reaches view event listeners and the grid rebuild listener.
        PropertyChangeEvent event = new PropertyChangeEvent(mapPanel, propertyName, oldSystem, newSystem);

        luciadMapPropertyChangeListener.propertyChange(event);
    }

    /**
     * Get the current coordinate system.
     *
     * @return the current coordinate system.
     */
    @Override
    public CoordinateSystemType getCoordinateSystem() {
        return coordinateSystem;
    }

    /**
     * Set the coordinate system representation to display.
     *
     * @param coordinateSystem the coordinate system type.
     */
    @Override
    public void setCoordinateSystem(final CoordinateSystemType coordinateSystem) {
        // An event is fired only on an actual change, but the setting is saved on every call.
        if(!this.coordinateSystem.equals(coordinateSystem)){
            CoordinateSystemType oldType = this.coordinateSystem;
            this.coordinateSystem = coordinateSystem;
            fireSystemCoordinateChanged(coordinateSystem, oldType);
        }
        
        GisUserSettingsUtil.saveGridCoordinateSystemType(coordinateSystem);
    }

    /**
     * Returns if the map grid is visible
     * @return true if the grid is visible
     */
    public boolean isGridVisible() {
        // Visibility is inferred from a grid layer being present on the panel.
        return mapPanel.getGridLayer() != null;
    }
    
    @Override
    public boolean isDimmingEnabled() {
        return GisUserSettingsUtil.isDimmingEnabledUserSetting() != null
                ? GisUserSettingsUtil.isDimmingEnabledUserSetting()
                : false;
    }
    
    /**
     * Set if the map grid should be visible
     * @param visible true if the grid should be visible
     */
    @Override
    public void setGridVisible(boolean visible) {
        if (visible) {
            setupGridLayer();
        } else {
            mapPanel.setGridLayer(null);
        }
        
        GisUserSettingsUtil.saveGridVisibleUserSetting(visible);
    }

    @Override
    public void setDimmingEnabled(boolean enable) {
        if (enable) {
            // This goes back through setBackgroundMapDimming, so the dimming factor is saved again
            // as well.
            setBackgroundMapDimming(dimFactor);
        } else {
            dimmingLayer.dim(0);
        }
        
        GisUserSettingsUtil.saveDimmingEnabledUserSetting(enable);
    }
    
    public void rotateMap(final double angle) {
        mapPanel.setRotation(ConversionUtil.convertGPSHeadingToMapAngle(angle, mapPanel));
    }

    /**
     * Returns current map rotation.
     * @return The amount of rotation in radians.
     */
    public double getRotation() {
        return mapPanel.getRotation();
    }

    /**
     * Returns value indicating whether pan operation for the map using mouse is enabled
     * @return True if pan with mouse is enabled
     */
    public boolean isPanEnabled() {
        return panEnabled;
    }

    /**
     * Sets pan operation for the map using mouse enabled/disabled
     * @param enable If true pan operation using mouse will be enabled, if false it will be disabled
     */
    @Override
    public void setPanEnabled(boolean enable) {
        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController(); 
        // Enabling while already enabled does nothing, which avoids adding the pan controller
        // twice.
        if (enable == true && panEnabled == false){
            gxyController.addGXYController(panController);             
            mapPanel.setGXYController(gxyController);            
            panEnabled = true;
        } else if (enable == false) {
            // Every occurrence of the pan controller is removed. The index is stepped back after
            // each removal because later controllers shift down by one.
            for (int i = 0; i < gxyController.getGXYControllerCount(); i++) {
                ILcdGXYController controller = gxyController.getGXYController(i);
                if (controller.equals(panController)) {
                    // Any interaction in progress is ended before the controller is taken out.
                    controller.terminateInteraction(mapPanel);
                    gxyController.removeGXYController(i);
                    i--;
                }
            }
            mapPanel.setGXYController(gxyController);
            panEnabled = false;
        }
    }

    @Override
    public double getTerrainAnalysisObserverHeight() {
        return terrainAnalysisObserverHeight;
    }

    @Override
    public void setTerrainAnalysisObserverHeight(double height) {
        // Zero is accepted. Only negative heights are rejected.
        if (height < 0) {
            throw new IllegalArgumentException("Terrain Analysis observer height must be more than 0. Invalid height: " + height);
        }
        
        this.terrainAnalysisObserverHeight = height;
        
        GisUserSettingsUtil.saveTerrainAnalysisObserverHeight(height);
    }

    @Override
    public double getTerrainAnalysisTargetHeight() {
        return terrainAnalysisTargetHeight;
    }

    @Override
    public void setTerrainAnalysisTargetHeight(double height) {
        // Zero is accepted. Only negative heights are rejected.
        if (height < 0) {
            throw new IllegalArgumentException("Terrain Analysis target height must be more than 0. Invalid height: " + height);
        }
        
        this.terrainAnalysisTargetHeight = height;
        
        GisUserSettingsUtil.saveTerrainAnalysisTargetHeight(height);
    }

    public void fitToLayers(final List<GisLayer> layers) {
        fitToLayers(layers, 1);
    }


    public void fitToLayers(final List<GisLayer> layers, final double visibleMapInViewportRatio) {
        
        if (layers == null || layers.isEmpty()) {
            return;
        }
        
        boolean hasObjects = false;
        // Check if layers have any objects
        final ILcdGXYLayer[] aGXYLayers = new ILcdGXYLayer[layers.size()];
        for (int i = 0; i < layers.size(); i++) {
            // Every GisLayer passed in must also be an ILcdGXYLayer, or the cast fails.
            aGXYLayers[i] = (ILcdGXYLayer) layers.get(i);
            if (aGXYLayers[i].getModel().elements().hasMoreElements()) {
                hasObjects = true;
            }
        }
        
        // If no layer has a model element, nothing is fitted and nothing is scheduled.
        if (!hasObjects) {
            return;
        }
        
        final TLcdGXYViewFitAction fitAction = new TLcdGXYViewFitAction(mapPanel);
        GisViewControlExceptionHandler exceptionHandler = new GisViewControlExceptionHandler();
        fitAction.setExceptionHandler(exceptionHandler);
        
        // Fit later on the event dispatch thread
        SwingUtilities.invokeLater(() -> {
            fitAction.fitGXYLayers(aGXYLayers, mapPanel, getRectangleFromRatio(visibleMapInViewportRatio));
            if (exceptionHandler.hasErrors()) {
                exceptionHandler.writeErrorsToLog();
            }
         });
    }

    /**
     * Creates a Rectangle for specific size of the map.
     * @param visibleMapInViewportRatio The ratio of the map to show on the view port (map without the dialogs)
     * @return the rectangle to fit in, or null for the whole view
     */
    private Rectangle getRectangleFromRatio(double visibleMapInViewportRatio) {
        // Only an exact ratio of 1 fits the whole view.
        if (visibleMapInViewportRatio == 1) {
            return null;
        }

        // The width is a fraction of the screen width, not the panel width, while the height is
        // the panel height.
        double visibleWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth() * visibleMapInViewportRatio;
        return new Rectangle(0, 0, (int)visibleWidth, mapPanel.getHeight());
    }

    public void pan(GisViewControl.PAN_DIRECTION direction, float factor) {
        // Zero and negative factors are rejected.
        if(factor <= 0) {
            throw new IllegalArgumentException("Factor for pan must be larger than 0.");
        }

        GisPoint newCenterPoint = calculateNewCenterPoint(direction, factor);

        TLcdXYZPoint convertedCenterPoint = ConversionUtil.convertGisPointToWorldCoordinates(newCenterPoint, mapPanel.getXYWorldReference());
        if(convertedCenterPoint == null) {
            return;
        }

        // Set the center point
        mapPanel.setWorldOrigin(convertedCenterPoint, true, false);
        // The view origin is re-applied after moving so that the new center stays at the
        // configured view position.
        mapPanel.setViewOrigin(getViewOrigin(mapPanel));
    }

    private GisPoint calculateNewCenterPoint(GisViewControl.PAN_DIRECTION direction, float factor) {
        // Each step is a fraction of the panel size. For example, a factor of 0.25 and a height of
        // 800 move the view by 200 pixels.
        int deltaHeight = (int)(factor * mapPanel.getHeight());
        int deltaWidth = (int)(factor * mapPanel.getWidth());

        Point viewOrigin = getViewOrigin(mapPanel);

        Point point;
        // View y grows downward, so UP subtracts. Any direction that is not UP, DOWN or LEFT moves
        // right.
        if(GisViewControl.PAN_DIRECTION.UP.equals(direction)) {
            point = new Point(viewOrigin.x, viewOrigin.y - deltaHeight);
        } else if(GisViewControl.PAN_DIRECTION.DOWN.equals(direction)) {
            point = new Point(viewOrigin.x, viewOrigin.y + deltaHeight);
        } else if(GisViewControl.PAN_DIRECTION.LEFT.equals(direction)) {
            point = new Point(viewOrigin.x - deltaWidth, viewOrigin.y);
        } else {
            point = new Point(viewOrigin.x + deltaWidth, viewOrigin.y);
        }

        return ConversionUtil.convertViewPointToGisPoint(point, mapPanel);
    }

    public boolean isMiniMapVisible() {
        return miniMapPanel.isVisible();
    }

    public void setMiniMapVisible(boolean visible) {
        miniMapPanel.setVisible(visible);
    }

    @Override
    public void setMiniMapRadius(int radius) {
        // The Luciad scale is the panel width over the diameter. For example, a width of 200 and a
        // radius of 5000 give 0.02. A negative radius is rejected by setScale.
        setScale(miniMapPanel, (miniMapPanel.getWidth() / (double)(radius * 2)));
    }
    
    /**
     * Report to all listeners that a mouse even has happened.
     */
    protected void fireMouseClicked(GisMouseEvent e) {

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        // Only click, release and long-press events carry the objects under the cursor. Move, drag
        // and press events do not.
        addAllSelectedObjectsToTheEvent(e);

        // The listener list stores class and listener pairs, walked from the end, so listeners are
        // notified in reverse order of addition.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GisMouseListener.class) {
                ((GisMouseListener) listeners[i + 1]).mouseClicked(e);
            }
        }
    }

    /**
     * Report to all listeners that a mouse even has happened.
     */
    protected void fireMouseMoved(GisMouseEvent e) {

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GisMouseListener.class) {
                ((GisMouseListener) listeners[i + 1]).mouseMoved(e);
            }
        }
    }

    /**
     * Report to all listeners that a mouse even has happened.
     */
    public void fireMouseDragged(GisMouseEvent event) {

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GisMouseListener.class) {
                ((GisMouseListener) listeners[i + 1]).mouseDragged(event);
            }
        }
    }

    /**
     * Report to all listeners that a mouse even has happened.
     */
    public void fireMousePressed(GisMouseEvent event) {

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GisMouseListener.class) {
                ((GisMouseListener) listeners[i + 1]).mousePressed(event);
            }
        }
    }

    /**
     * Report to all listeners that a mouse even has happened.
     */
    public void fireMouseReleased(GisMouseEvent event) {

        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();

        addAllSelectedObjectsToTheEvent(event);

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == GisMouseListener.class) {
                ((GisMouseListener) listeners[i + 1]).mouseReleased(event);
            }
        }
    }

    /**
     * Report to all listeners that a long mouse press event has occurred.
     */
    protected void fireMouseLongPressed(GisMouseEvent e) {
        
        Object[] listeners = listenerList.getListenerList();
        
        // The selected objects go into the new long-press event, not into the event that was
        // passed in.
        GisLongPressEvent event = new GisLongPressEvent(e.getMouseEvent(), e.getLon(), e.getLat());

        // Add the selected objects
        addAllSelectedObjectsToTheEvent(event);

        for(int i = (listeners.length - 2); i >= 0; i -= 2){
            if(listeners[i]== GisMouseListener.class){
                GisMouseListener  listener = ((GisMouseListener)listeners[i+1]);
                listener.mouseLongPressed(event);
            }
        }
    }

    /**
     * Find all the map objects under the mouse cursor and add them to the event.  
     */
    private void addAllSelectedObjectsToTheEvent(GisMouseEvent e) {
        // In creation or edit mode, no objects are attached to the event.
        if(!ControllerUtil.isCreationOrEditMode(interactionControl)) {
            List<ILcdLayer> allLayers = Collections.list(mapPanel.layers());

            for(ILcdLayer layer : allLayers) {
                // Only visible BasicLayers are searched, and their preview objects are left out.
                if(layer.isVisible() && layer instanceof BasicLayer) {
                    BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer = (BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>>) layer;
                    Collection<GisModelObject> objects = basicLayer.getObjectsAt(e);
                    for(GisModelObject object : objects) {
                        if(!basicLayer.isPreviewObject(object)) {
                            e.add(object);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates and sets a new Grid layer.
     */
    private void setupGridLayer(){
        switch (getCoordinateSystem()) {
            case MGRS:
                setMGRSGrid();
                break;
            case LATITUDE_LONGITUDE:
                setLatLonGrid();
                break;
            // UTM uses the MGRS grid factory with the MGRS coordinate flag turned off.
            case UTM:     
                setUTMGrid();
                break;
            // An unknown coordinate system is logged and falls back to the MGRS grid.
            default:
                log.warn("Unable to setup grid layer for coordinate: " + getCoordinateSystem() + " defaulting to MGRS");
                setMGRSGrid();
                break;
        }
    }   

    private void setMGRSGrid() {
        setLayerOnMapPanel(createMGRSLayer(true));
    }
    
    private void setUTMGrid() {
        setLayerOnMapPanel(createMGRSLayer(false));
    }
    
    private ILcdGXYLayer createMGRSLayer(boolean aMGRSCoordinates) {
        MGRSGridLayerFactory layerFactory = new MGRSGridLayerFactory();        
        return layerFactory.createMGRSGridLayer(aMGRSCoordinates);        
    }
    
    private void setLatLonGrid() {        
        DynamicLonLatGridLayer gridLayerLatLon = createLatLonLayer();
        setLayerOnMapPanel(gridLayerLatLon);
    }
    
    private DynamicLonLatGridLayer createLatLonLayer(){
        // Lat Lon grid is used
        DynamicLonLatGridLayer gridLayerLatLon = new DynamicLonLatGridLayer();

        // Default values are set
        gridLayerLatLon.getLonLatGrid().setDeltaLat(LON_LAT_GRID_DELTA);
        gridLayerLatLon.getLonLatGrid().setDeltaLon(LON_LAT_GRID_DELTA);
        TLcdLonLatGridPainter painterLatLon = gridLayerLatLon.getGXYPainter();
        painterLatLon.setColor(GridStyleSettings.GRID_LABEL_COLOR);
        painterLatLon.setLabelColor(GridStyleSettings.GRID_LABEL_COLOR);
        painterLatLon.setLabelHaloEnabled(true);
        painterLatLon.setLabelHaloColor(GridStyleSettings.LABEL_HALO_COLOR);
        painterLatLon.setLabelHaloThickness(2);
        
        return gridLayerLatLon;        
    }        

    private void setLayerOnMapPanel(ILcdGXYLayer layer) {
        mapPanel.setGridLayer(layer);
        // Ensure that the dimming and grid layers gets it correct order on map panel
        int index = this.mapPanel.indexOf(dimmingLayer) + 1;
        if(index > 1){
            this.mapPanel.moveLayerAt(index, layer);
        }  
    }
    
    /**
     * Method that registers a change listener
     */
    private void registerCoordinateSystemTypeChangeListener() {
        this.addViewEventListener(evt -> {
            // If coordinates type changes and grid is visible, change grid
            if ("COORDINATE_SYSTEM_CHANGED".equals(evt.getPropertyName())) {
                if (isGridVisible()) {
                    setupGridLayer();
                }
            }
        });
    }

    /**
     * Property change handler for calculating scale limits when world origin changes.
     */
    private class ScaleLimitsPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            setScaleLimits();
        }
    }

    /**
     * Property change handler for saving the scale and positions when they change.
     */
    private class ScaleTrackingPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Runs on every scale and world-origin change. The rounded map scale is converted
            // back, so the saved Luciad scale always corresponds to a rounded map scale.
            localRoundedMapScale = calculateMapScale();
            double luciadMapScale = ConversionUtil.convertMapScaleToLuciadMapScale(localRoundedMapScale);
            GisUserSettingsUtil.saveScale(luciadMapScale);
            // The position is saved together with the scale, so a restore gets both from the same
            // moment.
            saveMapPosition();
        }
    }

    /**
     * Save the world origin and view origin so that the map can be restored to the same position in the next startup
     */
    private void saveMapPosition() {
        ILcdPoint worldOrigin = mapPanel.getWorldOrigin();
        Point viewOrigin = mapPanel.getViewOrigin();

        GisUserSettingsUtil.saveWorldOrigin(worldOrigin);
        GisUserSettingsUtil.saveViewOrigin(viewOrigin);
    }
    
    /**
     * Collects exceptions reported by fitAction.fitGXYLayers so they can be written to the log.
     */
    private class GisViewControlExceptionHandler implements ILcdExceptionHandler {

        private final Logger logger = LoggerFactory.getLogger(GisViewControlExceptionHandler.class);
        
        /**
         * Exceptions are kept in order, and each one is logged separately.
         */
        private List<Exception> exceptions = new LinkedList<>();
        
        public void handleException(Exception e) {
            exceptions.add(e);
        }

        boolean hasErrors() {
            return !exceptions.isEmpty();
        }
        
        void writeErrorsToLog(){
            for(Exception exception: exceptions){
                logger.error("Could not fit to layer", exception);
            }
        }
    }

}
