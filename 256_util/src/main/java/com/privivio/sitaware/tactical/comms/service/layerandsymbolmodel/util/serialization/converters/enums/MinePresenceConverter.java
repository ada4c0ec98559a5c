/*
 * Pairs the four MinePresence constants with codes 0 to 3 on an ENUM8 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinePresence;

public class MinePresenceConverter extends EnumConverter<MinePresence> {
    public MinePresenceConverter() {
        super(AttributeType.ENUM8);
        // NOT_SET (0) and NOT_KNOWN (1) have separate codes, so an unset value and an unknown one
        // stay distinguishable.
        add(0, MinePresence.NOT_SET);
        add(1, MinePresence.NOT_KNOWN);
        add(2, MinePresence.NO);
        add(3, MinePresence.YES);
    }
}
