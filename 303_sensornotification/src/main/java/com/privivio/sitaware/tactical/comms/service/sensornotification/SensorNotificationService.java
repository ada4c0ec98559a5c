/*
 * Declares a JAX-WS web service contract for sensor notifications: two read operations return
 * SensorNotificationDescriptor values rendered for a caller-supplied locale, and three setters
 * change one sensor's enabled flag, threshold or comparator, each addressed by sensorId.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The name, serviceName and targetNamespace values form the published service identity in the
 * WSDL, so changing them breaks clients generated against it.
 */
@JapiAnnotations.SDKProvidedService
@WebService(
        name = "SensorNotification",
        serviceName = "SensorNotificationService",
        targetNamespace = "http://sensornotification.server.frontline.sitaware.privivio.com")
public interface SensorNotificationService {
    @WebMethod(operationName = "getRegisteredSensors")
    List<SensorNotificationDescriptor> getRegisteredSensors(@WebParam(name = "locale", mode = WebParam.Mode.IN) String locale);

    @WebMethod(operationName = "getSensor")
    SensorNotificationDescriptor getSensor(@WebParam(name = "sensorId", mode = WebParam.Mode.IN) String sensorId,
                                            @WebParam(name = "locale", mode = WebParam.Mode.IN) String locale);
    @WebMethod(operationName = "setSensorEnabled")
    void setSensorEnabled(@WebParam(name = "sensorId", mode = WebParam.Mode.IN) String sensorId, @WebParam(name = "enabled", mode = WebParam.Mode.IN) boolean enabled);
    /**
     * Threshold is a boxed Double, so callers may send null over the wire; its meaning is left to
     * the implementation.
     */
    @WebMethod(operationName = "setSensorThreshold")
    void setSensorThreshold(@WebParam(name = "sensorId", mode = WebParam.Mode.IN) String sensorId, @WebParam(name = "threshold", mode = WebParam.Mode.IN) Double threshold);
    @WebMethod(operationName = "setSensorComparator")
    void setSensorComparator(@WebParam(name = "sensorId", mode = WebParam.Mode.IN) String sensorId, @WebParam(name = "comparator", mode = WebParam.Mode.IN) ThresholdComparator comparator);
}
