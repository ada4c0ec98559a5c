/*
 * Describes the serialized layout of a Minefield, adding an end time and the minefield's content
 * and pattern at indexes 301 to 303 to the fields inherited from TacticalGraphicDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.MinefieldContentConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.MinefieldPatternConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Internal representation of the {@link Minefield}.
 */
public class MinefieldDescriptor extends TacticalGraphicDescriptor {

	// Internal model extension point for MinefieldDescriptor.
	private final Attribute endTime = new Attribute(this, 301, "endTime", new XMLGregorianCalendarConverter());
	/**
	 * Content and pattern are enums, each mapped by its own converter, while endTime goes through
	 * XMLGregorianCalendarConverter.
	 */
	private final Attribute minefieldContent = new Attribute(this, 302, "minefieldContent", new MinefieldContentConverter());
	private final Attribute minefieldPattern = new Attribute(this, 303, "minefieldPattern", new MinefieldPatternConverter());
	
	/**
	 * Only a no-argument constructor exists, so this descriptor always stands for Minefield under
	 * MINEFIELD_SYMBOL_ID.
	 */
	public MinefieldDescriptor() {
		super(DescriptorConstants.MINEFIELD_SYMBOL_ID, Minefield.class);
	}
}
