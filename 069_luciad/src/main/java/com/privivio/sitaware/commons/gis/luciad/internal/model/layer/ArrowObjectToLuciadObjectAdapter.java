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
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>Adapts a {@link SymbolModelObject} that represents an arrow, i.e. a straight line between two points with an arrow head in one end.
 * The object is adapted to a polyline through its points.</p>
 */
public class ArrowObjectToLuciadObjectAdapter extends TLcdLonLatPolyline implements SymbolObjectToLuciadObjectAdapter {

	private SymbolModelObject gisObject;
	private final SymbolLayerModel layerModel;
	private boolean supported = true;

	/**
	 * Creates an {@code ArrowObjectToLuciadObjectAdapter} instance with an associated {@code SymbolLayerModel}.
	 *
	 * @param object The {@code ShapeModelObject} object to adapt.
	 * @param layerModel The model associated with the layer to which this adapter has been added.
	 */
	public ArrowObjectToLuciadObjectAdapter(ShapeModelObject object, SymbolLayerModel layerModel) {
		// The super constructor must run first, so the point list is built statically before
		// gisObject is assigned.
		super(getPoints(object));
		this.layerModel = layerModel;
		this.gisObject = (SymbolModelObject) object;
	}

	private static ILcd2DEditablePointList getPoints(ShapeModelObject object) {
		List<GisPoint> gisPoints = ((SymbolModelObject) object).getPoints();
		TLcdLonLatPoint[] points = AdapterUtil.convertPoints(object, gisPoints.size());
		return new TLcd2DEditablePointList(points, false);
	}

	@Override
	public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
		this.gisObject = (SymbolModelObject) gisObject;
		set2DEditablePointList(getPoints(gisObject));
		// The focus point is read after the new point list is set, so it reflects the new points.
		TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(getFocusPoint());
		move2D(lonLatPoint.getLon(), lonLatPoint.getLat());
	}

	@Override
	public ShapeModelObject getGisObject() {
		return gisObject;
	}

	@Override
	public List<GisPoint> getTranslationPoints() {
		// Only the first two points are used, and fewer than two throws IndexOutOfBoundsException.
		// Latitude and longitude are averaged separately, so (10, 20) and (12, 24) give (11, 22).
		List<GisPoint> points = gisObject.getPoints();
		GisPoint gisPoint = new GisPoint((points.get(0).latitude + points.get(1).latitude) / 2,
				(points.get(0).longitude + points.get(1).longitude) / 2);
		return Collections.singletonList(gisPoint);
	}

	@Override
	public void objectModifiedByEditor() {
		// The gis points are updated from the edited shape before the layer model is notified.
		// updateObjects therefore receives the object after that update.
		PainterUtil.updateGisPoints(get2DEditablePointList(), gisObject);
		layerModel.updateObjects(Arrays.asList((ShapeModelObject) gisObject));
	}

	@Override
	public boolean isSymbolSupported() {
		return supported;
	}

	@Override
	public void setSymbolSupported(boolean symbolSupported) {
		supported = symbolSupported;
	}
}
