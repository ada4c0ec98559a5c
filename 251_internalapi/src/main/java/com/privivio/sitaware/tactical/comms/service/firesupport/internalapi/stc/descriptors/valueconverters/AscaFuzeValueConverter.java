/*
 * Pairs the ten AscaFuzeType constants with codes 0 to 9 for an enum attribute declared as ENUM16.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaFuzeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class AscaFuzeValueConverter extends EnumConverter<AscaFuzeType> {

    public AscaFuzeValueConverter() {
        super(AttributeType.ENUM16);

        // Codes follow the alphabetical order of the constant names, from CONCRETE_PIERCING_FUZE
        // at 0 up to 9; a new constant given the next free code, 10, leaves the existing pairings
        // as they are.
        add(0, AscaFuzeType.CONCRETE_PIERCING_FUZE);
        add(1, AscaFuzeType.CONCRETE_PIERCING_WITH_DELAY_FUZE);
        add(2, AscaFuzeType.NO_ACTION_FUZE);
        add(3, AscaFuzeType.POINT_DETONATING_FUZE);
        add(4, AscaFuzeType.POINT_DETONATING_WITH_DELAY_FUZE);
        add(5, AscaFuzeType.TIME_ACTION_FUZE);
        add(6, AscaFuzeType.VARIABLE_TIME_DESENSITIZED_FUZE);
        add(7, AscaFuzeType.VARIABLE_TIME_FUZE);
        add(8, AscaFuzeType.VARIABLE_TIME_FUZE_HIGH_BURST);
        add(9, AscaFuzeType.VARIABLE_TIME_FUZE_LOW_BURST);
    }
}
