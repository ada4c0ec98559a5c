package com.privivio.sitaware.commons.gis.layer.realtime;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;

import java.util.Collection;
import java.util.Collections;

/**
 * A RealtimeGisObject with symbol code.
 * <br>
 * RealtimeGisObject that are own units can be opened in
 * "CloseUp" mode by setting the flag ownUnit = true.
 * <br>
 * RealtimeSymbolGisObject may be subordinates to other RealtimeSymbolGisObjects. 
 * <br>
 * The hierarchy is defined with:
 * "shouldShowSubordinates" setting this to true shows subordinates
 * "getSubordinates" Returns a Collection of subordinates
 * "getSuperior" Returns the super RealtimeSymbolGisObject or null if no superior exist
 * <br>
 * To access the shown objects use GisApi.getRealtimeObjects
 */
public interface RealtimeSymbolGisObject extends RealtimeGisObject {
    
    /**
     * @return {@code GisSymbolCode} of object
     */
    GisSymbolCode getSymbolCode();

    /**
     * Updates the {@code GisPoint} for the symbol
     * 
     * @param position to which the object should be updated
     */
    void setPosition(GisPoint position);

    /**
     * @return true if the object is active
     */
    boolean isActive();
    
    /**
     * @return true if the object is a unit, false if it is a track
     */
    boolean isUnit();
    
    /**
     * @return true if the layer of the object is visible
     */
    default boolean isLayerVisible() {
        // By default the layer counts as visible. Implementations that do not track layer
        // visibility are therefore always treated as shown.
        return true;
    }
    
    /**
     * Should this RealtimeSymbolGisObject show it's subordinates
     * 
     * @return true to show subordinates
     */
    default boolean shouldShowSubordinates() {
        // Subordinates are hidden unless an implementation overrides this.
        return false;
    }
    
    /**
     * Get subordinate units of the {@code RealtimeSymbolGisObject} 
     * if none return an empty collection
     * 
     * @return Collection of {@code RealtimeSymbolGisObject} units that are sub 
     */
    default Collection<RealtimeSymbolGisObject> getSubordinates() {
        // The default is never null but is immutable, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * Get the unit superior to the object
     * 
     * @return the {@code RealtimeSymbolGisObject} that is the superior of this 
     * object
     */
    default RealtimeSymbolGisObject getSuperior() {
        // Null marks the top of the hierarchy. Code walking up through superiors must stop on
        // null.
        return null;
    }
    
    /**
     * @return true if this object is the "own unit"
     */
    default boolean isOwnUnit() {
        // By default no object is the own unit, so close-up mode is not offered unless this is
        // overridden.
        return false;
    }
}
