/*
 * Exposes as a SOAP web service the operations through which a device pushes its status, position,
 * speed, heading, DOP value and satellite count. Each operation takes one input-only value and
 * returns nothing.
 */
package com.privivio.sitaware.tactical.comms.service.wspositionadapter;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.wspositionadapter.util.SimplePosition;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * JAX-WS publishes the port type as PositionAdapter in this namespace, so clients bind to those
 * names, not the Java interface name.
 */
@JapiAnnotations.SDKProvidedService
@WebService(name = "PositionAdapter", targetNamespace = "http://position.adapter.frontline.sitaware.privivio.com")
public interface WSPositionAdapter {

    @WebMethod(operationName = "setStatus")
    void setStatus(@WebParam(name = "status", mode = WebParam.Mode.IN) DeviceStatus status);

    /**
     * The position holds latitude and longitude plus optional altitude, device accuracy and
     * precision; a missing device accuracy reads back as 1.
     */
    @WebMethod(operationName = "setPosition")
    void setPosition(@WebParam(name = "position", mode = WebParam.Mode.IN) SimplePosition position);

    @WebMethod(operationName = "setSpeed")
    void setSpeed(@WebParam(name = "speed", mode = WebParam.Mode.IN) Float speed);

    @WebMethod(operationName = "setHeading")
    void setHeading(@WebParam(name = "heading", mode = WebParam.Mode.IN) Float heading);

    @WebMethod(operationName = "setDop")
    void setDop(@WebParam(name = "dop", mode = WebParam.Mode.IN) Float dop);

    @WebMethod(operationName = "setNumberOfSatellites")
    void setNumberOfSatellites(
            @WebParam(name = "numberOfSatellites", mode = WebParam.Mode.IN) Integer numberOfSatellites);
}
