/*
 * Describes the serialized layout of a Meteorology symbol, adding interpretation, probability and
 * source at indexes 151 to 153 on top of the SymbolDescriptor fields; PrecipitationDescriptor
 * builds on it through the two-argument constructor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Meteorology;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.InterpretationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SourceConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Internal representation of the {@link Meteorology} symbol model.
 **/
public class MeteorologyDescriptor extends SymbolDescriptor {

	
	// Internal model extension point for Meteorology.
	private final Attribute interpretation = new Attribute(this, 151, "interpretation", new InterpretationConverter());
	/**
	 * Unlike its neighbours, this value needs no converter and is stored with the plain DOUBLE
	 * attribute type.
	 */
	private final Attribute probability = new Attribute(this, 152, "probability", AttributeType.DOUBLE);
	private final Attribute source = new Attribute(this, 153, "source", new SourceConverter());

	/**
	 * PrecipitationDescriptor numbers its own attribute from 301, one past this value.
	 */
	protected final int METEOROLOGY_RESERVED_INDEXES = 300;
	
	public MeteorologyDescriptor() {
		super(DescriptorConstants.METEOROLOGY_SYMBOL_ID, Meteorology.class);
	}

	/**
	 * Called by PrecipitationDescriptor, which passes its own symbol id and the Precipitation
	 * class.
	 */
	public MeteorologyDescriptor(long versionId, Class<? extends Meteorology> aClass) {
		super(versionId, aClass);
	}

}
