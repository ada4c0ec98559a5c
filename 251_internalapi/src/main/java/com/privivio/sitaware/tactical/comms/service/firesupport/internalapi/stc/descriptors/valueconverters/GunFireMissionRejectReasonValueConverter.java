package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

/**
 * ValueConverter to serialize/deserialize the content of a {@link GunFireMissionRejectReason}-
 * enum. Internal mapping table is used to make sure the
 * enum ordering can be changed without invalidating the serialization.
 */
public class GunFireMissionRejectReasonValueConverter extends EnumConverter<GunFireMissionRejectReason> {

    /**
     * This table is separate from FireMissionRejectReasonValueConverter. Codes 0 to 2 share names
     * with it, but code 3 is UNIT_OUT_OF_RANGE here and OPERATOR_DENIED there, so the codes are
     * not interchangeable.
     */
    public GunFireMissionRejectReasonValueConverter() {
        super(AttributeType.ENUM8);
        add(0, GunFireMissionRejectReason.INSUFFICIENT_TIME);
        add(1, GunFireMissionRejectReason.NO_AMMUNITION);
        add(2, GunFireMissionRejectReason.NON_SPECIFIC);
        add(3, GunFireMissionRejectReason.UNIT_OUT_OF_RANGE);
    }
}
