/*
 * Pairs eighteen DiscreteDirection constants with codes 0 through 17 on an EnumConverter built
 * with AttributeType.ENUM32.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection;

public class DiscreteDirectionConverter extends EnumConverter<DiscreteDirection> {

    public DiscreteDirectionConverter() {
        super(AttributeType.ENUM32);
        add(0, DiscreteDirection.NULL);
		// Codes 1 to 16 walk the sixteen compass points clockwise from NORTH in steps of 22.5
		// degrees, so 5 is EAST, 9 is SOUTH and 13 is WEST; NULL sits at 0 and ALL_DIRECTIONS at
		// 17, outside that range.
		add(1, DiscreteDirection.NORTH);
		add(2, DiscreteDirection.NORTH_NORTHEAST);
		add(3, DiscreteDirection.NORTHEAST);
		add(4, DiscreteDirection.EAST_NORTHEAST);
		add(5, DiscreteDirection.EAST);
		add(6, DiscreteDirection.EAST_SOUTHEAST);
		add(7, DiscreteDirection.SOUTHEAST);
		add(8, DiscreteDirection.SOUTH_SOUTHEAST);
		add(9, DiscreteDirection.SOUTH);
		add(10, DiscreteDirection.SOUTH_SOUTHWEST);
		add(11, DiscreteDirection.SOUTHWEST);
		add(12, DiscreteDirection.WEST_SOUTHWEST);
		add(13, DiscreteDirection.WEST);
		add(14, DiscreteDirection.WEST_NORTHWEST);
		add(15, DiscreteDirection.NORTHWEST);
		add(16, DiscreteDirection.NORTH_NORTHWEST);
		add(17, DiscreteDirection.ALL_DIRECTIONS);
    }
}
