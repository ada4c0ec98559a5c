/*
 * Puts the range rings component into this workflow's mode when started, passing along the
 * interaction parameter. Stopping reports no error and does not change the component's mode.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.RangeRings;

/**
 * Creation of rangerings workflow
 */
public class RangeRingsCreationWorkflow extends RangeRingsWorkflow {

	public RangeRingsCreationWorkflow(RangeRings rangeRings, GisInteractionMode mode) {
		super(rangeRings, mode);
	}

	@Override
	public void start(TLcdMapJPanel mapJPanel, GisComponent gisComponent, InteractionParameter interactionParameter) {
		rrComponent.setCurrentMode(mode, interactionParameter);
	}

	@Override
	public String stop(TLcdMapJPanel mapJPanel, GisComponent gisComponent) {
		// Returns no error message, and the component keeps whatever mode it is in.
		return null;
	}
}
