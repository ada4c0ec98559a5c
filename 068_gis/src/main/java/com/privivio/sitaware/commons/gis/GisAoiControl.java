package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.Collection;

/**
 * This interface represents a control used to monitor when something of interest enters a certain area, or Area Of Interest (AOI).
 * The size and position of the AOI is manipulated by
 * {@link #setAOI(com.privivio.sitaware.commons.gis.GisPoint, int) setAOI(...)},
 * {@link #setCenter(com.privivio.sitaware.commons.gis.GisPoint) setCenter(...)} and
 * {@link #setRadius(int) setRadius(...)}
 * <p>
 * An hostility AOI is supported, but it should be handled separately from the "normal" AOI.
 */
public interface GisAoiControl {
    /**
     * Set the position and radius of the AOI
     *
     * @param center position to set
     * @param radius the radius to set
     */
    @CallFromEDT
    void setAOI(GisPoint center, int radius);

    /**
     * Set the radius of the AOI
     *
     * @param radius the radius to set
     */
    @CallFromEDT
    void setRadius(int radius);

    
    /**
     * Set the radius of the hostilities AOI.
     * @param radius the radius to set
     */
    @CallFromEDT
    void setHostilityRadius(int radius);
    
    /**
     * Set a list of area of interest hostilities used for filtering alerts when hostilities enter this area. 
     * <br><b>IMPORTANT</b> : be aware that this might be an expensive operation if the AOI location and/or radius is changed  
     * @param hostilities the areas to set
     */
    @CallFromEDT
    void setHostilitiesAoi(Collection<Hostility> hostilities);
    
    /**
     * Get the current radius
     *
     * @return the radius
     */
    @CallFromEDT
    int getRadius();
    
    /**
     * Get the current hostility radius
     *
     * @return the radius
     */
    @CallFromEDT
    int getHostilityRadius();

    /**
     * Sets the center point of the AOI
     *
     * @param center the AOI center
     */
    @CallFromEDT
    void setCenter(GisPoint center);

    /**
     * Gets the center point of the AOI
     *
     * @return the center
     */
    @CallFromEDT
    GisPoint getCenter();
    
    /**
     * Checks if a point is inside of this AOI
     *
     * @param point the position of the point to check
     * @return true if the point is within the radius from the center
     */
    @CallFromEDT
    boolean isInsideAOI(GisPoint point);
    
    /**
     * Checks if a point is inside of an hostility AOI
     *
     * @param point the position of the point to check
     * @return true if the point is inside any hostility AOI
     */
    @CallFromEDT
    boolean isInsideHostilityAoi(GisPoint point);

    /**
     * Enable/disable the warning balloon
     *
     * @param showAlert true enables the balloon, false disables it
     */
    void setShowAlert(boolean showAlert);
    
    /**
     * Enable/disable the hostility warning balloon
     *
     * @param showAlert true enables the balloon, false disables it
     */
    void setShowHostilityAlerts(boolean showAlert);

    /**
     * Checks if the warning balloon is enabled
     *
     * @return true if it's enabled, false if not
     */
    boolean isShowAlert();

    /**
     * Adds a listener to the control, it will be notified when an object has entered the AOI
     *
     * @param listener - the listener to subscribe to the result
     */
    void addGisAoiControlListener(GisAoiControlListener listener);
    
    /**
     * Adds a listener to the control, it will be notified when an object has entered the hostilities AOI
     *
     * @param listener - the listener to subscribe to the result
     */
    void addHostilityAoiControlListener(GisAoiControlListener listener);

    /**
     * Removes a connected listener
     *
     * @param listener - the listener to remove
     */
    void removeGisAoiControlListener(GisAoiControlListener listener);
    
    /**
     * Removes a connected listener
     *
     * @param listener - the listener to remove
     */
    void removeGisAoiHostilityListener(GisAoiControlListener listener);

    /** Checks the objects on the map against the AOI now. */
    void processAOI();
}
