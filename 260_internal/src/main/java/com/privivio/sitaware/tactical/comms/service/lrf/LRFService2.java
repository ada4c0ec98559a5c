package com.privivio.sitaware.tactical.comms.service.lrf;

import java.util.Collection;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * The LRF service: the measurements of every LRF device adapter, and the devices themselves.
 */
@WebService(targetNamespace = "http://lrf.server.frontline.sitaware.privivio.com", name = "LRF2")
public interface LRFService2 {

    /**
     * @return the latest measurements, oldest first.
     */
    @WebMethod(operationName = "getMeasurements")
    Collection<LRFMeasurement2> getMeasurements();

    /**
     * @return the LRF devices and their status.
     */
    @WebMethod(operationName = "getInfo")
    Collection<LRFDeviceInfo> getInfo();

    /**
     * Asks the device with the given id for a measurement.
     *
     * @param id the id of the device, as {@link #getInfo()} gives it.
     * @throws IllegalArgumentException when no device has the id.
     * @throws UnsupportedOperationException when the device cannot be triggered.
     */
    @WebMethod(operationName = "triggerMeasurement")
    void triggerMeasurement(LRFDeviceId id);
}
