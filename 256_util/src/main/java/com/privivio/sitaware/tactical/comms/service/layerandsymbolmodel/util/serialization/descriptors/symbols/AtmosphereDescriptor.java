/*
 * Describes how an Atmosphere object is serialized, extending the meteorology layout with five
 * attributes at indexes 301 to 305. Two are enum values handled by converters, and three are plain
 * doubles for humidity ratio, pressure and temperature.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Atmosphere;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.InversionLayerConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.TemperatureGradientConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class AtmosphereDescriptor extends MeteorologyDescriptor {

    /**
     * Enum-valued fields take a converter object in place of an AttributeType, and each descriptor
     * instance builds its own converter.
     */
    private final Attribute inversionLayer = new ClassDescriptor.Attribute(this, 301, "inversionLayer", new InversionLayerConverter());
    private final Attribute humidityRatio = new ClassDescriptor.Attribute(this, 302, "humidityRatio", AttributeType.DOUBLE);
    private final Attribute pressureQuantity = new ClassDescriptor.Attribute(this, 303, "pressureQuantity", AttributeType.DOUBLE);
    private final Attribute temperature = new ClassDescriptor.Attribute(this, 304, "temperature", AttributeType.DOUBLE);
    private final Attribute temperatureGradient = new ClassDescriptor.Attribute(this, 305, "temperatureGradient", new TemperatureGradientConverter());

    /**
     * The symbol id from DescriptorConstants and Atmosphere.class go to the parent first, and the
     * fields above are initialised only after that super call returns.
     */
    public AtmosphereDescriptor() {
        super(DescriptorConstants.ATMOSPHERE_SYMBOL_ID, Atmosphere.class);
    }
}
