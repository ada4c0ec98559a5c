/*
 * Describes a sector around a centre point, bounded by a start and an end bearing and by an inner
 * and an outer radius, under the type name Sector.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SectorRest extends LocationRest
{
	public SectorRest()
	{
	}

	/**
	 * The four doubles follow the order start bearing, end bearing, inner radius, outer radius,
	 * and since all four are double, swapping any two still compiles.
	 */
	public SectorRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest center, final double startBearing, final double endBearing, final double innerRadius,
			final double outerRadius)
	{
		super(extension, extraData);
		this.center = center;
		this.startBearing = startBearing;
		this.endBearing = endBearing;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
	}

	public PointRest getCenter()
	{
		return center;
	}

	public void setCenter(PointRest value)
	{
		this.center = value;
	}

	public PointRest center;

	public double getStartBearing()
	{
		return startBearing;
	}

	public void setStartBearing(double value)
	{
		this.startBearing = value;
	}

	/**
	 * The bearings and radii are primitives, so any of them missing from the JSON reads as 0.0
	 * rather than null.
	 */
	public double startBearing;

	public double getEndBearing()
	{
		return endBearing;
	}

	public void setEndBearing(double value)
	{
		this.endBearing = value;
	}

	public double endBearing;

	public double getInnerRadius()
	{
		return innerRadius;
	}

	public void setInnerRadius(double value)
	{
		this.innerRadius = value;
	}

	public double innerRadius;

	public double getOuterRadius()
	{
		return outerRadius;
	}

	public void setOuterRadius(double value)
	{
		this.outerRadius = value;
	}

	public double outerRadius;
}
