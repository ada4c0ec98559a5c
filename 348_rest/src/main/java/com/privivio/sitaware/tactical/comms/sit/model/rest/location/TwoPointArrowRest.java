/*
 * Represents an arrow by three points, a start point, an end point and a separate arrowhead point,
 * under the type name TwoPointArrow.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TwoPointArrowRest extends LocationRest
{
	public TwoPointArrowRest()
	{
	}

	/**
	 * The parameters run arrowhead, endpoint, startPoint, so the end point is passed before the
	 * start point. Because all three are PointRest, a mix-up compiles silently, and each argument
	 * is stored exactly as given.
	 */
	public TwoPointArrowRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest arrowhead, final PointRest endpoint, final PointRest startPoint)
	{
		super(extension, extraData);
		this.arrowhead = arrowhead;
		this.endpoint = endpoint;
		this.startPoint = startPoint;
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

	public PointRest getEndpoint()
	{
		return endpoint;
	}

	public void setEndpoint(PointRest value)
	{
		this.endpoint = value;
	}

	public PointRest endpoint;

	public PointRest getStartPoint()
	{
		return startPoint;
	}

	public void setStartPoint(PointRest value)
	{
		this.startPoint = value;
	}

	public PointRest startPoint;
}
