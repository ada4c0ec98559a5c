/*
 * Maps each TargetType constant to a fixed wire index for the generic enum converter, which writes
 * and reads that index as an ENUM16 attribute, so both ends must share this table.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class TargetTypeValueConverter extends EnumConverter<TargetType> {
    public TargetTypeValueConverter() {
        // ENUM16 sets the wire width, and the fifteen indices 0 to 14 use only part of it, so a
        // new type can be appended with the next free index without changing any existing
        // encoding.
        super(AttributeType.ENUM16);
        add(0, TargetType.AIR_DEFENSE_ARTILLERY);   // Do not update the order of this enum, because the index is
        add(1, TargetType.ARMOR);                   // used in the value converter serializer and deserializer
        add(2, TargetType.ARTILLERY);
        add(3, TargetType.ASSEMBLY_AREAS);
        add(4, TargetType.BRIDGE);
        add(5, TargetType.BUILDING);
        add(6, TargetType.CENTER);
        add(7, TargetType.EQUIPMENT);
        add(8, TargetType.MORTARS);
        add(9, TargetType.PERSONNEL);
        add(10, TargetType.ROCKETS_MISSILES);
        add(11, TargetType.SUPPLY_DUMP);
        add(12, TargetType.TERRAIN_FEATURES);
        add(13, TargetType.VEHICLE);
        add(14, TargetType.WEAPONS);

    }
}
