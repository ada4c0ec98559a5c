package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Icing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Class descriptor for the {@link Icing} object. No attributes are added beyond those of
 * {@link MeteorologyWithIdDescriptor}.
 */
public class IcingWithIdDescriptor extends MeteorologyWithIdDescriptor {


    /**
     * Reuses every Meteorology attribute and the id at 10001; only the symbol ID and class differ.
     */
    public IcingWithIdDescriptor() {
        super(DescriptorConstants.ICING_SYMBOL_ID, Icing.class);
    }
}
