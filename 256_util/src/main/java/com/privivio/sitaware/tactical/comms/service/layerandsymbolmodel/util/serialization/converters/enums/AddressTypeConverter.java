/*
 * Pairs the two AddressType constants with codes 0 and 1 for an EnumConverter built with
 * AttributeType.ENUM8; the codes are literals, so they do not depend on declaration order.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AddressType;

public class AddressTypeConverter extends EnumConverter<AddressType> {

    public AddressTypeConverter() {
        super(AttributeType.ENUM8);
        add(0, AddressType.IDENTIFICATION_FRIEND_OR_FOE);
		add(1, AddressType.VOICE_SERVICE);
    }
}
