/*
 * Sorts map objects so that realtime symbols flagged to show their subordinates come before all
 * other objects. Among flagged symbols, the one with fewer superiors above it comes first. Any two
 * objects that are not flagged realtime symbols compare as equal.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;

import java.util.Comparator;

/**
 * Custom comparator to sort realtime objects.
 */
public class RealtimeObjectsComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        if (shouldShowSubordinatesFor(o1) && !shouldShowSubordinatesFor(o2)) {
            return -1;
        } else if (!shouldShowSubordinatesFor(o1) && shouldShowSubordinatesFor(o2)) {
            return 1;
        } else if (shouldShowSubordinatesFor(o1) && shouldShowSubordinatesFor(o2)) {
            // The level counts the superiors above a symbol. A top symbol (level 0) against its
            // direct subordinate (level 1) gives 0 - 1 = -1, so the top symbol sorts first.
            return getHierarchyLevel(o1) - getHierarchyLevel(o2);
        } else {
            return 0;
        }
    }
    
    private boolean shouldShowSubordinatesFor(Object object) {
        // The type check runs first, so the casts in getRealtimeGisObject only happen on adapters
        // that wrap a RealtimeSymbolGisObject.
        return isRealtimeObject(object) && getRealtimeGisObject(object).shouldShowSubordinates();
    }
    
    private boolean isRealtimeObject(Object object) {
        return object instanceof TrackObjectToLuciadObjectAdapter && 
                ((TrackObjectToLuciadObjectAdapter)object).getGisObject() instanceof RealtimeSymbolGisObject;
    }

    private RealtimeSymbolGisObject getRealtimeGisObject(Object object) {
        TrackObjectToLuciadObjectAdapter trackObjectToLuciadObjectAdapter = (TrackObjectToLuciadObjectAdapter)object;
        return (RealtimeSymbolGisObject)trackObjectToLuciadObjectAdapter.getGisObject();
    }
    
    
    private int getHierarchyLevel(Object object) {
        return getHierarchyLevel(getRealtimeGisObject(object));
    }

    private int getHierarchyLevel(RealtimeSymbolGisObject realtimeObject) {
        // Adds one for each superior up the chain. The recursion stops only when a superior is
        // null, so the chain must end.
        return realtimeObject.getSuperior() == null ? 0 : 1 + getHierarchyLevel(realtimeObject.getSuperior());
    }
    
}
