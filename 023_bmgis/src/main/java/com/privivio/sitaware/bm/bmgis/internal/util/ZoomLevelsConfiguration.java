package com.privivio.sitaware.bm.bmgis.internal.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Merges user zoom levels into the configured defaults, dropping levels that lie too close
 * together.
 */
public class ZoomLevelsConfiguration {
    // Defines a rule for removing zoom levels when merged.
    private static Map<Long, Long> RULES = new TreeMap<Long, Long>() {{
       // Each key K defines a band from K/10 inclusive to K exclusive, and the value is the
       // largest gap at which two adjacent levels clash. TreeMap iterates the keys in ascending
       // order. Levels outside every band, such as 2,500,000, are never removed.
       put((long) 1000, (long) 200);
       put((long) 10000, (long) 2000);
       put((long) 100000, (long) 20000);
       put((long) 1000000, (long) 200000);
       put((long) 100000000, (long) 2000000);
    }};

    /**
     * Retrieves a set of user zoom levels from a map and merge them to values preset in property file.
     * @param zoomLevels input list of zoom levels
     * @return array of zoom levels
     */
    public long[] mergeRetrievedAndDefaultZoomLevels(List<Long> zoomLevels) {
        // Null or empty input returns the shared default array.
        if (zoomLevels == null || zoomLevels.isEmpty()) {
            return BmGisConfiguration.getZoomLevels();
        }

        // Sorts the caller's list in place, so the list must be mutable.
        Collections.sort(zoomLevels);
        List<Long> finalZoomLevels = getZoomLevelsAccordingToRule(zoomLevels);
        long[] levels = new long[finalZoomLevels.size()];
        for (int i = 0; i < finalZoomLevels.size(); i++) {
            Long zoomLevel = finalZoomLevels.get(i);
            levels[i] = zoomLevel;
        }

        return levels;
    }

    //Make sure default zoom levels do not clash with the users zooms
    private List<Long> getZoomLevelsAccordingToRule(List<Long> mapZoomLevels) {
        List<Long> zoomLevels = new ArrayList<>();
        Set<Long> zoomsForRemove = new HashSet<>();
        for (long defaultZoomLevel : BmGisConfiguration.getZoomLevels()) {
            zoomLevels.add(defaultZoomLevel);
        }
        zoomLevels.addAll(mapZoomLevels);
        zoomLevels = new ArrayList<>(new TreeSet<>(zoomLevels));

        Collections.sort(zoomLevels);

        // Only neighbours in sorted order are compared.
        for (int i = 0; i < zoomLevels.size() - 1; i++) {
            Long zoomLevel1 = zoomLevels.get(i);
            Long zoomLevel2 = zoomLevels.get(i + 1);

            for(Long zoomRule: RULES.keySet()) {
                // At most one band can hold both levels. Bands not holding both, or pairs made
                // only of defaults, are skipped.
                if(!canCompareZoomLevels(zoomLevel1, zoomLevel2, zoomRule, mapZoomLevels)) {
                    continue;
                }
                // Example: default 3000 and user 4000 lie in the 10000 band with a gap of 1000,
                // which is at most 2000, so 3000 is dropped.
                if(Math.abs(zoomLevel2 - zoomLevel1) <= RULES.get(zoomRule)) {
                    // Remove the left zoom level unless it was retrieved from the map
                    if(!mapZoomLevels.contains(zoomLevel1)) {
                        zoomsForRemove.add(zoomLevel1);
                    } else {
                        // The left level is a user level here, so the right one goes, even if it
                        // is also a user level.
                        zoomsForRemove.add(zoomLevel2);
                    }
                }
                // Stops after the band that held both levels, whether or not they clashed.
                break;
            }
        }

        zoomLevels.removeAll(zoomsForRemove);

        List<Long> result = new LinkedList<>(zoomLevels);
        Collections.sort(result);
        return result;
    }

    private boolean canCompareZoomLevels(Long zoomLevel1, Long zoomLevel2, Long zoomRule, List<Long> mapZoomLevels) {
        // Both levels must be in the same band and at least one must come from the user list.
        return zoomRule / 10 <= zoomLevel1 && zoomLevel1 < zoomRule && zoomRule / 10 <= zoomLevel2 &&
                zoomLevel2 < zoomRule && (mapZoomLevels.contains(zoomLevel1) || mapZoomLevels.contains(zoomLevel2));
    }
}
