/*
 * Describes WayPointExtensionPoint2, the innermost link of the WayPoint extension chain: one
 * numbered arrivalTime attribute converted by XMLGregorianCalendarConverter, plus an unnumbered
 * extraData store on NopByteStore. It is reached through the optional extension relation of
 * WayPointExtensionPointDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;

/**
 * ClassDescriptor class for WayPointExtensionPoint2
 */
public class WayPointExtensionPoint2Descriptor extends ClassDescriptor<WayPointExtensionPoint2> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute arrivalTime = new Attribute(this, 1, "arrivalTime", new XMLGregorianCalendarConverter());

    /**
     * Constructor
     */
    public WayPointExtensionPoint2Descriptor() {
        super(367L, WayPointExtensionPoint2.class);
        // Both fields exist by now, because their initializers run right after super().
        validateClassDescriptorState();
    }
}
