package com.privivio.sitaware.tactical.comms.service.dismounted;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Service for entering and leaving mounted state.
 * This service can be used to set/clear mounted mode.
 *
 * @deprecated JapiAnnotations.SDKProvidedService
 */
@Deprecated
@JapiAnnotations.SDKProvidedService
@WebService(name = "Dismounted", targetNamespace = "http://dismounted.server.frontline.sitaware.privivio.com")
public interface DismountedService {

    /**
     * Sets the device to mounted state with the vehicle specified by the vehicleTrackInformation object.
     *
     * @deprecated
     */
    @Deprecated
    @WebMethod(operationName = "mount")
    void mount(@WebParam(name = "vehicleTrackInformation", mode = WebParam.Mode.IN) Track vehicleTrackInformation);

    /**
     * Sets the device to dismounted state.
     *
     * @deprecated
     */
    @Deprecated
    @WebMethod(operationName = "dismount")
    void dismount(@WebParam(name = "vehicleTrackInformation", mode = WebParam.Mode.IN) Track vehicleTrackInformation);

    /**
     * Returns the current mounted/dismounted state.
     * The mounted state contains the track id of the mounted vehicle.
     *
     * @deprecated
     */
    @Deprecated
    @WebMethod(operationName = "getState")
    DismountedState getState();

}
