/*
 * Holds the centre, semi-major and semi-minor points shared by ellipse-shaped locations and acts
 * as the Jackson type root for the ArcEllipse and Ellipse variants. Unlike LocationRest this class
 * is concrete, so a body tagged EllipticShape binds to this class itself.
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
				@JsonSubTypes.Type(value = ArcEllipseRest.class, name = "ArcEllipse"),
				@JsonSubTypes.Type(value = EllipseRest.class, name = "Ellipse")
		})
@ApiModel(subTypes =
		{
				ArcEllipseRest.class, EllipseRest.class
		})
public class EllipticShapeRest extends LocationRest
{
	public EllipticShapeRest()
	{
	}

	// The three points are stored as given, and since all three share the type PointRest, a wrong
	// argument order compiles without complaint.
	public EllipticShapeRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest center, final PointRest semiMajor, final PointRest semiMinor)
	{
		super(extension, extraData);
		this.center = center;
		this.semiMajor = semiMajor;
		this.semiMinor = semiMinor;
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

	public PointRest getSemiMajor()
	{
		return semiMajor;
	}

	public void setSemiMajor(PointRest value)
	{
		this.semiMajor = value;
	}

	// Both axes are expressed as points rather than as lengths.
	public PointRest semiMajor;

	public PointRest getSemiMinor()
	{
		return semiMinor;
	}

	public void setSemiMinor(PointRest value)
	{
		this.semiMinor = value;
	}

	public PointRest semiMinor;
}
