package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FuzeMode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

/**
 * ValueConverter to serialize/deserialize the content of a FuzeMode-enumeration.
 * Internal mapping table is used to make sure the
 * enum ordering can be changed without invalidating the serialization. ENUM16
 */
public class FuzeModeValueConverter extends EnumConverter<FuzeMode> {
    /**
     * Wire codes are 0 to 6, stored as ENUM16. UNDEFINED holds the highest code, so a new mode
     * added after it takes 7 and leaves UNDEFINED's code alone.
     */
    public FuzeModeValueConverter() {
        super(AttributeType.ENUM16);
        add(0, FuzeMode.PROX);
        add(1, FuzeMode.TIME);
        add(2, FuzeMode.PDET);
        add(3, FuzeMode.DLAY);
        add(4, FuzeMode.PRXL);
        add(5, FuzeMode.PRXH);
        add(6, FuzeMode.UNDEFINED);
    }
}
