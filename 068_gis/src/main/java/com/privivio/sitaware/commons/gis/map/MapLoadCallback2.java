/*
 * Reports a map load result: the map on success, or the map string and a Reason on failure, each
 * with warnings.
 */
package com.privivio.sitaware.commons.gis.map;

import com.privivio.sitaware.commons.gis.BackgroundMap;

import java.util.List;

public interface MapLoadCallback2 {
    
    void onSuccess(BackgroundMap map, List<String> warnings);

    void onFail(String map, Reason reason, List<String> warnings);
    
}
