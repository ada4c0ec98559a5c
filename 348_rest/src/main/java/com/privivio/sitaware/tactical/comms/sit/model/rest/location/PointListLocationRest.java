/*
 * Represents a concrete location made of an ArrayOfPointRest that also serves as the Jackson type
 * root for CorridorRest. A body tagged PointListLocation binds to this class, while one tagged
 * Corridor binds to the subclass, which adds a width.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfPointRest;

import io.swagger.annotations.ApiModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes(
		{
				// Corridor is the only subtype registered under this class.
				@JsonSubTypes.Type(value = CorridorRest.class, name = "Corridor")
		})
@ApiModel(subTypes =
		{
				CorridorRest.class
		})
public class PointListLocationRest extends LocationRest
{
	public PointListLocationRest()
	{
	}

	public PointListLocationRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final ArrayOfPointRest points)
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
