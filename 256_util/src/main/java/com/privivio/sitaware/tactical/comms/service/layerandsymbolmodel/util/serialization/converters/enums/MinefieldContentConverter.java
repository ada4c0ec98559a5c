/*
 * Registers the MinefieldContent constants against codes 0 to 3 for an ENUM8 attribute through
 * EnumConverter's add.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;

public class MinefieldContentConverter extends EnumConverter<MinefieldContent> {
    public MinefieldContentConverter() {
        super(AttributeType.ENUM8);
        // The catch-all NOT_OTHERWISE_SPECIFIED takes code 0 here, while the combined case MIXED
        // is 3.
        add(0, MinefieldContent.NOT_OTHERWISE_SPECIFIED);
        add(1, MinefieldContent.ANTITANK);
        add(2, MinefieldContent.ANTIPERSONNEL);
        add(3, MinefieldContent.MIXED);
    }
}
