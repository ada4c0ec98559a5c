/*
 * Describes how a Meteorology symbol is serialized: interpretation, probability and source sit at
 * indexes 151 to 153, and the symbol id sits at 10001. The Atmosphere and Icing descriptors extend
 * it through the two-argument constructor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Meteorology;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.InterpretationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SourceConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.SymbolIdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolDescriptor;

/**
 * Class descriptor for the {@link Meteorology} object.
 */
public class MeteorologyWithIdDescriptor extends SymbolDescriptor {

    /**
     * Interpretation and source are enums written through converters; probability is a plain
     * double.
     */
    private final Attribute interpretation = new Attribute(this, 151, "interpretation", new InterpretationConverter());
    private final Attribute probability = new Attribute(this, 152, "probability", AttributeType.DOUBLE);
    private final Attribute source = new Attribute(this, 153, "source", new SourceConverter());

    private final Attribute id = new Attribute(this, 10001, "id", new SymbolIdConverter());

    /**
     * At 300 it lies above index 153, and AtmosphereWithIdDescriptor begins its own attributes at
     * 301.
     */
    protected final int METEOROLOGY_RESERVED_INDEXES = 300;

    public MeteorologyWithIdDescriptor() {
        super(DescriptorConstants.METEOROLOGY_SYMBOL_ID, Meteorology.class);
    }

    /**
     * Called with a Meteorology subtype. IcingWithIdDescriptor uses it without adding any
     * attribute, so an icing symbol carries only these fields and the id.
     */
    public MeteorologyWithIdDescriptor(long symbolID, Class<? extends Meteorology> symbolClass) {
        super(symbolID, symbolClass);
    }


}
