/*
 * Registers the six Reinforcement constants under codes 0 to 5 for an ENUM8 attribute through
 * EnumConverter's add.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Reinforcement;

public class ReinforcementConverter extends EnumConverter<Reinforcement> {
    public ReinforcementConverter() {
        super(AttributeType.ENUM8);
        // Code 0 is the NULL constant and code 5 is NOT_KNOWN, so both ends of the range hold
        // values that state no strength.
        add(0, Reinforcement.NULL);
        add(1, Reinforcement.NORMAL_STRENGTH);
        add(2, Reinforcement.DETACHED_ONLY);
        add(3, Reinforcement.REINFORCED_AND_DETACHED);
        add(4, Reinforcement.REINFORCED_ONLY);
        add(5, Reinforcement.NOT_KNOWN);
    }
}
