/*
 * Maps the five SecurityStatus constants to codes 0 to 4 for an ENUM8 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityStatus;

public class SecurityStatusConverter extends EnumConverter<SecurityStatus> {
    public SecurityStatusConverter() {
        super(AttributeType.ENUM8);
        // SECURED is 0 while NONE is 3 and NOT_SPECIFIED is 4. The codes follow neither name nor
        // rank order, so each must be read from this table.
        add(0, SecurityStatus.SECURED);
        add(1, SecurityStatus.NOT_KNOWN);
        add(2, SecurityStatus.GUARDED);
        add(3, SecurityStatus.NONE);
        add(4, SecurityStatus.NOT_SPECIFIED);
    }
}
