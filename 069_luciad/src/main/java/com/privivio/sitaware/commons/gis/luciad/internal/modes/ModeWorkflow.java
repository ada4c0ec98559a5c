package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;

/**
 * Interface for implementing interaction mode workflow.
 */
public interface ModeWorkflow {
    /**
     * Prepares interaction mode and sets up controllers.
     *
     * @param gisComponent Component where events are being fired for model updates.
     * @param interactionParameter Parameters for the intended interaction. Null if no parameters needed.
     * @param mapPanel Map where controllers should be installed.
     */
    void start(TLcdMapJPanel mapPanel, GisComponent gisComponent, InteractionParameter interactionParameter);

    /**
     * Stop, and remove, the active interaction current mode.
     * This method should restore the map to the state it had before the mode was started.
     *
     * @param mapPanel Map where controllers are installed.
     */
    String stop(TLcdMapJPanel mapPanel, GisComponent gisComponent);

    /**
     * @return Current active interaction mode.
     */
    GisInteractionMode getMode();
}
