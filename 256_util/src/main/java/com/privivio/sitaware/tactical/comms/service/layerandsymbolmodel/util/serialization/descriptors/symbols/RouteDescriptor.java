/*
 * Describes the serialized layout of a Route symbol: a march speed at index 151, the first above
 * the 150 that SymbolDescriptor reserves, and sixteen styling attributes at 10002 to 10017. Only
 * the styling attributes are declared with DcsObjectFieldType.OptionalPayload, and each holds a
 * STRING or FLOAT value.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Internal representation of the {@link Route} symbol.
 */
public class RouteDescriptor extends SymbolDescriptor {
	
	// Internal model extension point for route.
	private final Attribute marchSpeed = new Attribute(this, 151, "marchSpeed", AttributeType.INT);

	// Optional styling attributes, carried as optional payload.
	private final Attribute stroke = new Attribute(this, 10002, "stroke", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	/**
	 * Styling indexes start above SYMBOL_EXTENSION_POINT, 10000, which SymbolDescriptor gives to
	 * its symbolExtension relation, keeping them clear of it and of the 151 block.
	 */
	private final Attribute strokeOpacity = new Attribute(this, 10003, "strokeOpacity", AttributeType.FLOAT, DcsObjectFieldType.OptionalPayload);
	private final Attribute strokeWidth = new Attribute(this, 10004, "strokeWidth", AttributeType.FLOAT, DcsObjectFieldType.OptionalPayload);
	private final Attribute strokeLinecap = new Attribute(this, 10005, "strokeLineCap", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	/**
	 * Line cap, line join and dash array are strings, while miter limit and dash offset are
	 * floats.
	 */
	private final Attribute strokeLinejoin = new Attribute(this, 10006, "strokeLineJoin", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	private final Attribute strokeMiterlimit = new Attribute(this, 10007, "strokeMiterLimit", AttributeType.FLOAT, DcsObjectFieldType.OptionalPayload);
	private final Attribute strokeDasharray = new Attribute(this, 10008, "strokeDashArray", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	private final Attribute strokeDashoffset = new Attribute(this, 10009, "strokeDashOffset", AttributeType.FLOAT, DcsObjectFieldType.OptionalPayload);
	/**
	 * Fill and font attributes continue the numbering without gaps from 10010 to 10016, with
	 * fillPattern last at 10017.
	 */
	private final Attribute fill = new Attribute(this, 10010, "fill", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	private final Attribute fillOpacity = new Attribute(this, 10011, "fillOpacity", AttributeType.FLOAT, DcsObjectFieldType.OptionalPayload);
	private final Attribute fontColor = new Attribute(this, 10012, "fontColor", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	private final Attribute fontFamily = new Attribute(this, 10013, "fontFamily", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	private final Attribute fontOpacity = new Attribute(this, 10014, "fontOpacity", AttributeType.FLOAT, DcsObjectFieldType.OptionalPayload);
	private final Attribute fontStyle = new Attribute(this, 10015, "fontStyle", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	private final Attribute fontWeight = new Attribute(this, 10016, "fontWeight", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);
	private final Attribute fillPattern = new Attribute(this, 10017, "fillPattern", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);

	/**
	 * Route has no two-argument constructor, so this descriptor is bound to Route and
	 * ROUTE_SYMBOL_ID.
	 */
	public RouteDescriptor() {
		super(DescriptorConstants.ROUTE_SYMBOL_ID, Route.class);
	}
}
