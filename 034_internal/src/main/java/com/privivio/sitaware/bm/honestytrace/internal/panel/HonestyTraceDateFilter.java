package com.privivio.sitaware.bm.honestytrace.internal.panel;

import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;

import java.util.Collection;
import java.util.Set;

/**
 * Filter to filter Honesty traces based on date intervals.
 */
public interface HonestyTraceDateFilter {

    /**
     * Updates the from date for filter.
     * @param millis new date to filter from.
     */
    void updateFromDate(long millis);

    /**
     * Updates the to date for filter.
     * @param millis new date to filter to.
     */
    void updateToDate(long millis);

    /**
     * Updates the filter dates.
     * @param fromMillis new date to filter from.
     * @param toMillis new date to filter to.
     */
    void updateFilterDate(long fromMillis, long toMillis);

    /**
     * Sets the ui state and informs the user when the state of a date input field changes when not in focus.
     */
    void  handleErrorInputFormat();

    /**
     * Filters a specified Honesty Trace.
     * @param honestyTrace Honesty Trace to be filtered.
     * @return Filtered HonestyTraceGisModelObject.
     */
    HonestyTraceGisModelObject filterHonestyTraceByDate(HonestyTraceGisModelObject honestyTrace);

    /**
     * Filters a collection of Honesty traces.
     * @param honestyTracesModelObjects Set of honesty traces to filter.
     * @return Filtered Set of HonestyTraceGisModelObject.
     */
    Set<HonestyTraceGisModelObject> filterHonestyTraceByDate(Collection<HonestyTraceGisModelObject> honestyTracesModelObjects);
}
