/*
 * Pairs the five DesiredEffect constants with codes 0 to 4 for an enum attribute declared as
 * ENUM8.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DesiredEffect;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class DesiredEffectValueConverter extends EnumConverter<DesiredEffect> {

    public DesiredEffectValueConverter() {
        super(AttributeType.ENUM8);

        // Codes follow alphabetical order with no gaps, DESTROY at 0 through SUPPRESS at 4, so
        // code 2 stands for NEUTRALIZE.
        add(0, DesiredEffect.DESTROY);
        add(1, DesiredEffect.ILLUMINATE);
        add(2, DesiredEffect.NEUTRALIZE);
        add(3, DesiredEffect.SCREEN);
        add(4, DesiredEffect.SUPPRESS);
    }
}
