/*
 * Pairs the three DistributionType constants with codes 0 to 2 for an enum attribute declared as
 * ENUM4.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DistributionType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

public class DistributionValueConverter extends EnumConverter<DistributionType> {

    public DistributionValueConverter() {
        super(AttributeType.ENUM4);

        // CLOSED_SHEAF is 0, OPEN 1 and SINGLE_POINT 2, in alphabetical order with no gaps.
        add(0, DistributionType.CLOSED_SHEAF);
        add(1, DistributionType.OPEN);
        add(2, DistributionType.SINGLE_POINT);
    }
}
