/*
 * Mouse listener for multi-point creation: each click adds the clicked location as a ghost point,
 * redraws the ghost and enables map panning, while other mouse events are ignored.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;

public class MultiPointInteractionHandler extends InteractionAdapter {

	private final GisGhostHandler ghostHandler;

	/**
	 * Instantiates a new multi point interaction handler.
	 *
	 * @param ghostHandler the ghost handler
	 */
	public MultiPointInteractionHandler(GisGhostHandler ghostHandler) {
		super();
		this.ghostHandler = ghostHandler;
	}

	@Override
	public void mouseClicked(GisMouseEvent e) {
		ghostHandler.addGhostPoint(new GisPoint(e.getLat(), e.getLon()));
		// The same click is the perimeter, so from the second point on the circle passes through
		// it.
		ghostHandler.drawGhost(e);
		ghostHandler.getGisComponent().getViewControl().setPanEnabled(true);
	}
}
