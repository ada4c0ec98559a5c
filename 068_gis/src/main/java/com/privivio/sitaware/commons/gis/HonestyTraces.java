package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;

import java.util.Set;

/**
 * Provides methods for updating honesty traces, and for showing interval
 * markers on the honesty traces.
 *
 */
public interface HonestyTraces {

    /**
     * The default time interval in milliseconds between honesty trace markers
     * on map
     */
    public static final int HONESTY_TRACE_MARKERS_DEFAULT_TIME_INTERVAL = 20 * 60 * 1000;

    /**
     * The default time range in milliseconds that honesty trace markers are
     * shown on map
     */
    public static final int HONESTY_TRACE_DEFAULT_TIME_RANGE = 24 * 60 * 60 * 1000;

    /**
     * Shows honesty traces on map
     * @param traces a collection of trace points
     */
    public void addHonestyTraces(Set<HonestyTraceGisModelObject> traces);

    /**
     * Hides honesty traces on map
     * @param traces a collection of trace points
     */
    public void removeHonestyTraces(Set<HonestyTraceGisModelObject> traces);
    
    /**
     * remove all current honesty traces
     */
    public void removeAllTraces();

    /**
     * Shows interval markers on a given honesty trace between the current time
     * and a given time stamp.
     *
     * @param period the time stamp in milliseconds
     */
    public void showIntervalMarkers(long period);

    /**
     * Updates interval markers colors after refreshing the cache with the
     * available colors dynamically requested by the Gis module. Interval markers
     * colors prior to the update are provided, based on assumption that the
     * colors from the pool were assigned according to order in which they were
     * received. Each interval marker color will be re-assigned according to the
     * color received at the given index, with the first color is assigned to
     * the first interval marker and so on.
     */
    public void updateIntervalMarkersColor();

    /**
     * Shows date time group Marker on the appropriate honesty trace for which the a date time group fell between
     * its last honesty trace marker.
     *
     * @param dtgTimeStamp the date time group
     */
    public void showDtgMarker(long dtgTimeStamp);

    /**
     * Remove interval honesty markers for all honesty traces.
     */
    public void removeIntervalMarkers();

    /**
     * Remove all date time group honesty traces.
     */
    public void removeDtgMarkers();
}
