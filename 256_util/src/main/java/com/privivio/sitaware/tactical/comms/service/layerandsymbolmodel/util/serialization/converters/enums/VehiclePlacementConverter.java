/*
 * Registers the VehiclePlacement constants under codes 0 to 2 in an ENUM4 attribute, using the
 * same NO, YES, NOT_KNOWN numbering as SuicideConverter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.VehiclePlacement;

public class VehiclePlacementConverter extends EnumConverter<VehiclePlacement> {

    public VehiclePlacementConverter() {
        super(AttributeType.ENUM4);

        add(0, VehiclePlacement.NO);
        add(1, VehiclePlacement.YES);
        add(2, VehiclePlacement.NOT_KNOWN);
    }
}
