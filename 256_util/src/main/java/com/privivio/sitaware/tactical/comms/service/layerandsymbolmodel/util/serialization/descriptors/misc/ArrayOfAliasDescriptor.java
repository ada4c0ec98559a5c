/*
 * Serializes an ArrayOfAlias as one collection of Alias elements, each described by its own
 * AliasDescriptor. The setter copies the decoded elements into the object's alias entry list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Alias;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAlias;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * ClassDescriptor for {@link ArrayOfAlias} data.
 */

public class ArrayOfAliasDescriptor extends ClassDescriptor<ArrayOfAlias> {

    /**
     * Every ArrayOfAliasDescriptor builds its own AliasDescriptor for the elements, so creating
     * one also runs that descriptor's validation.
     */
    private final Collection aliasEntry = new Collection(this,
            1, "aliasEntry", new AliasDescriptor(), new CollectionSetter() {
        @Override
        public void setCollection(Object o, List objects) {
            ArrayOfAlias arrayOfAlias = (ArrayOfAlias) o;
            for (Object object : objects) {
                // Adds after whatever the list already holds, keeping the order of the input. Two
                // elements that decode alike both stay, and a non-Alias element throws
                // ClassCastException.
                arrayOfAlias.getAliasEntry().add((Alias) object);
            }
        }
    });

    public ArrayOfAliasDescriptor() {
        super(DescriptorConstants.ARRAY_OF_ALIAS_ID, ArrayOfAlias.class);
        validateClassDescriptorState();
    }
}
