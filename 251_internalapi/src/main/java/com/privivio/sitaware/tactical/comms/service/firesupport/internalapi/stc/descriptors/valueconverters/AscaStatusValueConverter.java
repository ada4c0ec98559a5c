/*
 * Pairs the two AscaStatus constants, RECEIVED and SENT, with codes 0 and 1 for an enum attribute
 * declared as ENUM4.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class AscaStatusValueConverter extends EnumConverter<AscaStatus> {

    public AscaStatusValueConverter() {
        super(AttributeType.ENUM4);

        // RECEIVED takes 0 and SENT 1; swapping them would flip what each code stands for.
        add(0, AscaStatus.RECEIVED);
        add(1, AscaStatus.SENT);
    }
}
