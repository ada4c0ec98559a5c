/*
 * Describes how a Wind symbol is serialized on top of MeteorologyWithIdDescriptor. It adds six
 * attributes at indexes 301 to 306: three go through enum converters and three are sent as DOUBLE.
 * Their initializers run in declaration order after the parent constructor returns.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AirStabilityConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AltitudeLayerConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.NuclearYieldQualifierConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A {@link ClassDescriptor} for {@link Wind}
 * symbols that also uses 'id' field to identify the symbol.
 */
public class WindWithIdDescriptor extends MeteorologyWithIdDescriptor {

    /**
     * Creates a {@link ClassDescriptor}.
     */
    public WindWithIdDescriptor() {
        // Supplies the wind descriptor id and Wind.class to the parent's two-argument constructor.
        super(DescriptorConstants.WIND_SYMBOL_ID, Wind.class);
    }

    /**
     * Indexes 301 and 302 repeat those in the visibility and precipitation descriptors, which
     * extend the same parent.
     */
    private final ClassDescriptor.Attribute airStability = new ClassDescriptor.Attribute(this, 301, "airStability",
            new AirStabilityConverter());

    private final ClassDescriptor.Attribute altitudeLayer = new ClassDescriptor.Attribute(this, 302, "altitudeLayer",
            new AltitudeLayerConverter());

    /**
     * Direction, downwind direction and speed rate are raw DOUBLE values, and this descriptor
     * applies no converter or range check to them.
     */
    private final ClassDescriptor.Attribute direction = new ClassDescriptor.Attribute(this, 303, "direction",
            AttributeType.DOUBLE);

    private final ClassDescriptor.Attribute effectiveDownwindDirection = new ClassDescriptor.Attribute(this, 304,
            "effectiveDownwindDirection", AttributeType.DOUBLE);

    private final ClassDescriptor.Attribute speedRate = new ClassDescriptor.Attribute(this, 305, "speedRate",
            AttributeType.DOUBLE);

    /**
     * The nuclear yield qualifier takes the last index, 306, so 307 is the next free index in this
     * descriptor.
     */
    private final ClassDescriptor.Attribute nuclearYieldQualifier = new ClassDescriptor.Attribute(this, 306,
            "nuclearYieldQualifier", new NuclearYieldQualifierConverter());

}
