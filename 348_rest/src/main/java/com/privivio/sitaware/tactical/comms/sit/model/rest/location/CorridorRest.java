/*
 * Extends the point list of PointListLocationRest with a width to give a corridor along those
 * points, and its type name Corridor is registered on PointListLocationRest.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfPointRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CorridorRest extends PointListLocationRest
{
	public CorridorRest()
	{
	}

	public CorridorRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final ArrayOfPointRest points, final double width)
	{
		super(extension, extraData, points);
		this.width = width;
	}

	public double getWidth()
	{
		return width;
	}

	public void setWidth(double value)
	{
		this.width = value;
	}

	/**
	 * This is a primitive field, so a missing JSON width reads as 0.0.
	 */
	public double width;
}
