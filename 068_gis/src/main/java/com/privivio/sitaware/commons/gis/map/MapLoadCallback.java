/*
 * Receives a map load result: the loaded map on success, or the map string and a Reason on
 * failure.
 */
package com.privivio.sitaware.commons.gis.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;

/**
 * @deprecated Use {@link MapLoadCallback2} 
 */
@Deprecated
public interface MapLoadCallback {
    
    void onSuccess(BackgroundMap map);

    void onFail(String map, Reason reason);
    
}
