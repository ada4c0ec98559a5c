/*
 * Pairs the three AmmunitionState constants with codes 0 to 2 for an enum attribute declared as
 * ENUM4.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AmmunitionState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class AmmunitionStateValueConverter extends EnumConverter<AmmunitionState> {

    public AmmunitionStateValueConverter() {
        super(AttributeType.ENUM4);

        // Codes are consecutive from 0 in the order GOOD, MEDIUM, LOW; changing a pairing changes
        // which constant a code stands for.
        add(0, AmmunitionState.GOOD);
        add(1, AmmunitionState.MEDIUM);
        add(2, AmmunitionState.LOW);
    }
}
