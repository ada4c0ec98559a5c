package com.privivio.sitaware.tactical.comms.service.tacticalstatus;

import com.privivio.sitaware.tactical.comms.service.fft.Track;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * WebService for Tactical Status messages.
 */
@Deprecated
@WebService(targetNamespace = "http://dismounted.server.frontline.sitaware.privivio.com", name = "TacticalStatus")
public interface TacticalStatusService {

    /**
     * sets the status of a tactical icon (self or friendly) to "in contact"
     *
     * @param vehicleTrack the track whose status is set
     * @param state the new "in contact" state
     * @throws TacticalStatusServiceException if something went wrong 
     */
    @WebMethod(operationName = "setInContact")
    @Deprecated
    public void setInContact(@WebParam(name = "vehicleTrack", mode = WebParam.Mode.IN) Track vehicleTrack, @WebParam(name = "state", mode = WebParam.Mode.IN) Boolean state);

    /**
     * sets the status of a tactical icon (self or friendly) to "captured"
     *
     * @param vehicleTrack the track whose status is set
     * @param state the new "captured" state
     * 
     * @throws TacticalStatusServiceException if something went wrong
     */
    @WebMethod(operationName = "setCaptured")
    @Deprecated
    public void setCaptured(@WebParam(name = "vehicleTrack", mode = WebParam.Mode.IN) Track vehicleTrack, @WebParam(name = "state", mode = WebParam.Mode.IN) Boolean state);
}
