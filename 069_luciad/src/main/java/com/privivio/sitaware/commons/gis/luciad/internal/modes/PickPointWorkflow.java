package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;

/**
 * Mode implementation for pick point mode.
 */
public class PickPointWorkflow implements ModeWorkflow {

    private final GisInteractionMode mode;
    
    public PickPointWorkflow(GisInteractionMode mode) {
        this.mode = mode;
    }

    /**
     * The map panel and parameter are unused here.
     */
    @Override
    public void start(TLcdMapJPanel mapPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
        // Disable panning until the point has been picked
        gisComponent.getViewControl().setPanEnabled(false);
    }

    @Override
    public String stop(TLcdMapJPanel mapPanel, GisComponent gisComponent) {
        // Panning disabled on activation, this is the reverse operation
        gisComponent.getViewControl().setPanEnabled(true);
        // Returns null because this workflow reports no result from stopping.
        return null;
    }

    @Override
    public GisInteractionMode getMode() {
        // The mode comes from the constructor, so one class can serve several pick modes.
        return mode;
    }
}
