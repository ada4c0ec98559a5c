/*
 * Lays out SymbolExtensionPoint7 for serialization: a list of data extensions at index 1, which
 * DataExtensionsSetter puts back onto the object, and an optional-payload link to point 8 at index
 * 2.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint7;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.DataExtensionDescriptor;

import java.util.List;

/**
 * Descriptor for the symbol extension class.
 */
public class SymbolExtensionPoint7Descriptor extends ClassDescriptor<SymbolExtensionPoint7> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
                                                                     new NopByteStore());

    /**
     * The setter is passed in alongside the element descriptor, and its setCollection puts a list
     * of values onto the target object.
     */
    private final Collection dataExtensions = new Collection(this, 1, "dataExtensions",
                                                             new DataExtensionDescriptor(), new DataExtensionsSetter());
    private final Relation extension = new Relation(this, 2, "extension",
                                                    new SymbolExtensionPoint8Descriptor(), DcsObjectFieldType.OptionalPayload);

    /**
     * Constructs a descriptor.
     */
    public SymbolExtensionPoint7Descriptor() {
        super(361L, SymbolExtensionPoint7.class);
        validateClassDescriptorState();
    }

    /**
     * Static, so it holds no reference to the outer descriptor.
     */
    private static class DataExtensionsSetter implements CollectionSetter {

        /**
         * Appends rather than replaces, so entries already in the object's data extensions are
         * kept. A target that is not a SymbolExtensionPoint7 fails with ClassCastException, and a
         * null values list fails in addAll.
         */
        @Override
        public void setCollection(Object obj, List values) {
            ((SymbolExtensionPoint7) obj).getDataExtensions().addAll(values);
        }
    }
}
