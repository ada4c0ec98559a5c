/*
 * Describes serialization of a SymbolIdAndTimestamp value from the dto package as two numbered
 * attributes: an id through IdConverter and a timestamp through XMLGregorianCalendarConverter. The
 * constructor binds SYMBOL_ID_AND_TIMESTAMP and the class, then validates.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.SymbolIdAndTimestamp;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.IdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a SymbolIdAndTimestamp object.
 */
public class SymbolIdAndTimestampDescriptor extends ClassDescriptor<SymbolIdAndTimestamp> {
    private final Attribute id															= new Attribute(this, 1, "id", 						new IdConverter());
    private final Attribute timestamp													= new Attribute(this, 2, "timestamp", 				new XMLGregorianCalendarConverter());
    
    public SymbolIdAndTimestampDescriptor() {
    	// Use default STC ID
    	super(DescriptorConstants.SYMBOL_ID_AND_TIMESTAMP, SymbolIdAndTimestamp.class);
        // Both attributes are field initializers, which Java runs after super returns and before
        // this call, so validation sees id and timestamp already built.
        validateClassDescriptorState();
    }
}
