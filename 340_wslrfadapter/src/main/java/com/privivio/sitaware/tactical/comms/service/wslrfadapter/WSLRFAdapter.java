package com.privivio.sitaware.tactical.comms.service.wslrfadapter;

import com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.SimplePosition;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * Defines an interface to a webservice for receiving LRF measurements.
 */
@WebService(targetNamespace = "http://lrf.adapter.frontline.sitaware.privivio.com",
        name = "LRFAdapter")
public interface WSLRFAdapter {
    
    /**
     * Sends measurement to the interface.
     * @param simplePosition the simple laser range position model
     */
    @WebMethod(operationName="measurementTargetLocation")
    void measurementTargetLocation(SimplePosition simplePosition);
    
    /**
     * Sends measurement to the interface.
     * @param bearing the measured bearing
     * @param distance the measured range
     */
    @WebMethod(operationName="measurement")
    void measurement(double bearing, double distance);
}
