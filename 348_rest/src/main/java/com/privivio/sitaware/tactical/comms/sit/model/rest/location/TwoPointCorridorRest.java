/*
 * Represents a corridor between a start and an end point with a width, and acts as the Jackson
 * type root for RectangleRest. A body tagged TwoPointCorridor binds here, while one tagged
 * Rectangle binds to the subclass, which keeps the same three fields.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes(
		{
				@JsonSubTypes.Type(value = RectangleRest.class, name = "Rectangle")
		})
@ApiModel(subTypes =
		{
				RectangleRest.class
		})
public class TwoPointCorridorRest extends LocationRest
{
	public TwoPointCorridorRest()
	{
	}

	// The end point is taken before the start point, and RectangleRest forwards its arguments in
	// this same order.
	public TwoPointCorridorRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest endpoint, final PointRest startPoint, final double width)
	{
		super(extension, extraData);
		this.endpoint = endpoint;
		this.startPoint = startPoint;
		this.width = width;
	}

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

	public double getWidth()
	{
		return width;
	}

	public void setWidth(double value)
	{
		this.width = value;
	}

	// This is a primitive field, so an absent JSON width reads as 0.0.
	public double width;
}
