package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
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
 * A luciad object that wraps a gis polyline object.
 *
 */
public class PolylineObjectToLuciadObjectAdapter extends TLcdLonLatPolyline implements SymbolObjectToLuciadObjectAdapter {

	private SymbolModelObject gisObject;
	private final SymbolLayerModel layerModel;
	private boolean supported = true;
	private boolean isMoved = false;

	/**
	 * Static so the constructor can pass its result to super before any field is set.
	 */
	public static ILcd2DEditablePointList getPoints(ShapeModelObject object) {
		List<GisPoint> gisPoints = ((SymbolModelObject) object).getPoints();
		ArrayList<TLcdLonLatPoint> lonlatPoints = new ArrayList<>();
		for (GisPoint gPoint : gisPoints) {
			lonlatPoints.add(new TLcdLonLatPoint(gPoint.longitude, gPoint.latitude));
		}
		TLcdLonLatPoint[] pointsArray = lonlatPoints.toArray(new TLcdLonLatPoint[lonlatPoints.size()]);
		return new TLcd2DEditablePointList(pointsArray, false);
	}

	/**
	 * Constructor for the adapter object. The object to be wrapped is given as a parameter, and the translated points are then extracted from this object.
	 *
	 * @param object The object to be wrapped
	 * @param layerModel The layer model for the layer where the object is displayed.
	 */
	public PolylineObjectToLuciadObjectAdapter(ShapeModelObject object, SymbolLayerModel layerModel) {
		// Points come from the object. The fields are assigned only after super returns.
		super(getPoints(object));
		this.layerModel = layerModel;
		this.gisObject = (SymbolModelObject) object;
	}

	@Override
	public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
		// Throws ClassCastException unless the object is a SymbolModelObject.
		this.gisObject = (SymbolModelObject) gisObject;
		set2DEditablePointList(getPoints(gisObject));
		// Copies the focus point into a lon/lat point and moves by its coordinates.
		TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(getFocusPoint());
		move2D(lonLatPoint.getLon(), lonLatPoint.getLat());
	}

	@Override
	public SymbolModelObject getGisObject() {
		return gisObject;
	}
	@Override
	public List<GisPoint> getTranslationPoints() {
		List<GisPoint> points = gisObject.getPoints();
		// The midpoint of the first two points, averaged per coordinate: (10, 20) and (12, 24)
		// give (11, 22). Needs at least two points, or get(1) throws.
		GisPoint gisPoint = new GisPoint((points.get(0).latitude + points.get(1).latitude) / 2, (points.get(0).longitude + points.get(1).longitude) / 2);
		return Collections.singletonList(gisPoint);
	}

	@Override
	public void objectModifiedByEditor() {
		// Edited points are written back before the layer model is told to update.
		PainterUtil.updateGisPoints(get2DEditablePointList(), gisObject);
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
