package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatArc;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapts a {@link SymbolModelObject} that represents an 'Arc by centre point'. The object is drawn as an elliptical arc using the
 * ellipse points and the start/end bearing properties. The point with index 0 is the center, the point with index 1 defines the major axis
 * and the point with index 2 defines the minor axis.
 */
public class ArcEllipseObjectToLuciadObjectAdapter extends TLcdLonLatArc implements SymbolObjectToLuciadObjectAdapter {

	public static final int CENTER_POINT_INDEX = 0;
	public static final int MAJOR_POINT_INDEX = 1;
	public static final int MINOR_POINT_INDEX = 2;

	private SymbolModelObject gisObject;
	private final SymbolLayerModel layerModel;
	private boolean supported = true;

	/**
	 * Creates an instance with the specified {@code ShapeModelObject} to adapt.
	 *
	 * @param object the {@code ShapeModelObject} to adapt.
	 * @param layerModel the layer model
	 */
	public ArcEllipseObjectToLuciadObjectAdapter(ShapeModelObject object, SymbolLayerModel layerModel) {
		// The super constructor must run first, so the center is computed statically and the axes
		// and angles start at zero until init sets them.
		super(getLuciadPoint((SymbolModelObject) object, CENTER_POINT_INDEX), 0, 0, 0, 0, 0, new TLcdEllipsoid());
		this.layerModel = layerModel;
		init((SymbolModelObject) object);
	}

	/**
	 * Converts a Gis bearing as stored in the start and end bearing properties
	 * to a Luciad angle as expected by setStartAngle and setArcAngle
	 * @param angle the angle to convert
	 * @return the converted angle in degrees
	 */
	private double toLcdAngle(double angle) {
		return 90.0 - angle;
	}

	/**
	 * Initiates this object from the specified gis object.
	 * @param object the gis object to initialize from
	 */
	private void init(SymbolModelObject object) {
		gisObject = object;
		ILcdPoint centerPoint = getLuciadPoint(object, CENTER_POINT_INDEX);
		ILcdPoint majorPoint = getLuciadPoint(object, MAJOR_POINT_INDEX);
		ILcdPoint minorPoint = getLuciadPoint(object, MINOR_POINT_INDEX);

		// Both semi-axes are geodesic distances from the center. forwardAzimuth2D returns radians,
		// hence toDegrees.
		setA(getEllipsoid().geodesicDistance(centerPoint, majorPoint));
		setB(getEllipsoid().geodesicDistance(centerPoint, minorPoint));
		setRotAngle(toLcdAngle(Math.toDegrees(getEllipsoid().forwardAzimuth2D(centerPoint, majorPoint))));

		// Converting to Luciad angles reverses the direction, so the end bearing becomes the start angle
		double lcdStartAngle = toLcdAngle(AdapterUtil.getDoubleValue(object, SymbolProperty.END_BEARING));
		double lcdEndAngle = toLcdAngle(AdapterUtil.getDoubleValue(object, SymbolProperty.START_BEARING));
		// Negative differences wrap into 0 to 360. A start bearing of 300 and an end bearing of 30
		// give Luciad angles -210 and 60. The difference of -270 becomes 90, which covers the
		// sweep through north. Equal bearings give 0, not a full circle.
		double arcAngle = lcdEndAngle - lcdStartAngle;
		if (arcAngle < 0) {
			arcAngle = 360 + arcAngle;
		}
		setStartAngle(lcdStartAngle);
		setArcAngle(arcAngle);
	}

	private static ILcd2DEditablePoint getLuciadPoint(SymbolModelObject object, int index) {

		// This shape needs exactly three points, one fewer than the aiming area. Any other count
		// throws IllegalArgumentException.
		if (object.getPoints().size() != 3) {
			throw new IllegalArgumentException("Point list must contains three points");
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
	public void setUpdatedGisObject(ShapeModelObject gisObject) {
		// init reads its points from the object, not from this shape, so calling it before move2D
		// does not change the computed axes or angles.
		init((SymbolModelObject) gisObject);
		move2D(getLuciadPoint((SymbolModelObject) gisObject, 0));
	}
}
