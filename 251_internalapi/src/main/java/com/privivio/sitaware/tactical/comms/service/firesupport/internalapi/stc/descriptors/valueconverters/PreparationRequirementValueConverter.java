/*
 * Maps PreparedStates to ENUM4 codes for the preparation requirement, with PLANNED as 0 and
 * PRIORITY as 1. Both are registered once in the constructor for use by the inherited
 * EnumConverter methods.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.PreparedStates;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

/**
 * ENUM4-value converter for {@link PreparedStates}.
 */
public class PreparationRequirementValueConverter extends EnumConverter<PreparedStates> {

    public PreparationRequirementValueConverter() {
        super(AttributeType.ENUM4);
        add(0, PreparedStates.PLANNED);
        add(1, PreparedStates.PRIORITY);
    }
}
