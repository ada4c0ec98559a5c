package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

/**
 * ENUM8 ValueConverter to serialize/deserialize the content of a FireMissionRejectReason-
 * enumeration field. Internal mapping table is used to make sure the
 * enum ordering can be changed without invalidating the serialization.
 */
public class FireMissionRejectReasonValueConverter extends EnumConverter<FireMissionRejectReason> {

    /**
     * Codes 0 to 6 are the values carried in the ENUM8 attribute. Keep each code bound to its
     * constant and give new reasons 7 upwards instead of renumbering.
     */
    public FireMissionRejectReasonValueConverter() {
        super(AttributeType.ENUM8);
        add(0, FireMissionRejectReason.INSUFFICIENT_TIME);
        add(1, FireMissionRejectReason.NO_AMMUNITION);
        add(2, FireMissionRejectReason.NON_SPECIFIC);
        add(3, FireMissionRejectReason.OPERATOR_DENIED);
        add(4, FireMissionRejectReason.UNITS_OUT_OF_RANGE);
        add(5, FireMissionRejectReason.UNITS_NOT_AVAILABLE);
        add(6, FireMissionRejectReason.VIOLATES_AN_ACTIVE_FSCMACM);
    }
}
