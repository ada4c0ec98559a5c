/*
 * Describes how an Atmosphere symbol is serialized: five attributes numbered 301 to 305 are added
 * on top of the meteorology attributes at 151 to 153 and the id at 10001.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Atmosphere;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.InversionLayerConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.TemperatureGradientConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class AtmosphereWithIdDescriptor extends MeteorologyWithIdDescriptor {

    /**
     * inversionLayer and temperatureGradient both go through enum converters, while the three
     * numeric values declared between them use AttributeType.DOUBLE.
     */
    private final Attribute inversionLayer = new Attribute(this, 301, "inversionLayer",
            new InversionLayerConverter());

    private final Attribute humidityRatio = new Attribute(this, 302, "humidityRatio", AttributeType.DOUBLE);

    private final Attribute pressureQuantity = new Attribute(this, 303, "pressureQuantity", AttributeType.DOUBLE);

    private final Attribute temperature = new Attribute(this, 304, "temperature", AttributeType.DOUBLE);

    private final Attribute temperatureGradient = new Attribute(this, 305, "temperatureGradient",
            new TemperatureGradientConverter());

    /**
     * Uses the two-argument meteorology constructor so the atmosphere symbol id and class replace
     * the generic meteorology ones. The parent's Attribute fields are created before these,
     * because subclass field initializers run after the superclass constructor returns.
     */
    public AtmosphereWithIdDescriptor() {
        super(DescriptorConstants.ATMOSPHERE_SYMBOL_ID, Atmosphere.class);
    }
}
