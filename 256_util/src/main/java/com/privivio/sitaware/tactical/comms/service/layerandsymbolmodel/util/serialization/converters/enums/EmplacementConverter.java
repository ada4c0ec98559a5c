/*
 * Pairs six Emplacement constants, in alphabetical order from IN_ON to SURFACE, with codes 0
 * through 5 for an EnumConverter built with AttributeType.ENUM8.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Emplacement;

public class EmplacementConverter extends EnumConverter<Emplacement> {

    public EmplacementConverter() {
        super(AttributeType.ENUM8);
        add(0, Emplacement.IN_ON);
		add(1, Emplacement.NOT_KNOWN);
		add(2, Emplacement.NOT_OTHERWISE_SPECIFIED);
		add(3, Emplacement.OVERHEAD);
		add(4, Emplacement.SUBSURFACE);
		add(5, Emplacement.SURFACE);
    }
}
