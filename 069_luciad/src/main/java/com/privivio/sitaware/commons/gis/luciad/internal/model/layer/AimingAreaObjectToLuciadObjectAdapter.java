package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapts a {@link SymbolModelObject} that represents an aiming area. The object is drawn as an ellipse using the ellipse points.
 * The point with index 0 is the center, the point with index 1 defines the major axis and the point with index 2 defines the minor axis.
 * The object must contain four points.
 */
public class AimingAreaObjectToLuciadObjectAdapter extends TLcdLonLatEllipse implements SymbolObjectToLuciadObjectAdapter {

	private SymbolModelObject gisObject;
	private final SymbolLayerModel layerModel;
	private boolean supported = true;
	public static final int CENTER_POINT_INDEX = 0;
	public static final int MAJOR_POINT_INDEX = 1;
	public static final int MINOR_POINT_INDEX = 2;
	public static final int TRACK_POINT_INDEX = 3;

	/**
	 * Creates an instance with the specified {@code AimingArea} to adapt.
	 *
	 * @param object the {@code AimingArea} to adapt.
	 * @param layerModel the layer model
	 */
	public AimingAreaObjectToLuciadObjectAdapter(ShapeModelObject object, SymbolLayerModel layerModel) {
		// The super constructor must run first, so the center is computed statically and the axes
		// and rotation start at zero until init sets them.
		super(getLuciadPoint((SymbolModelObject) object, CENTER_POINT_INDEX), 0, 0, 0, new TLcdEllipsoid());
		this.layerModel = layerModel;
		init((SymbolModelObject) object);
	}

	/**
	 * A bearing of 30 degrees becomes 60 and 120 becomes -30, so the direction reverses.
	 */
	private double toLcdAngle(double angle) {
		return 90.0 - angle;
	}

	/**
	 * Initiates this object from the specified gis object.
	 * @param object the gis object
	 */
	private void init(SymbolModelObject object) {
		gisObject = object;
		ILcdPoint centerPoint = getLuciadPoint(gisObject, CENTER_POINT_INDEX);
		ILcdPoint majorPoint = getLuciadPoint(gisObject, MAJOR_POINT_INDEX);
		ILcdPoint minorPoint = getLuciadPoint(gisObject, MINOR_POINT_INDEX);

		// Both semi-axes are geodesic distances from the center on the ellipsoid. The major point
		// sets A and the minor point sets B.
		setA(getEllipsoid().geodesicDistance(centerPoint, majorPoint));
		setB(getEllipsoid().geodesicDistance(centerPoint, minorPoint));
		// forwardAzimuth2D returns radians, so it is converted to degrees before becoming a Luciad
		// angle.
		setRotAngle(toLcdAngle(Math.toDegrees(getEllipsoid().forwardAzimuth2D(centerPoint, majorPoint))));
	}

	protected static ILcd2DEditablePoint getLuciadPoint(SymbolModelObject object, int index) {

		// Every lookup checks the count, so any list that does not have exactly four points fails
		// with IllegalArgumentException. The track point at index 3 must be present even though
		// the ellipse does not use it.
		if (object.getPoints().size() != 4) {
			throw new IllegalArgumentException("Point list must contains four points");
		}
		return AdapterUtil.getLuciadPoint(object, index);
	}

	@Override
	public SymbolModelObject getGisObject() {
		return gisObject;
	}

	@Override
	public List<GisPoint> getTranslationPoints() {
		return gisObject.getPoints();
	}

	@Override
	public void objectModifiedByEditor() {

		ILcdPoint center = this.getCenter();
		TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(center);

		// GisPoint takes latitude first, while TLcdLonLatPoint stores longitude first.
		GisPoint newCenter = new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());
		GisPoint oldCenter = gisObject.getPoints().get(0);

		double diffLat = newCenter.latitude - oldCenter.latitude;
		double diffLon = newCenter.longitude - oldCenter.longitude;

		List<GisPoint> newPoints = new ArrayList<GisPoint>(gisObject.getPoints().size());
		for (GisPoint point : gisObject.getPoints()) {
			newPoints.add(new GisPoint(point.latitude + diffLat, point.longitude + diffLon));
		}
		gisObject.setPoints(newPoints);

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

	@Override
	public void setUpdatedGisObject(ShapeModelObject object) {
		// init reads all points from the object, not from this shape, so running it after move2D
		// still yields A, B and the rotation of the new object.
		move2D(getLuciadPoint((SymbolModelObject) object, 0));
		init((SymbolModelObject) object);
	}
}
