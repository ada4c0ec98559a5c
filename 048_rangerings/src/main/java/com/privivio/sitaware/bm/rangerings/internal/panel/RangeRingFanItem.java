package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

import java.awt.Color;

/**
 * A {@link RangeRingFanItem} is a type of {@link RangeRingItem}.
 * Objects of this type can be used for storing data related to the range ring fan configuration.
 *
 */
public class RangeRingFanItem extends RangeRingItem {
	/**
	 * Angle and bearing are stored as given, with no range check or wrapping.
	 */
	private double angle;
	private double bearing;

	/**
	 * Create a new or empty {@link RangeRingFanItem}.
	 */
	public RangeRingFanItem() {
	}

	/**
	 * Constructs an instance of the {@link RangeRingFanItem}.
	 *
	 * @param name      - the name of the range ring
	 * @param radius    - the radius of this range ring
	 * @param color     - color of the ring
	 * @param lineWidth - line width for the range ring
	 * @param lineStyle - line style for the range ring
	 * @param angle     - the angle of the range ring fan
	 * @param bearing   - the bearing of the range ring fan
	 */
	public RangeRingFanItem(String name, double radius, Color color, RangeRingsGisModelObject.LineWidth lineWidth,
							RangeRingsGisModelObject.LineStyle lineStyle, double angle, double bearing) {
		super(name, radius, color, lineWidth, lineStyle);
		this.angle = angle;
		this.bearing = bearing;
	}

	/**
	 * Create an instance of {@link RangeRingFanItem}, with the name, radius, color,
	 * line width and line style copied from the provided {@link RangeRingsGisModelObject}.
	 * 
	 * @param rrfGisModelObject
	 *            gis model object to copy the data from
	 * @param angle
	 *            the angle of the range ring fan
	 * @param bearing
	 *            the bearing of the range ring fan
	 */
	public RangeRingFanItem(RangeRingsGisModelObject rrfGisModelObject, double angle, double bearing) {
		// Only name, radius, color, line width and line style come from the model object; angle
		// and bearing come from the arguments.
		this(rrfGisModelObject.getName(), rrfGisModelObject.getRadius(), rrfGisModelObject.getColor(),
				rrfGisModelObject.getLineWidth(), rrfGisModelObject.getLineStyle(), angle, bearing);
	}

	/**
	 * Getter method returning the angle for this range ring fan
	 *
	 * @return the angle which is a double
	 */
	public double getAngle() {
		return angle;
	}

	/**
	 * Setter method to set the angle for this range ring fan
	 *
	 * @param angle the angle to be set
	 */
	public void setAngle(double angle) {
		this.angle = angle;
	}

	/**
	 * Getter method returning the bearing of this range ring fan
	 *
	 * @return the bearing, which is a double
	 */
	public double getBearing() {
		return bearing;
	}

	/**
	 * Setter method setting the bearing of this range ring fan
	 *
	 * @param bearing the bearing to be set
	 */
	public void setBearing(double bearing) {
		this.bearing = bearing;
	}

	public RangeRingsFanGisModelObject createRangeRingFanGisModelObject() {
		// The model object's constructor takes bearing before angle, the reverse of this class's
		// constructor, so swapping these arguments would exchange the two values.
		return new RangeRingsFanGisModelObject(getName(),  getRadius(), getBearing(), getAngle(), getColor(), getLineWidth(), getLineStyle());
	}
}
