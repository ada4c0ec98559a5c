/*
 * Pairs five CommandControlRelationship constants with codes 0 through 4 for an EnumConverter
 * built with AttributeType.ENUM8, in alphabetical order from FULL_COMMAND to TACTICAL_CONTROL; a
 * constant with no add call here gets no code from this converter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandControlRelationship;

public class CommandControlRelationshipConverter extends EnumConverter<CommandControlRelationship> {

    public CommandControlRelationshipConverter() {
        super(AttributeType.ENUM8);
        add(0, CommandControlRelationship.FULL_COMMAND);
		add(1, CommandControlRelationship.OPERATIONAL_COMMAND);
		add(2, CommandControlRelationship.OPERATIONAL_CONTROL);
		add(3, CommandControlRelationship.TACTICAL_COMMAND);
		add(4, CommandControlRelationship.TACTICAL_CONTROL);
    }
}
