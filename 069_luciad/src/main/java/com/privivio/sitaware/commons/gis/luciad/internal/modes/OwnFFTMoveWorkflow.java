/*
 * Holds panning off while this move mode is active: start turns it off and stop turns it back on,
 * and no controllers are installed.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;

/**
 * Mode workflow for moving the own FFT symbol. Only disables panning while the mode is active.
 */
public class OwnFFTMoveWorkflow implements ModeWorkflow {

    /**
     * Given at construction, so one class can stand for any mode passed in.
     */
    private GisInteractionMode mode;
    
    public OwnFFTMoveWorkflow(GisInteractionMode mode) {
        this.mode = mode;
    }

    @Override
    public void start(TLcdMapJPanel mapPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
        gisComponent.getViewControl().setPanEnabled(false);
    }

    @Override
    public String stop(TLcdMapJPanel mapPanel, GisComponent gisComponent) {
        gisComponent.getViewControl().setPanEnabled(true);
        return null;
    }

    @Override
    public GisInteractionMode getMode() {
        return mode;
    }
}
