/*
 * Declares a JAX-WS service contract with one remote operation that returns a long time value.
 */
package com.privivio.sitaware.tactical.comms.service.time;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService(targetNamespace = "http://time.server.frontline.sitaware.privivio.com", name = "TimeProviderService")
public interface TimeProviderService {
    /**
     * The operationName keeps the WSDL operation fixed at getTime even if the Java method is
     * renamed.
     */
    @WebMethod(operationName = "getTime")
    public long getTime();
}
