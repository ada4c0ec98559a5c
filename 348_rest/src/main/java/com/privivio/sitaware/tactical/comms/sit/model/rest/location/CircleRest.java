/*
 * Represents a circle by two points, a centre and a point on its perimeter, so the radius follows
 * from their separation rather than being stored, and Jackson maps the type name Circle to it.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CircleRest extends LocationRest
{
	public CircleRest()
	{
	}

	/**
	 * The centre comes first and the perimeter point second, and since both are PointRest,
	 * swapping them still compiles.
	 */
	public CircleRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest centerPoint, final PointRest perimeterPoint)
	{
		super(extension, extraData);
		this.centerPoint = centerPoint;
		this.perimeterPoint = perimeterPoint;
	}

	public PointRest getCenterPoint()
	{
		return centerPoint;
	}

	public void setCenterPoint(PointRest value)
	{
		this.centerPoint = value;
	}

	public PointRest centerPoint;

	public PointRest getPerimeterPoint()
	{
		return perimeterPoint;
	}

	public void setPerimeterPoint(PointRest value)
	{
		this.perimeterPoint = value;
	}

	public PointRest perimeterPoint;
}
