package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.event.ViewEventListener;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.gis.symbology.CustomUnitSymbology;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.List;

/**
 * There are several settings, information, and behaviour (would not directly associated with exact GIS model objects) relevant
 * to user-controlled behaviour and hints. For example map center point and map scale for some operations over map.
 * <p/>
 * The GisViewControl interface gathers methods for control over those properties are gathered. Those methods
 * should use internally control of the underlying GIS components.
 *
 */
public interface GisViewControl {
    /**
     * Zoom in or out the current map view by zoomFactor.
     * <p>
     * The actual final zoom factor is based on the current zoom factor and the specified zoomFactor.
     * In general: newZoomFactor = zoomFactor * oldZoomFactor
     * <p>
     * The zoom [implemented in map provider layer] can effectively change the MAP SCALE.
     * The conversion specifics are implemented in the selected map provider (ArcGIS, shapefiles, etc.)
     * When the zoom is changed, the map scale value is also changed.
     *
     * @param zoomFactor the factor by which to zoom
     */
    @CallFromEDT
    void zoom(final double zoomFactor);

    /**
     * Get the current map scale zoom factor.
     * <p>
     * The map scale in SitaWare only zooms in/out the current view. It does not change the
     * map ground resolution (which is determined by the GIS provider)
     * <p>
     * The zoom [implemented in map provider layer] can effectively change the MAP SCALE.
     * The conversion specifics are implemented in the selected map provider (ArcGIS, shapefiles, etc.)
     * When the zoom is changed, the map scale value is also changed.
     *
     * @return returns the zoom factor
     */
    @CallFromEDT
    double getScale();

    /**
     * Set the map scale zoom factor.
     * <p>
     * The map scale in SitaWare only zooms in/out the current view. It does not change the
     * map ground resolution (which is determined by the GIS provider)
     * <p>
     * The zoom [implemented in map provider layer] can effectively change the MAP SCALE.
     * The conversion specifics are implemented in the selected map provider (ArcGIS, shapefiles, etc.)
     * When the zoom is changed, the map scale value is also changed.
     *
     * @param scale the map scale zoom factor to set
     */
    @CallFromEDT
    void setScale(final double scale);

    /**
     * Get map scale. The gis map scale is a positive integer or null.
     *
     * @return map scale as positive integer or null if the current map provider does not support map scale, or the map scale is unknown yet.
     */
    @CallFromEDT
    Long getMapScale();

    /**
     * Set gis map scale. The new scale has to be a positive integer. Throws runtime exception if illegal argument provided.
     * If the current map provider does not support map scale (or does not know its current map scale, nothing happens).
     *
     * @param mapScale new scale of the map. This is positive integer
     */
    @CallFromEDT
    void setMapScale(long mapScale);
    
    /**
     * Moves the current view to have the given point centered. No other view
     * changes should be affected (no zoom, no selection).
     *
     * @param center the point to center the map view over
     */
    @CallFromEDT
    void centerTo(GisPoint center);

    /**
     * Rotates the map view to the given angle around the default center of rotation.
     * 
     * @param angle the angle to rotate the map view to
     */
    @CallFromEDT
    void rotateMap(double angle);

    /**
     * Scrolls to the given point or gotos it depending on the mode set in the input param;
     * 
     * @param center the point to center the map view over
     * @param movementType how the view is moved to the point
     */
    @CallFromEDT
    void centerToMovingAs(GisPoint center, MOVEMENT_TYPE movementType);
    
    /**
     * Sets the given GisBounds as the new view. Moves the map so that the given bounds center is at the center of 
     * the map screen, and zooms the map so that the given bounds' edges are the same as the map's corresponding edges. 
     * No bounds distortion should occur.
     * 
     * @param bounds bounds of the new view. 
     */
    @CallFromEDT
    void fitToBounds(GisBounds bounds);

    /**
     * Returns the center point of the current view.
     *
     * @return the center point of the current view.
     */
    @CallFromEDT
    GisPoint getMapCenter();

    /**
     * Sets the origin point for the current GIS view.
     * The origin point is the begin of (0, 0) displayed on the screen.
     * So, by default (x, y) = (0, 0) is top-left corner of the GIS view.
     * 
     * NOTE: (x, y) = (0, 0) means images will not be panned at all - they will start displayed from the top-left corner.
     * NOTE: (x, y) = (-width of the image, -height of the image) means images are panned maximally to the right of top in the view
     * 
     * @param x specify the new left position of the origin point
     * @param y specify the new right position of the origin point
     */
    @CallFromEDT
    void setViewOrigin(double x, double y);
    
    /**
     * Sets the origin point for the current GIS view and specify the method used to change it.
     * The origin point is the begin of (0, 0) displayed on the screen.
     * So, by default (x, y) = (0, 0) is top-left corner of the GIS view.
     * 
     * NOTE: (x, y) = (0, 0) means images will not be panned at all - they will start displayed from the top-left corner.
     * NOTE: (x, y) = (-width of the image, -height of the image) means images are panned maximally to the right of top in the view
     * 
     * @param x specify the new left position of the origin point
     * @param y specify the new right position of the origin point
     * @param smooth pan the graphics motion-wise
     */
    @CallFromEDT
    void setViewOrigin(double x, double y, boolean smooth);
    
    /**
     * Configures the background map dimming for maps that support
     * raster tiling (aka background maps), to dim the map background.
     * 
     * @param dimming value in range 0-1 to set the background dimming.
     *        0 = no dimming - image intact, 1 - image completely dimmed.
     */
    @CallFromEDT
    void setBackgroundMapDimming(float dimming);

    /**
     * Gets the background dimming rate currently set for the map.
     * @return a value from 0 to 1 defining the currently configured background 
     * map dimming rate.
     */
    @CallFromEDT
    float getBackgroundMapDimming();

    /**
     * Gets whether the mini map panel is visible.
     * 
     * @return {@code true} indicates that the mini map panel is visible, otherwise {@code false}.
     */
    @CallFromEDT
    boolean isMiniMapVisible();

    /**
     * Sets mini map visibility
     * @param isMiniMapVisible set to {@code true} to show mini map, or {@code false} to hide it
     */
    @CallFromEDT
    void setMiniMapVisible(boolean isMiniMapVisible);

    /**
     * Sets a custom tactical unit symbology to the map.
     * NOTE: this is a deprecated API. Use {@link GisViewControl#setCustomSymbology} instead. 
     *
     * @param symbology to be set
     * @deprecated
     */
    @Deprecated
    @CallFromEDT
    void setCustomUnitSymbology(CustomUnitSymbology symbology);

    /**
     * Returns the currently used custom tactical unit symbology.
     * NOTE: this is a deprecated API. Use {@link GisViewControl#getCustomSymbology} instead. 
     * 
     * @return the currently used custom tactical unit symbology
     * @deprecated
     */
    @Deprecated
    @CallFromEDT
    CustomUnitSymbology getCustomUnitSymbology();
    
    /**
     * Sets the custom symbology that may be used for marks in the GIS View.
     * 
     * This custom symbology will be used to override the default symbols of certain marks if possible.
     * This means that the selected custom symbology fully overrides a mark symbology if it has the rendering of the mark 
     * and this mark is supported. Usage of symbol metadata is not allowed. 
     * 
     * @param symbology the symbology containing the originally intended drawing of a mark
     */
    void setCustomSymbology(CustomSymbology symbology);
    
    /**
     * Returns the used custom symbology from the GIS View.
     * 
     * @see GisViewControl#setCustomSymbology(CustomSymbology)
     * @return the used custom symbology
     */
    CustomSymbology getCustomSymbology();
    /**
     * Adds a mouse listener on certain gis layers.
     *
     * @param viewEventListener event listener to add
     */
    void addViewEventListener(ViewEventListener viewEventListener);

    /**
     * Removes mouse listener on certain gis layers.
     *
     * @param viewEventListener event listener to remove
     */
    void removeViewEventListener(ViewEventListener viewEventListener);

    /**
     * Adds mouse listener to the GIS view
     * 
     * @param gisMouseListener mouse listener to add
     */
    void addMouseListener(GisMouseListener gisMouseListener);

    /**
     * Removes mouse listener from the GIS view
     * 
     * @param gisMouseListener mouse listener to remove
     */
    void removeMouseListener(GisMouseListener gisMouseListener);
    
    /**
     * Set given coordinate system as active system in GIS View.
     * If GIS view does not contain any objects, then the given system is just set to active system. If gis view has
     * any objects then the list is sorted, so that every object in list is on the right position. 
     * @param coordinateSystem coordinate system as type of CoordinateSystemType
     */
    @CallFromEDT
    void setCoordinateSystem(CoordinateSystemType coordinateSystem);

    /**
     * get current active coordinate system
     * @return CoordinateSystemType
     */
    @CallFromEDT
    CoordinateSystemType getCoordinateSystem();
    
    /**
     * Make current coordinate system grid visible or invisible
     * @param show flags to show grid
     */
    @CallFromEDT
    void setGridVisible(boolean show);
    
    /**
     * get the visibility of coordinate system grid
     * @return boolean
     */
    @CallFromEDT
    boolean isGridVisible();
    
    /**
     * Indicates whether or not dimming of the map layer is enabled (see {@link
     * GisViewControl#setDimmingEnabled(boolean)}).
     *
     * @return {@code true} if dimming of the map layer is enabled, otherwise
     * {@code false}
     */
    @CallFromEDT
    boolean isDimmingEnabled();
    
    /**
     * Toggles the current GisView map dimming. By default, map display is
     * toned down when GisView enters mode expecting a unit targeting in order
     * to draw attention to the UI elements related to indirect fire and such.
     *
     * @param toggle whether to enable or disable the map dimming.
     */
    @CallFromEDT
    void setDimmingEnabled(boolean toggle);
    
    /**
     * Returns the rotation angle.
     *
     * @return the angle map has been rotated in.
     */
    @CallFromEDT
    double getRotation();
    
    /**
     * Set enabled the panning functionality
     *
     * @param enabled true mean enabled the panning.
     */
    @CallFromEDT
    void setPanEnabled(boolean enabled);
    
    /**
     * is panning enabled
     * @return true when panning is enabled
     */
    @CallFromEDT
    boolean isPanEnabled();

    /**
     * Set the observer height for terrain analysis.
     * @param observerHeight height in meters.
     */
    @CallFromEDT
    void setTerrainAnalysisObserverHeight(double observerHeight);

    /**
     * Get the observer height for terrain analysis.
     * @return the height in meters.
     */
    @CallFromEDT
    double getTerrainAnalysisObserverHeight();

    /**
     * Set the target height for terrain analysis.
     * @param observerHeight height in meters.
     */
    @CallFromEDT
    void setTerrainAnalysisTargetHeight(double observerHeight);

    /**
     * Get the target height for terrain analysis.
     * @return the height in meters.
     */
    @CallFromEDT
    double getTerrainAnalysisTargetHeight();

    /**
     * Fit the view to contain all objects in input layer collection, using default margin (between objects and view
     * boundaries).
     * @param layers collection of layers to fit
     */
    @CallFromEDT
    void fitToLayers(List<GisLayer> layers);

    /**
     * Fit the view to contain all objects in input layer collection, using custom margin (between objects and view
     * boundaries).
     * @param layers collection of layers to fit
     * @param margin size of the margin between layers and fit boundaries
     */
    @CallFromEDT
    void fitToLayers(List<GisLayer> layers, double margin);


    /**
     * Pan map along specified direction on a specified distance
     * @param panDirection pan direction
     * @param distance pan distance
     */
    @CallFromEDT
    void pan(PAN_DIRECTION panDirection, float distance);

    /**
     * Mode argument for centerToMovingAs. The constants carry no data, so what each mode does is
     * left to the implementing view.
     */
    public enum MOVEMENT_TYPE {
        /**
         * Renaming a constant changes its name(), and valueOf lookups by the old name then fail.
         */
        GOTO,
        SCROLLTO;
    }

    /**
     * Direction argument for pan(). The distance is passed separately, so a constant carries no
     * magnitude.
     */
    public enum PAN_DIRECTION {
        UP,
        DOWN,
        LEFT,
        RIGHT;
    }
}
