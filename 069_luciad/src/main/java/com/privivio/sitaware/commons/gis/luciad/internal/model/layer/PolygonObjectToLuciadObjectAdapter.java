/*
 * Presents a SymbolModelObject to Luciad as an editable lon/lat polygon and keeps the two in step.
 * setUpdatedGisObject, which the constructor also calls, rebuilds the Luciad point list from the
 * object's points. objectModifiedByEditor copies edited vertices back through PainterUtil and
 * hands the object to the layer model. The isMoved flag is stored for callers and is not read
 * here.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolygon;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.PainterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An adapter object that maps between Gis and Luciad polygon objects.
 *
 */
public class PolygonObjectToLuciadObjectAdapter extends TLcdLonLatPolygon implements SymbolObjectToLuciadObjectAdapter {

	private SymbolModelObject gisObject;
	private final SymbolLayerModel layerModel;
	private boolean supported = true;
	private boolean isMoved = false;

	/**
	 * Constructor for the adapter. The object is given as parameter
	 *
	 * @param object  the Gis object (polygon) to be adapted.
	 * @param model   the Gis model for the layer where this object is to be displayed
	 */
	public PolygonObjectToLuciadObjectAdapter(ShapeModelObject object, SymbolLayerModel model) {
		this.layerModel = model;
		setUpdatedGisObject(object);
	}

	@Override
	public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
		// Drops values cached for the previous points before the point list is replaced.
		clearCache();
		// Throws ClassCastException if the object is not a SymbolModelObject, before any point is
		// changed.
		this.gisObject = (SymbolModelObject) gisObject;
		set2DEditablePointList(getPoints(gisObject));
		// Runs after the new point list is set, so the focus point it uses comes from the new
		// points.
		move2D(getFocusPoint());
	}

	@Override
	public ShapeModelObject getGisObject() {
		return gisObject;
	}
	@Override
	public List<GisPoint> getTranslationPoints() {
		List<GisPoint> points = gisObject.getPoints();
		// Uses the midpoint of the first two points only, so at least two are needed; for example
		// (lat 10, lon 20) and (lat 12, lon 24) give (lat 11, lon 22).
		GisPoint gisPoint = new GisPoint((points.get(0).latitude + points.get(1).latitude) / 2, (points.get(0).longitude + points.get(1).longitude) / 2);
		return Collections.singletonList(gisPoint);
	}

	private static ILcd2DEditablePointList getPoints(ShapeModelObject object) {
		List<GisPoint> gisPoints = ((SymbolModelObject) object).getPoints();
		ArrayList<TLcdLonLatPoint> lonlatPoints = new ArrayList<>();
		for (GisPoint gPoint : gisPoints) {
			// Luciad points take longitude first, and the order of the points is kept.
			lonlatPoints.add(new TLcdLonLatPoint(gPoint.longitude, gPoint.latitude));
		}
		TLcdLonLatPoint[] pointsArray = lonlatPoints.toArray(new TLcdLonLatPoint[lonlatPoints.size()]);
		return new TLcd2DEditablePointList(pointsArray, false);
	}

	@Override
	public void objectModifiedByEditor() {
		PainterUtil.updateGisPoints(get2DEditablePointList(), gisObject);
		// The layer model receives a one-element list holding the same wrapped object, which now
		// carries the edited points.
		layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{gisObject}));
	}

	@Override
	public boolean isSymbolSupported() {
		return supported;
	}

	@Override
	public void setSymbolSupported(boolean symbolSupported) {
		this.supported = symbolSupported;
	}

	/**
	 * @return True if moved
	 */
	public boolean isMoved() {
		return isMoved;
	}

	/**
	 * @param moved Set the moved value
	 */
	public void setMoved(boolean moved) {
		isMoved = moved;
	}

}
