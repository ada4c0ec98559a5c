/*
 * Contract for building an object from ghost points gathered by mouse input: points are added and
 * counted, the ghost is redrawn from a mouse event, and creation ends or is cancelled.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.List;

public interface GisContext {

	void addGhostPoint(GisPoint gisPoint);
	List<GisPoint> getGhostPointsAsGisPoints();
	GisComponent getGisComponent();
	void endCreation();
	void cancelCreation();
	int getGhostPointCount();
	void drawGhost(GisMouseEvent gisMouseEvent);
	
}
