package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The following interface is for registering and unregistering external ids between multiple concurrent instances of
 * the Tactical Communication Service.
 */
@JapiAnnotations.SDKProvidedService
@Deprecated
@WebService(name = "ExternalIdRegistry", targetNamespace="http://track.provider.frontline.sitaware.privivio.com")
public interface ExternalIdRegistry {
    /**
     * Register an external Id.
     *
     * @param providerName the name of the provider that adds the Track
     * @param trackId the id of the track
     */
    @WebMethod(operationName = "registerExternalId")
    @Deprecated
    public void registerExternalId(@WebParam(mode = WebParam.Mode.IN, name = "providerName") String providerName,
                                   @WebParam(mode = WebParam.Mode.IN, name = "trackId") String trackId);

    /**
     * Unregister an external Id.
     *
     * @param providerName the name of the provider that adds the Track
     * @param trackId the id of the track
     */
    @WebMethod(operationName = "unregisterExternalId")
    @Deprecated
    public void unregisterExternalId(@WebParam(mode = WebParam.Mode.IN, name = "providerName") String providerName,
                                     @WebParam(mode = WebParam.Mode.IN, name = "trackId") String trackId);
}
