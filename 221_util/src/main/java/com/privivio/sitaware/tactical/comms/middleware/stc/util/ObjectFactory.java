package com.privivio.sitaware.tactical.comms.middleware.stc.util;

/**
 * Creates the objects a {@link ClassDescriptor} fills when it reads.
 */
public interface ObjectFactory<T> {

    T newInstance();
}
