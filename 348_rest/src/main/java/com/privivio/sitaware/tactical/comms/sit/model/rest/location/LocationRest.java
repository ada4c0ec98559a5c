/*
 * Serves as the abstract root of every location shape in this REST model and holds the extension
 * and extra data that all subtypes share. Jackson reads a type-name property from each JSON object
 * and instantiates the matching subclass. Each subclass constructor passes extension and extraData
 * up through the two-argument constructor here.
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
				// The names ArcEllipse, Ellipse, Corridor and Rectangle do not appear in this
				// list, since they come from the nested @JsonSubTypes on EllipticShapeRest,
				// PointListLocationRest and TwoPointCorridorRest.
				@JsonSubTypes.Type(value = PointRest.class, name = "Point"),
				@JsonSubTypes.Type(value = EllipticShapeRest.class, name = "EllipticShape"),
				@JsonSubTypes.Type(value = AreaRest.class, name = "Area"),
				@JsonSubTypes.Type(value = ArrowRest.class, name = "Arrow"),
				@JsonSubTypes.Type(value = CircleRest.class, name = "Circle"),
				@JsonSubTypes.Type(value = PointListLocationRest.class, name = "PointListLocation"),
				@JsonSubTypes.Type(value = LineRest.class, name = "Line"),
				@JsonSubTypes.Type(value = FreehandDrawingRest.class, name = "FreehandDrawing"),
				@JsonSubTypes.Type(value = PolyPointRest.class, name = "PolyPoint"),
				@JsonSubTypes.Type(value = TwoPointCorridorRest.class, name = "TwoPointCorridor"),
				@JsonSubTypes.Type(value = RouteLineRest.class, name = "RouteLine"),
				@JsonSubTypes.Type(value = SectorRest.class, name = "Sector"),
				@JsonSubTypes.Type(value = TwoPointArrowRest.class, name = "TwoPointArrow"),
				@JsonSubTypes.Type(value = TwoPointLineRest.class, name = "TwoPointLine")
		})
@ApiModel(subTypes =
		{
				PointRest.class, EllipticShapeRest.class, AreaRest.class, ArrowRest.class, CircleRest.class, PointListLocationRest.class,
				LineRest.class, FreehandDrawingRest.class, PolyPointRest.class, TwoPointCorridorRest.class, TwoPointArrowRest.class,
				TwoPointLineRest.class
		})
public abstract class LocationRest
{
	// Subclass no-argument constructors rely on this one, and Jackson uses those constructors to
	// build an empty instance before setting fields.
	public LocationRest()
	{
	}

	public LocationRest(final LocationExtensionPoint1Rest extension, final byte[] extraData)
	{
		this.extension = extension;
		this.extraData = extraData;
	}

	public LocationExtensionPoint1Rest getExtension()
	{
		return extension;
	}

	public void setExtension(LocationExtensionPoint1Rest value)
	{
		this.extension = value;
	}

	public LocationExtensionPoint1Rest extension;

	public byte[] getExtraData()
	{
		return extraData;
	}

	public void setExtraData(byte[] value)
	{
		this.extraData = value;
	}

	// These are opaque bytes carried as a Base64 string in JSON.
	public byte[] extraData;
}
