/*
 * Registers the sixteen StatusQualifierEquipment constants under codes 0 to 15 on an ENUM32
 * attribute. The constructor feeds each pair to EnumConverter's add, so this table alone defines
 * the numeric form of every constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierEquipment;

public class StatusQualifierEquipmentConverter extends EnumConverter<StatusQualifierEquipment> {
    public StatusQualifierEquipmentConverter() {
        super(AttributeType.ENUM32);
        // DESTROYED takes 0 and NOT_KNOWN takes 1, so code 0 is a real equipment state and not an
        // unknown marker.
        add(0, StatusQualifierEquipment.DESTROYED);
        add(1, StatusQualifierEquipment.NOT_KNOWN);
        add(2, StatusQualifierEquipment.IN_MAINTENANCE);
        // Damage levels are scattered: HEAVILY_DAMAGED is 3, MODERATELY_DAMAGED is 12 and
        // LIGHTLY_DAMAGED is 14. Comparing codes therefore does not rank severity.
        add(3, StatusQualifierEquipment.HEAVILY_DAMAGED);
        add(4, StatusQualifierEquipment.IMMOBILIZED);
        add(5, StatusQualifierEquipment.INTACT_BUT_UNRECOVERABLE);
        add(6, StatusQualifierEquipment.LACKING_VITAL_RESOURCES);
        add(7, StatusQualifierEquipment.MOTHBALLED);
        add(8, StatusQualifierEquipment.SCRAPPED);
        add(9, StatusQualifierEquipment.DENIED);
        add(10, StatusQualifierEquipment.DISASSEMBLED);
        add(11, StatusQualifierEquipment.LOST);
        add(12, StatusQualifierEquipment.MODERATELY_DAMAGED);
        add(13, StatusQualifierEquipment.CLEARED);
        add(14, StatusQualifierEquipment.LIGHTLY_DAMAGED);
        // NONE holds the last code, 15.
        add(15, StatusQualifierEquipment.NONE);
    }
}
