/*
 * Pairs each StatusQualifierOrganisation constant with an integer code from 0 to 7, declared as an
 * ENUM16 attribute, so the EnumConverter base can translate between those codes and the constants.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierOrganisation;

public class StatusQualifierOrganisationConverter extends EnumConverter<StatusQualifierOrganisation> {

    public StatusQualifierOrganisationConverter() {
        super(AttributeType.ENUM16);

        // This numbering is separate from the installation table: DESTROYED is 1 here but 14
        // there, so the two sets of codes cannot be mixed.
        add(0, StatusQualifierOrganisation.NONE);
        add(1, StatusQualifierOrganisation.DESTROYED);
        add(2, StatusQualifierOrganisation.HEAVILY_DAMAGED);
        add(3, StatusQualifierOrganisation.LACKING_VITAL_RESOURCES);
        add(4, StatusQualifierOrganisation.LIGHTLY_DAMAGED);
        add(5, StatusQualifierOrganisation.LOST);
        add(6, StatusQualifierOrganisation.MODERATELY_DAMAGED);
        add(7, StatusQualifierOrganisation.NOT_KNOWN);
    }
}
