/*
 * Puts the range rings component into the editing mode when started, passing along the interaction
 * parameter. When stopped, it returns the component to the default mode and reports no error.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.RangeRings;

/**
 * Editing workflow for rangerings
 */
public class RangeRingsEditingWorkflow extends RangeRingsWorkflow {

	public RangeRingsEditingWorkflow(RangeRings rangeRings, GisInteractionMode mode) {
		super(rangeRings, mode);
	}

	@Override
	public void start(TLcdMapJPanel mapJPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
		rrComponent.setCurrentMode(mode, interactionParameter);
	}

	@Override
	public String stop(TLcdMapJPanel mapJPanel, GisComponent gisComponent) {
		// Resetting with a null parameter ends the editing interaction, so the component no longer
		// acts on map input as an editor.
		rrComponent.setCurrentMode(GisInteractionMode.DEFAULT_MODE, null);
		return null;
	}
}
