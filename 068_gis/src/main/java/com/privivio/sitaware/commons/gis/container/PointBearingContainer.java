/*
 * Pairs a map point with a bearing and an empty-input flag; equality and hashing compare the point
 * and bearing only, ignoring the flag.
 */
package com.privivio.sitaware.commons.gis.container;

import com.privivio.sitaware.commons.gis.GisPoint;

public class PointBearingContainer {

	private GisPoint point;
	/**
	 * -1 marks an unset bearing, so a container built with the no-arg constructor fails
	 * hasValidValues until a bearing of zero or more is set.
	 */
	private double bearing = -1;
	private boolean inputEmpty;

	public PointBearingContainer() {
		super();
	}
	
	public PointBearingContainer(GisPoint point, double bearing) {
		this.point = point;
		this.bearing = bearing;
	}

	public void setPoint(GisPoint point) {
		this.point = point;
	}

	/**
	 * The Double is unboxed into the primitive field, so a null argument throws
	 * NullPointerException.
	 */
	public void setBearing(Double bearing) {
		this.bearing = bearing;
	}

	public void setInputEmpty(boolean inputEmpty) {
		this.inputEmpty = inputEmpty;
	}

	public GisPoint getPoint() {
		return point;
	}

	public double getBearing() {
		return bearing;
	}

	public boolean isInputEmpty() {
		return inputEmpty;
	}

	public boolean hasValidValues() {
		return (point != null && bearing >= 0);
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PointBearingContainer that = (PointBearingContainer) o;

		if (Double.compare(that.getBearing(), getBearing()) != 0) return false;
		return getPoint() != null ? getPoint().equals(that.getPoint()) : that.getPoint() == null;

	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		result = getPoint() != null ? getPoint().hashCode() : 0;
		temp = Double.doubleToLongBits(getBearing());
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
}
