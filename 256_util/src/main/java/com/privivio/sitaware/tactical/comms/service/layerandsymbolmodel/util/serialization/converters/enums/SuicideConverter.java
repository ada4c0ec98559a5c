/*
 * Registers the three Suicide constants under codes 0 to 2 in an ENUM4 attribute, with NO as 0 and
 * NOT_KNOWN as 2, not as the zero code.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Suicide;

public class SuicideConverter extends EnumConverter<Suicide> {

    public SuicideConverter() {
        super(AttributeType.ENUM4);
        add(0, Suicide.NO);
        add(1, Suicide.YES);
        add(2, Suicide.NOT_KNOWN);
    }
}
