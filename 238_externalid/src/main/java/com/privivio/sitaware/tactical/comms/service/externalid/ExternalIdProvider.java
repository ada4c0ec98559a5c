package com.privivio.sitaware.tactical.comms.service.externalid;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * An interface for providing the means for creating
 * external system identifiers for objects in the data model.
 *
 * This interface should be implemented for types where we know
 * the format of an external system identity.
 */
@JapiAnnotations.SDKUsersImplement
public interface ExternalIdProvider<T> {

    /**
     * Creates the external id represented as a byte[]
     *
     * @param object the object for which the id will be created.
     *
     * @return the external id.
     */
    byte[] createId(T object);

    /**
     * The object type that is required by the provider.
     *
     * @return type the supported class for the provider.
     */
    Class<T> getSupportedObjectType();

    /**
     * The external system type. This will be used to
     * pick the correct provider.
     *
     * @return the external system type as a String.
     */
    String getExternalSystemType();
}
