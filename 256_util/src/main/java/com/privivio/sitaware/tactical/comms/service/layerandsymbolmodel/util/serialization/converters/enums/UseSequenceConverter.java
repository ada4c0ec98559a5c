/*
 * Pairs UseSequence constants with codes 0 to 3 in an ENUM8 attribute: NOT_KNOWN at 0, followed by
 * PRIMARY, SECONDARY and TERTIARY in rank order.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.UseSequence;

public class UseSequenceConverter extends EnumConverter<UseSequence> {

    public UseSequenceConverter () {
        super(AttributeType.ENUM8);

        add(0,UseSequence.NOT_KNOWN);
        add(1,UseSequence.PRIMARY);
        add(2,UseSequence.SECONDARY);
        add(3,UseSequence.TERTIARY);
    }

}
