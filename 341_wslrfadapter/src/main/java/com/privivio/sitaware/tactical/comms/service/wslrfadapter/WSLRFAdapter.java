/*
 * Defines the JAX-WS contract through which clients send range finder data, either as a target
 * position or as a bearing with a distance.
 */
package com.privivio.sitaware.tactical.comms.service.wslrfadapter;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.SimplePosition;

import javax.jws.WebMethod;
import javax.jws.WebService;

@JapiAnnotations.SDKProvidedService
@WebService(name = "LRFAdapter", targetNamespace = "http://lrf.adapter.frontline.sitaware.privivio.com")
public interface WSLRFAdapter {

    /**
     * The operation names are set explicitly, so the exposed names stay fixed even if the Java
     * methods are renamed.
     */
    @WebMethod(operationName = "measurementTargetLocation")
    void measurementTargetLocation(SimplePosition targetPosition);

    @WebMethod(operationName = "measurement")
    void measurement(double bearing, double distance);
}
