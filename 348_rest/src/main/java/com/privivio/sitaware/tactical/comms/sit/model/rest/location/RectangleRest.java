/*
 * Models a rectangle as a two-point corridor made of start and end points plus a width, adds no
 * fields of its own, and gets the type name Rectangle from TwoPointCorridorRest.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RectangleRest extends TwoPointCorridorRest
{
	public RectangleRest()
	{
	}

	/**
	 * Forwards the arguments in the parent's endpoint-then-startPoint order.
	 */
	public RectangleRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest endpoint, final PointRest startPoint, final double width)
	{
		super(extension, extraData, endpoint, startPoint, width);
	}
}
