/*
 * Describes an Icing meteorology symbol with no attributes of its own; it only binds the icing
 * symbol id to the Icing class and reuses the meteorology layout.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Icing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class IcingDescriptor extends MeteorologyDescriptor {

    public IcingDescriptor() {
        super(DescriptorConstants.ICING_SYMBOL_ID, Icing.class);
    }
}
