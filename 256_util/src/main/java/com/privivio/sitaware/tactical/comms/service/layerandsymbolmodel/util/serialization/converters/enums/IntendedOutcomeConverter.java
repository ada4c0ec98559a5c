/*
 * Maps the nine IntendedOutcome constants to codes 0 to 8 on an ENUM16 attribute, filling
 * EnumConverter's table in the constructor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IntendedOutcome;

public class IntendedOutcomeConverter extends EnumConverter<IntendedOutcome> {
    public IntendedOutcomeConverter() {
        super(AttributeType.ENUM16);
        // Codes follow the alphabetical order of the constant names, so ANTI_VESSEL is 5 and
        // TTP_IDENTIFICATION is 8; a new constant would have to shift later codes to keep that
        // order.
        add(0, IntendedOutcome.ANTI_AIR_VEHICLE);
        add(1, IntendedOutcome.ANTI_ARMOUR);
        add(2, IntendedOutcome.ANTI_INFRASTRUCTURE);
        add(3, IntendedOutcome.ANTI_PERSONNEL);
        add(4, IntendedOutcome.ANTI_VEHICLE);
        add(5, IntendedOutcome.ANTI_VESSEL);
        add(6, IntendedOutcome.NOT_KNOWN);
        add(7, IntendedOutcome.NOT_OTHERWISE_SPECIFIED);
        add(8, IntendedOutcome.TTP_IDENTIFICATION);
    }
}
