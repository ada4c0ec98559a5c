/*
 * Registers the seventeen ServiceCode constants under codes 0 to 16 on an ENUM32 attribute.
 * EnumConverter then translates between each constant and its number.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ServiceCode;

public class ServiceCodeConverter extends EnumConverter<ServiceCode> {
    public ServiceCodeConverter() {
        super(AttributeType.ENUM32);
        // Codes follow neither alphabetical nor any ranked order: SPECIAL_FORCE is 0, NAVY is 6
        // and ARMY is 12. Look each value up here rather than deriving it.
        add(0, ServiceCode.SPECIAL_FORCE);
        add(1, ServiceCode.NOT_OTHERWISE_SPECIFIED);
        add(2, ServiceCode.NOT_KNOWN);
        add(3, ServiceCode.LOCAL_MILITIA);
        add(4, ServiceCode.COMBINED);
        add(5, ServiceCode.COAST_GUARD);
        add(6, ServiceCode.NAVY);
        add(7, ServiceCode.MARINES);
        add(8, ServiceCode.AIR_FORCE);
        add(9, ServiceCode.BORDER_GUARD);
        add(10, ServiceCode.PARAMILITARY);
        add(11, ServiceCode.LOCAL_DEFENCE_FORCE);
        add(12, ServiceCode.ARMY);
        add(13, ServiceCode.CIVIL_SERVICE);
        add(14, ServiceCode.GUERRILLA);
        add(15, ServiceCode.TERRITORIAL_FORCE);
        // JOINT holds the highest code, 16, so a new constant can take 17 without renumbering the
        // others.
        add(16, ServiceCode.JOINT);
    }
}
