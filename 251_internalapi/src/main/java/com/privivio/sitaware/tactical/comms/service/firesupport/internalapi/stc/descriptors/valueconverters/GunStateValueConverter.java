/*
 * Maps each GunState constant to a fixed code for an ENUM8 attribute. Codes 0 to 5 are registered
 * in the constructor and used by the inherited EnumConverter logic.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

/**
 *	ValueConverter to serialize/deserialize the content of a GunState-enumeration field
 */
public class GunStateValueConverter extends EnumConverter<GunState> {

    public GunStateValueConverter() {
        super(AttributeType.ENUM8);
        add(0, GunState.READY);
        add(1, GunState.HIDING);
        add(2, GunState.MOVING);
        add(3, GunState.RESUPPLYING);
        add(4, GunState.OUT_OF_ORDER);
        // NOT_EXPLICITLY_SET takes the last code, 5. Any new state needs a code that is not
        // already listed.
        add(5, GunState.NOT_EXPLICITLY_SET);
    }
}
