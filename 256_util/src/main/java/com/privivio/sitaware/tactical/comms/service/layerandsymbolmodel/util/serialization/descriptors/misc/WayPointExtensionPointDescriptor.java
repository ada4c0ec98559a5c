/*
 * Describes WayPointExtensionPoint, the middle link between WayPointDescriptor and
 * WayPointExtensionPoint2Descriptor. It holds a data extension collection, an OptionalPayload
 * extension relation to the next link, and an unnumbered extraData store on NopByteStore.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointExtensionPoint;

import java.util.List;

/**
 * ClassDescriptor class for WayPointExtensionPoint
 */
public class WayPointExtensionPointDescriptor extends ClassDescriptor<WayPointExtensionPoint> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Collection dataExtensions = new Collection(this, 1, "dataExtensions", new DataExtensionDescriptor(), new DataExtensionsSetter());
    private final Relation extension = new Relation(this, 2, "extension", new WayPointExtensionPoint2Descriptor(), DcsObjectFieldType.OptionalPayload);

    /**
     * Constructor
     */
    public WayPointExtensionPointDescriptor() {
        super(363L, WayPointExtensionPoint.class);
        validateClassDescriptorState();
    }

    /**
     * Appends the decoded values to the list returned by getDataExtensions and keeps what that
     * list already held; the target must be a WayPointExtensionPoint, or the cast throws.
     */
    private static class DataExtensionsSetter implements CollectionSetter {
        @Override
        public void setCollection(Object obj, List values) {
            ((WayPointExtensionPoint) obj).getDataExtensions().addAll(values);
        }
    }
}
