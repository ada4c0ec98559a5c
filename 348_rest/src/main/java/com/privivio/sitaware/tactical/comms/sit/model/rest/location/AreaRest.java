/*
 * Represents an area location as a list of points held in an ArrayOfPointRest, on top of the
 * extension and extra data kept by LocationRest, and Jackson picks this class for the type name
 * Area.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfPointRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaRest extends LocationRest
{
	public AreaRest()
	{
	}

	public AreaRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final ArrayOfPointRest points)
	{
		super(extension, extraData);
		this.points = points;
	}

	public ArrayOfPointRest getPoints()
	{
		return points;
	}

	public void setPoints(ArrayOfPointRest value)
	{
		this.points = value;
	}

	public ArrayOfPointRest points;
}
