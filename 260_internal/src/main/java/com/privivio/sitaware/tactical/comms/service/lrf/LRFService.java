package com.privivio.sitaware.tactical.comms.service.lrf;

import java.util.Collection;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * The first LRF service: the measurements of one LRF device adapter.
 *
 * @deprecated use {@link LRFService2}, which serves several devices.
 */
@Deprecated
@WebService(targetNamespace = "http://lrf.server.frontline.sitaware.privivio.com", name = "LRF")
public interface LRFService {

    /**
     * @return the latest measurements, oldest first.
     */
    @WebMethod(operationName = "getMeasurements")
    Collection<LRFMeasurement> getMeasurements();

    /**
     * @return the status of the connection to the device.
     */
    @WebMethod(operationName = "getStatus")
    LRFStatus getStatus();

    /**
     * Asks the device for a measurement.
     *
     * @return the measurement the device made.
     */
    @WebMethod(operationName = "triggerMeasurement")
    LRFMeasurement triggerMeasurement();
}
