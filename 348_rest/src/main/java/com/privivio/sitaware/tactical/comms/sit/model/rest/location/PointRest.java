/*
 * Represents a single geographic position with latitude, longitude and an AltitudeRest that may be
 * null. It is a location in its own right under the type name Point and also the building block
 * that other shapes use for centres, endpoints and arrowheads.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.AltitudeRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointRest extends LocationRest
{
	public PointRest()
	{
	}

	/**
	 * Altitude comes before latitude and longitude in this parameter list.
	 */
	public PointRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final AltitudeRest altitude, final double latitude, final double longitude)
	{
		super(extension, extraData);
		this.altitude = altitude;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public AltitudeRest getAltitude()
	{
		return altitude;
	}

	public void setAltitude(AltitudeRest value)
	{
		this.altitude = value;
	}

	public AltitudeRest altitude;

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double value)
	{
		this.latitude = value;
	}

	/**
	 * Primitive doubles default to 0.0 when absent from JSON, so a missing coordinate cannot be
	 * told apart from zero.
	 */
	public double latitude;

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double value)
	{
		this.longitude = value;
	}

	public double longitude;
}
