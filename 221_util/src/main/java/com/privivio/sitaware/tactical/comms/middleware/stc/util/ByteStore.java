package com.privivio.sitaware.tactical.comms.middleware.stc.util;

/**
 * Keeps the bits of an object that this version does not know (fields added by a newer sender) in
 * a property of the object, so they are sent on unchanged. See {@link ClassDescriptor.DataStoreField}.
 */
public interface ByteStore {

    /**
     * @return the value to set on the property for the given unknown bytes.
     */
    Object toValue(byte[] unknownBytes);

    /**
     * @return the unknown bytes held by the property value, or null.
     */
    byte[] toBytes(Object value);
}
