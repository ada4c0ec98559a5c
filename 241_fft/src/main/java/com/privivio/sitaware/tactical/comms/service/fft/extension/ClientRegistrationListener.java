package com.privivio.sitaware.tactical.comms.service.fft.extension;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * All methods in this interface may be invoked asynchronously.
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
public interface ClientRegistrationListener {
    /**
     * Notifies this listener that a client has been registered for permanent updates.
     *
     * @param clientId an unique id for the designated client.
     */
    @Deprecated
    void clientRegistered(String clientId);

    /**
     * Notifies this listener that a client has unregistered for permanent updates.
     *
     * @param clientId an unique id for the deregistering client.
     */
    @Deprecated
    void clientUnregistered(String clientId);


    /**
     * Notifies this listener that an organization has been registered for permanent updates.
     *
     * @param organizationId an unique id for the designated organization.
     */
    @Deprecated
    void organizationRegistered(String organizationId);


    /**
     * Notifies this listener that an organization has unregistered for permanent updates.
     *
     * @param organizationId an unique id for the deregistering organization.
     */
    @Deprecated
    void organizationUnregistered(String organizationId);
}
