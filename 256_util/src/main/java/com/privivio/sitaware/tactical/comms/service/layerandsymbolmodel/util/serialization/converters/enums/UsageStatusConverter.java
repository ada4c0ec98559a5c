/*
 * Pairs the four UsageStatus constants with codes 0 to 3 in an ENUM8 attribute, with NONE at 0 and
 * NOT_KNOWN at 3 after ACTIVATED and DEACTIVATED.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.UsageStatus;

public class UsageStatusConverter extends EnumConverter<UsageStatus> {

    public UsageStatusConverter () {
        super(AttributeType.ENUM8);

        add(0,UsageStatus.NONE);
        add(1,UsageStatus.ACTIVATED);
        add(2,UsageStatus.DEACTIVATED);
        add(3,UsageStatus.NOT_KNOWN);
    }

}
