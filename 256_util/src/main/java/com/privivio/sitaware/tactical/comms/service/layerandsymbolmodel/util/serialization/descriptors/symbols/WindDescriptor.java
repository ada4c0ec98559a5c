/*
 * Describes a Wind symbol for serialization as a meteorology symbol plus six fields at indexes 301
 * to 306. Three are enums read and written through their converters, and three are doubles for
 * direction, effective downwind direction and speed rate.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AirStabilityConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AltitudeLayerConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.NuclearYieldQualifierConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for the wind symbol
 */
public class WindDescriptor extends MeteorologyDescriptor {

    private final Attribute airStability = new Attribute(this, 301, "airStability", new AirStabilityConverter());
    private final Attribute altitudeLayer = new Attribute(this, 302, "altitudeLayer", new AltitudeLayerConverter());
    /**
     * Here direction is a DOUBLE, whereas VisibilityDescriptor converts its direction through
     * DiscreteDirectionConverter.
     */
    private final Attribute direction = new Attribute(this, 303, "direction", AttributeType.DOUBLE);
    private final Attribute effectiveDownwindDirection = new Attribute(this, 304, "effectiveDownwindDirection",
            AttributeType.DOUBLE);
    private final Attribute speedRate = new Attribute(this, 305, "speedRate", AttributeType.DOUBLE);
    private final Attribute nuclearYieldQualifier = new Attribute(this, 306, "nuclearYieldQualifier",
            new NuclearYieldQualifierConverter());

    /**
     * Constructs the Wind descriptor
     */
    public WindDescriptor() {
        // Only the id and class are passed up; the six fields come from the initializers, which
        // run after this super call returns.
        super(DescriptorConstants.WIND_SYMBOL_ID, Wind.class);
    }
}
