/*
 * Represents an arrow location as a separate arrowhead point plus an ArrayOfPointRest of points,
 * and Jackson maps it from the type name Arrow declared on LocationRest.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfPointRest;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrowRest extends LocationRest
{
	public ArrowRest()
	{
	}

	/**
	 * The arrowhead and the points are stored as separate references exactly as passed, so callers
	 * must supply both.
	 */
	public ArrowRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest arrowhead, final ArrayOfPointRest points)
	{
		super(extension, extraData);
		this.arrowhead = arrowhead;
		this.points = points;
	}

	public PointRest getArrowhead()
	{
		return arrowhead;
	}

	public void setArrowhead(PointRest value)
	{
		this.arrowhead = value;
	}

	public PointRest arrowhead;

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
