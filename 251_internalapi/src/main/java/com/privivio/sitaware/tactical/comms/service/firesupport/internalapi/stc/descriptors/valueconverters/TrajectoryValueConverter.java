package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TrajectoryType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

/**
 * Encodes TrajectoryType as an ENUM4 attribute. HIGH_ANGLE is 0 and LOW_ANGLE is 1 on the wire, so
 * these pairs must not change.
 */
public class TrajectoryValueConverter extends EnumConverter<TrajectoryType> {
    public TrajectoryValueConverter() {
        super(AttributeType.ENUM4);
        add(0, TrajectoryType.HIGH_ANGLE);  // Do not update the order of this enum, because the index is
        add(1, TrajectoryType.LOW_ANGLE);   // used in the value converter serializer and deserializer
    }
}
