package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.geodesy.TLcdEllipsoid;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatCircularArcByCenterPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;

/**
 * Adapts a {@link RangeRingsFanGisModelObject} object to a {@link TLcdLonLatCircularArcByCenterPoint}
 */
public class ArcObjectToLuciadObjectAdapter extends TLcdLonLatCircularArcByCenterPoint implements ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject> {

	private RangeRingsFanGisModelObject gisObject;

	/**
	 * Creates an instance with the specified {@code RangeRingsFanGisModelObject} to adapt.
	 *
	 * @param object the {@code RangeRingsFanGisModelObject} to adapt.
	 */
	public ArcObjectToLuciadObjectAdapter(RangeRingsFanGisModelObject object) {
		// The start is the bearing minus half the opening angle, so the fan is centered on the
		// bearing. A bearing of 90 with an angle of 60 gives a start of 60 and an arc of 60.
		super(getLuciadPoint(object), object.getRadius(), object.getBearing() - (object.getAngle() / 2.0), object.getAngle(), new TLcdEllipsoid());
		this.gisObject = object;
		init(gisObject);
	}

	/**
	 * Initiates this object from the specified gis object.
	 * @param gisObject the gis object to initialize from
	 */
	private void init(RangeRingsFanGisModelObject gisObject) {

		// init reads the raw bearing-based angles already set on this shape. Callers must
		// therefore set them before calling init.
		double startAngle = this.getStartAngle();
		double endAngle = startAngle + this.getArcAngle();
		// diffAngle is the arc angle negated, for example 60 becomes -60. This matches the
		// direction reversal of 90 - bearing.
		double diffAngle = startAngle - endAngle;

		// This branch is reached only when the arc angle is negative.
		if (startAngle > endAngle) {
			startAngle = 360.0 + endAngle;
		}

        this.setStartAngle(90.0 - startAngle);
		this.setArcAngle(diffAngle);

	}

	private static ILcd2DEditablePoint getLuciadPoint(RangeRingsFanGisModelObject object) {
		// TLcdLonLatPoint takes longitude first.
		return new TLcdLonLatPoint(object.getGisPoint().longitude, object.getGisPoint().latitude);
	}

	@Override
	public RangeRingsFanGisModelObject getGisObject() {
		return gisObject;
	}

	public void updateGisObject(RangeRingsFanGisModelObject object) {
		setStartAngle(object.getBearing() - (object.getAngle() / 2.0));
		setArcAngle(object.getAngle());
		gisObject = object;
		init(gisObject);
	}
}
