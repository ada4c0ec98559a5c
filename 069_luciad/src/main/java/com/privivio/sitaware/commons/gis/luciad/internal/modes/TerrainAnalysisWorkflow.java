/*
 * Switches the terrain analysis component into the given mode when started. When stopped, it
 * returns the error message the analysis holds, then puts the component back in the default mode.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;

/**
 * Workflow for terrain analysis modes.
 * Returns the error message, if any, when stopped.
 */
public class TerrainAnalysisWorkflow implements ModeWorkflow {

    private final TerrainAnalysis tac;
    private final GisInteractionMode mode;

    public TerrainAnalysisWorkflow(TerrainAnalysis tac, GisInteractionMode mode) {
        this.tac = tac;
        this.mode = mode;
    }

    @Override
    public void start(TLcdMapJPanel mapJPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
        tac.setCurrentMode(mode, interactionParameter);
    }

    @Override
    public String stop(TLcdMapJPanel mapJPanel, GisComponent gisComponent) {

        // The message is read before the reset to the default mode, so the caller gets what the
        // analysis reported while in this mode.
        String errorMessage = tac.getErrorMessage();

        tac.setCurrentMode(GisInteractionMode.DEFAULT_MODE, null);

        return errorMessage;
    }

    @Override
    public GisInteractionMode getMode() {
        return mode;
    }
}
