/*
 * Extends the Meteorology layout with a single DOUBLE rate attribute at index 301, one above the
 * 300 reserved in MeteorologyDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Internal representation of the {@link Precipitation} class.
 */
public class PrecipitationDescriptor extends MeteorologyDescriptor {
    // Internal model extension point for Precipitation.
    private final Attribute rate = new Attribute(this, 301, "rate", AttributeType.DOUBLE);

    /**
     * Goes through MeteorologyDescriptor's two-argument constructor, so interpretation,
     * probability and source at 151 to 153 are kept.
     */
    public PrecipitationDescriptor() {
        super(DescriptorConstants.PRECIPITATION_SYMBOL_ID, Precipitation.class);
    }
}
