/*
 * Represents a route as an ArrayOfRoutePointRest rather than plain points and is bound from the
 * type name RouteLine.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfRoutePointRest;

import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteLineRest extends LocationRest
{
	public RouteLineRest()
	{
	}

	public RouteLineRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final ArrayOfRoutePointRest points)
	{
		super(extension, extraData);
		this.points = points;
	}

	@ApiModelProperty("The value of the points property.")
	public ArrayOfRoutePointRest getPoints()
	{
		return points;
	}

	public void setPoints(ArrayOfRoutePointRest value)
	{
		this.points = value;
	}

	public ArrayOfRoutePointRest points;
}
