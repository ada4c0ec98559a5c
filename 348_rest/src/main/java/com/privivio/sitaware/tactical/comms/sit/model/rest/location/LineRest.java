/*
 * Represents a line location as an ordered ArrayOfPointRest bound from the type name Line, and
 * because its fields match AreaRest and PolyPointRest, only the type name tells them apart.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfPointRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LineRest extends LocationRest
{
	public LineRest()
	{
	}

	public LineRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final ArrayOfPointRest points)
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
