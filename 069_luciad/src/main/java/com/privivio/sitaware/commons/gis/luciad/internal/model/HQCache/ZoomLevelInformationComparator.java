/*
 * Orders zoom levels by ascending number; HQCacheDecoder reverses the sorted list to put the
 * largest level first.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import java.util.Comparator;

/**
 * Compares two zoom levels based on their level.
 */
public class ZoomLevelInformationComparator implements Comparator<ZoomLevelInformation> {

    @Override
    public int compare(ZoomLevelInformation o1, ZoomLevelInformation o2) {
        if (o1.getZoomLevel() < o2.getZoomLevel()) {
            return -1;
        } else if (o1.getZoomLevel() > o2.getZoomLevel()) {
            return 1;
        } else {
            // Equal levels are refused, which aborts the sort and the decode; directories named 5
            // and 005 both parse to 5 and trigger this.
            throw new IllegalArgumentException("Identical zoom-levels detected");
        }
    }
}
