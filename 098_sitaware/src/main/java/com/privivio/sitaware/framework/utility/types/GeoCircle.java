package com.privivio.sitaware.framework.utility.types;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * A circle centered at a geographical position. The radius of the circle is 
 * given in meters.
 * 
 */
@JapiAnnotations.SDKUsersImplement
public class GeoCircle {

	/**
	 * The center of the circle.
	 */
	public final GeoPosition center;
	
	/**
	 * The radius of the circle in meters.
	 */
	public final int radius;
	
	/**
	 * Creates a GeoCircle.
	 * 
	 * @param center the position at the center of the circle
	 * @param radiusInMeter the radius of the circle in meters
	 */
	public GeoCircle(GeoPosition center, int radiusInMeter) {
		// The center and radius are stored as given, so a null center or a negative radius is kept
		// as is.
		this.center = center;
		this.radius = radiusInMeter;
	}

	/**
	 * Creates a GeoCircle.
	 * 
	 * @param latitude the latitude of the center position
	 * @param longitude the longitude of the center position
	 * @param radiusInMeter the radius of the circle in meters
	 */
	public GeoCircle(double latitude, double longitude, int radiusInMeter) {
		// The same as the other constructor, but the center is built from raw coordinates.
		this.center = new GeoPosition(latitude, longitude);
		this.radius = radiusInMeter;
	}
	
	@Override
	public String toString() {
		return "GeoCircle{" + "center=" + center + ", radius=" + radius + '}';
	}
}
