/*
 * Models a plain ellipse with only the centre and axis points inherited from EllipticShapeRest,
 * adds no fields, and is chosen for the type name Ellipse.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EllipseRest extends EllipticShapeRest
{
	public EllipseRest()
	{
	}

	public EllipseRest(final LocationExtensionPoint1Rest extension, final byte[] extraData, final PointRest center, final PointRest semiMajor, final PointRest semiMinor)
	{
		super(extension, extraData, center, semiMajor, semiMinor);
	}
}
