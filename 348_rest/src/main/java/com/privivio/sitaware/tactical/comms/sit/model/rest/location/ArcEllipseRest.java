/*
 * Describes an elliptic shape limited to the arc between a start and an end bearing, adding those
 * two values to the centre and axis points kept by EllipticShapeRest.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(parent = EllipticShapeRest.class)
public class ArcEllipseRest extends EllipticShapeRest
{
	public ArcEllipseRest()
	{
	}

	public ArcEllipseRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest center, final PointRest semiMajor, final PointRest semiMinor, final double startBearing, final double endBearing)
	{
		super(extension, extraData, center, semiMajor, semiMinor);
		this.startBearing = startBearing;
		this.endBearing = endBearing;
	}

	public double getStartBearing()
	{
		return startBearing;
	}

	public void setStartBearing(double value)
	{
		this.startBearing = value;
	}

	/**
	 * This is a primitive double, so a JSON body without this property leaves it at 0.0.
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
}
