package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import java.util.List;

/**
 * Puts the read elements of a {@link ClassDescriptor.Collection} into the object.
 */
public interface CollectionSetter {

    void setCollection(Object object, List values);
}
