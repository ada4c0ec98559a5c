/*
 * Base GisMouseListener whose callbacks all do nothing, so a subclass overrides only the events it
 * handles; being abstract, it is used only through such subclasses.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisMouseListener;

public abstract class InteractionAdapter implements GisMouseListener {

	@Override
	public void mouseMoved(GisMouseEvent e) {
	}

	@Override
	public void mouseClicked(GisMouseEvent e) {
	}

	@Override
	public void mousePressed(GisMouseEvent e) {
	}

	@Override
	public void mouseReleased(GisMouseEvent e) {
	}

	@Override
	public void mouseDragged(GisMouseEvent e) {
	}

	@Override
	public void mouseLongPressed(GisLongPressEvent e) {
	}

}
