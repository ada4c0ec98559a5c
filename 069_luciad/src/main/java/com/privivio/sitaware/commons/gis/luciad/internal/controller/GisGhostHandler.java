/*
 * Contract for a ghost handler that collects GisPoints, previews them on a ghost layer from a
 * mouse event or a given perimeter point, clears that preview, ends or cancels creation, and
 * reports changes to DistanceChangedListeners.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;

import java.util.List;

public interface GisGhostHandler {

	void addGhostPoint(GisPoint gisPoint);
	List<GisPoint> getGisPoints();
	GisComponent getGisComponent();
	void endCreation();
	void cancelCreation();
	int getGhostPointCount();
	void drawGhost(GisMouseEvent e);
	void drawGhostFromPoint(GisPoint perimeterPoint);
	void clearGhostLayer();
	void addChangedListener(DistanceChangedListener distanceChangedListener);
	
}
