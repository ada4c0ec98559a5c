/*
 * Collects clicked points for a circle and previews the circle on a ghost layer: the first point
 * is the centre and a later position sets the radius. Each change to the ghost, and each end or
 * cancel, notifies every registered DistanceChangedListener after the work is done. Ending or
 * cancelling passes this handler to the GhostInteractionCompleted callback. The point list is
 * never cleared here.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class GisGeodataContext implements GisGhostHandler {
	private final GisComponent gisComponent;
	private final TLcdGXYLayer ghostLayer;
	/**
	 * Returned live by getGisPoints, so callers share this list and can change it.
	 */
	private List<GisPoint> gisPoints = new ArrayList<GisPoint>();
	private final GhostInteractionCompleted interactionCompleted;
	private List<DistanceChangedListener> listeners = new ArrayList<DistanceChangedListener>();

	public GisGeodataContext(GisComponent gisComponent, TLcdGXYLayer ghostLayer,
			GhostInteractionCompleted interactionCompleted) {
		this.gisComponent = gisComponent;
		this.ghostLayer = ghostLayer;
		this.interactionCompleted = interactionCompleted;
	}

	public TLcdGXYLayer getGhostLayer() {
		return ghostLayer;
	}

	public void addGhostPoint(GisPoint point) {
		this.gisPoints.add(point);
	}

	public List<GisPoint> getGisPoints() {
		return gisPoints;
	}

	public GisComponent getGisComponent() {
		return gisComponent;
	}

	public void endCreation() {
		interactionCompleted.endCreation(this);
		notifyListeners();
	}

	public void cancelCreation() {
		interactionCompleted.cancelCreation(this);
		notifyListeners();
	}

	public int getGhostPointCount() {
		return gisPoints.size();
	}

	public void clearGhostLayer() {
		ghostLayer.getModel().removeAllElements(0);
		notifyListeners();
	}
	
	@Override
	public void addChangedListener(DistanceChangedListener listener) {
		this.listeners.add(listener);
		// A new listener is told at once, and so is every earlier one.
		notifyListeners();
	}

	@Override
	public void drawGhost(GisMouseEvent e) {
		drawGhostFromPoint(new GisPoint(e.getLat(), e.getLon()));
	}
	
	/**
	 * Requires at least one collected point, since the centre is always taken from index 0. With
	 * exactly one point, only the centre is added, without clearing, and perimeterPoint is
	 * ignored. With more points, the ghost is rebuilt as the centre plus a circle through the
	 * perimeter point.
	 */
	public void drawGhostFromPoint(GisPoint perimeterPoint) {
		GisPoint centerPoint = getGisPoints().get(0);
		TLcdLonLatPoint centerLonLatPoint = new TLcdLonLatPoint(centerPoint.longitude, centerPoint.latitude);

		if (getGhostPointCount() == 1) {
			getGhostLayer().getModel().addElement(centerLonLatPoint, 0);
			
		} else if (getGhostPointCount() > 1) {
			TLcdLonLatPoint perimeterLonLatPoint = new TLcdLonLatPoint(perimeterPoint.longitude,
					perimeterPoint.latitude);

			getGhostLayer().getModel().removeAllElements(0);
			getGhostLayer().getModel().addElement(centerLonLatPoint, 0);

			double radius = MathUtil.getGeodesicDistance(centerLonLatPoint, perimeterLonLatPoint);
			// Clamps the radius; for example, a distance of 12000 against a maximum of 10000 gives
			// 10000.
			if (radius > GisConfiguration.getMaxCalcuationRadius()) {
				radius = GisConfiguration.getMaxCalcuationRadius();
			}

			// Equal axes and zero rotation make the ellipse a circle on a default ellipsoid.
			TLcdLonLatEllipse ellipse = new TLcdLonLatEllipse(centerLonLatPoint, radius, radius, 0,
					new TLcdEllipsoid());
			getGhostLayer().getModel().addElement(ellipse, 0);
		}
		notifyListeners();
	}

	/**
	 * Requires at least one collected point, since index count minus one is read.
	 */
	public void undoLastPoint() {
		GisPoint gisPoint = getGisPoints().get(getGhostPointCount() - 1);
		getGisPoints().remove(gisPoint);
		// Find the ghost layer point matching the removed point.
		TLcdLonLatPoint elementToRemove = null;
		Enumeration<?> elements = getGhostLayer().getModel().elements();
		while (elements.hasMoreElements()) {
			Object element = elements.nextElement();
			if (!(element instanceof TLcdLonLatPoint)) {
				continue;
			}
			TLcdLonLatPoint tLcdLonLatPoint = (TLcdLonLatPoint) element;
			// Exact double comparison matches only a ghost point built from the same coordinates,
			// such as the centre from the first point; with no match, the ghost layer is left as
			// it is.
			if (tLcdLonLatPoint.getLat() == gisPoint.latitude && tLcdLonLatPoint.getLon() == gisPoint.longitude) {
				elementToRemove = tLcdLonLatPoint;
				break;
			}
		}
		if (elementToRemove != null) {
			getGhostLayer().getModel().removeElement(elementToRemove, 0);
		}
		
		notifyListeners();
	}
	
	/**
	 * Listeners are called synchronously in registration order.
	 */
	protected void notifyListeners() {
		for (DistanceChangedListener listener : listeners) {
			listener.distanceObjectChanged();
		}
	}
}
