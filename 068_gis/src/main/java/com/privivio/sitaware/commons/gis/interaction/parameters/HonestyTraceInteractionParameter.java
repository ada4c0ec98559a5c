package com.privivio.sitaware.commons.gis.interaction.parameters;

import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;

import java.util.Set;

/**
 * Interface with getting all needed data to manage showing of
 * honesty trace objects
 */
public interface HonestyTraceInteractionParameter {

    /**
     * Method to retrieve the honesty trace objects to be shown
     *
     * @return a set of HonestyTraceGisModelObject to be shown
     */
    Set<HonestyTraceGisModelObject> getObjectForShowing();
}
