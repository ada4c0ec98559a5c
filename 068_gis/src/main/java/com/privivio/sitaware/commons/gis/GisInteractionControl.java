package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.event.InteractionEventListener;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

/**
 * This interface is used for user interaction with the GIS component.
 * <p>
 * The interaction modes that shall be supported by a specific implementation are specified in {@link GisInteractionMode}
 */
public interface GisInteractionControl {

    /**
     * Add a listener to handle callbacks from GIS events.
     *
     * @param listener The listener to be added. Ignored if null
     */
    void addInteractionEventListener(InteractionEventListener listener);

    /**
     * Remove a listener to handle callbacks from GIS events.
     *
     * @param listener The listener to be removed. Ignored if null
     */
    void removeInteractionEventListener(InteractionEventListener listener);

    /**
     * Changes the interaction mode of the map.
     *
     * @param newMode the mode to change to
     * @param parameter a specific parameter that should be consumed by one of the supported modes
     */
    @CallFromEDT
    void setInteractionMode(GisInteractionMode newMode, InteractionParameter parameter);

    /**
     * Gets the current interaction mode of the map.
     *
     * @return the current interaction mode
     */
    @CallFromEDT
    GisInteractionMode getInteractionMode();
}
