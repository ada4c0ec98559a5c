/*
 * Holds the range rings component and the interaction mode shared by the range rings workflows.
 * Subclasses supply start and stop, and getMode reports the mode given at construction.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.modes;

import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.RangeRings;

/**
 * Superclass for rangerings worfklows
 */
abstract class RangeRingsWorkflow implements ModeWorkflow {
	protected GisInteractionMode mode;
	/**
	 * Subclasses switch this component between their mode and the default mode.
	 */
	protected RangeRings rrComponent;

	RangeRingsWorkflow(RangeRings rangeRings, GisInteractionMode mode) {
		this.rrComponent = rangeRings;
		this.mode = mode;
	}

	@Override
	public GisInteractionMode getMode() {
		return mode;
	}
}
