/*
 * Declares the web service contract for setting chassis, turret and commander sight directions in
 * degrees; WSBasedDirectionDeviceManager treats a null degree as a request to withdraw that
 * device's direction adapter.
 */
package com.privivio.sitaware.tactical.comms.service.wsdirectionadapter;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import javax.jws.WebMethod;
import javax.jws.WebService;

// Web service interface for setting device directions
@WebService(targetNamespace = "http://direction.adapter.frontline.sitaware.privivio.com", name = "DirectionAdapter")
@JapiAnnotations.SDKProvidedService
public interface WSDirectionManager {

    /**
     * Each operation carries a single nullable Double rather than a primitive, so callers can send
     * an empty value.
     */
    @WebMethod(operationName = "setChassisDirection")
    void setChassisDirection(Double degree);

    @WebMethod(operationName = "setTurretDirection")
    void setTurretDirection(Double degree);

    @WebMethod(operationName = "setCommanderSightDirection")
    void setCommanderSightDirection(Double degree);
}
