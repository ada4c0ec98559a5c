/*
 * Maps each StatusQualifierInstallation constant to a fixed integer code, declared as an ENUM32
 * attribute through the EnumConverter base constructor and then filled by nineteen add calls that
 * pair codes 0 through 18 with constants.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierInstallation;

public class StatusQualifierInstallationConverter extends EnumConverter<StatusQualifierInstallation> {

    public StatusQualifierInstallationConverter() {
        super(AttributeType.ENUM32);

        // The codes are part of the serialized form and do not follow any alphabetical or severity
        // order, so renumbering or reordering them changes what already encoded data decodes to;
        // appending a new constant at 19 leaves existing codes stable.
        add(0, StatusQualifierInstallation.NONE);
        add(1, StatusQualifierInstallation.PASSABLE);
        add(2, StatusQualifierInstallation.PARTLY_DISMANTLED);
        add(3, StatusQualifierInstallation.IN_MAINTENANCE);
        add(4, StatusQualifierInstallation.NOT_KNOWN);
        add(5, StatusQualifierInstallation.MARKED);
        add(6, StatusQualifierInstallation.DENIED);
        add(7, StatusQualifierInstallation.DISASSEMBLED);
        add(8, StatusQualifierInstallation.HEAVILY_DAMAGED);
        add(9, StatusQualifierInstallation.LACKING_VITAL_RESOURCES);
        add(10, StatusQualifierInstallation.PREPARED_FOR_EXECUTION);
        add(11, StatusQualifierInstallation.UNDER_CONSTRUCTION);
        add(12, StatusQualifierInstallation.BURNED_OUT);
        add(13, StatusQualifierInstallation.LIGHTLY_DAMAGED);
        add(14, StatusQualifierInstallation.DESTROYED);
        add(15, StatusQualifierInstallation.COVERED_BY_FIRE);
        add(16, StatusQualifierInstallation.LOST);
        add(17, StatusQualifierInstallation.BREACHED);
        add(18, StatusQualifierInstallation.MODERATELY_DAMAGED);
    }
}
