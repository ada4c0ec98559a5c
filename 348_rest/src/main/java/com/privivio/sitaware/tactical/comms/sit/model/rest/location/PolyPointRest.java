/*
 * Represents a set of points in one ArrayOfPointRest under the type name PolyPoint, and because
 * its shape matches LineRest and AreaRest, the JSON type name is what separates it from them.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfPointRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PolyPointRest extends LocationRest
{
	public PolyPointRest()
	{
	}

	public PolyPointRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final ArrayOfPointRest points)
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
