package com.privivio.sitaware.commons.gis.interaction.controller;

import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

/**
 * This controller controls the editing and deletion of range rings.
 *
 *
 */
public interface RangeRingEditingController extends DeleteGisObjectController {
	/**
	 * Gets the currently selected range ring.
	 * @return selected range ring
	 */
	RangeRingsGisModelObject getSelectedRangeRing();
}
