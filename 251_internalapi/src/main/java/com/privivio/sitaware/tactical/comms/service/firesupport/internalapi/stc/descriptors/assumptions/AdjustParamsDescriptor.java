/*
 * Defines the serialized layout of AdjustmentParams under identifier 243, using the same pattern
 * as the other descriptors here: a numbered constructor call, then tagged members created by field
 * initializers. The target and each aimpoint are encoded with PointDescriptor, and the decoded
 * aimpoints are handed back to the object through the inner setter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedLongValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.AdjustmentParams;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.List;

public class AdjustParamsDescriptor extends ClassDescriptor<AdjustmentParams> {

    /**
     * Field initializers run between super(...) and validateClassDescriptorState(), so all six
     * tags and extraData exist when the check runs.
     */
    public AdjustParamsDescriptor() {
        super(243L, AdjustmentParams.class);
        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Relation targetLocation = new Relation(this, 1, "targetLocation", (ClassDescriptor) new PointDescriptor());
    /**
     * Direction travels as a DOUBLE, while distance uses VARIABLE_SIZE_UNSIGNED_INT and so carries
     * only whole non-negative values.
     */
    private final Attribute forwardObserverDirection = new Attribute(this, 2, "forwardObserverDirection", AttributeType.DOUBLE);
    private final Attribute forwardObserverDistance = new Attribute(this, 3, "forwardObserverDistance", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute detonationHeight = new Attribute(this, 4, "detonationHeight", new NullableVariableSizedSignedLongValueConverter());
    private final Attribute calculateAimpoints = new Attribute(this, 5, "calculateAimpoints", AttributeType.BOOLEAN);
    /**
     * Tag 6 decodes each element with a PointDescriptor and gives the resulting list to
     * PointCollectionSetter.
     */
    private final Collection aimpoints = new Collection(this, 6, "aimpoints", (ClassDescriptor) new PointDescriptor(), new PointCollectionSetter());

    /**
     * Adds the decoded aimpoints to the aimpoint list of the adjust parameters object
     */
    private class PointCollectionSetter implements CollectionSetter {

        /**
         * obj must be an AdjustmentParams or the cast fails; values are appended to the existing
         * aimpoint list, so earlier entries stay.
         */
        @Override
        public void setCollection(Object obj, List values) {
            ((AdjustmentParams) obj).getAimpoints().addAll(values);
        }

    }
}
