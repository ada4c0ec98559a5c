package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;

/**
 * Mode workflow implementation for default mode. Enables panning on start and does nothing on stop.
 */
public class DefaultWorkflow implements ModeWorkflow {

    @Override
    public void start(TLcdMapJPanel mapPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
        // Other modes disable panning while active, so entering default mode turns it back on.
        gisComponent.getViewControl().setPanEnabled(true);
    }
    
    /**
     * Returns null because there is nothing to report or undo.
     */
    @Override
    public String stop(TLcdMapJPanel mapPanel, GisComponent gisComponent) {
        // Nothing to do on shutdown
        return null;
    }

    @Override
    public GisInteractionMode getMode() {
        return GisInteractionMode.DEFAULT_MODE;
    }
}
