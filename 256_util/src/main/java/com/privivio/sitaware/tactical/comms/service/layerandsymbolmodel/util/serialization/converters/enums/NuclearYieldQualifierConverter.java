/*
 * Pairs the NuclearYieldQualifier constants with codes 0 to 8 for an ENUM16 attribute, registering
 * them one by one through EnumConverter's add.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.NuclearYieldQualifier;

public class NuclearYieldQualifierConverter extends EnumConverter<NuclearYieldQualifier> {
    public NuclearYieldQualifierConverter() {
        super(AttributeType.ENUM16);
        add(0, NuclearYieldQualifier.NOT_KNOWN);
        // The lettered qualifiers take consecutive codes from ALFA at 1 to GOLF at 7. They sit
        // between NOT_KNOWN at 0 and NOT_OTHERWISE_SPECIFIED at 8.
        add(1, NuclearYieldQualifier.ALFA);
        add(2, NuclearYieldQualifier.BRAVO);
        add(3, NuclearYieldQualifier.CHARLIE);
        add(4, NuclearYieldQualifier.DELTA);
        add(5, NuclearYieldQualifier.ECHO);
        add(6, NuclearYieldQualifier.FOXTROT);
        add(7, NuclearYieldQualifier.GOLF);
        add(8, NuclearYieldQualifier.NOT_OTHERWISE_SPECIFIED);
    }
}
