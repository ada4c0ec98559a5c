package com.privivio.sitaware.tactical.comms.service.networkconfiguration;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * Where the network configuration web page is served.
 */
@WebService(name = "NetworkConfiguration",
        targetNamespace = "http://networkconfiguration.server.frontline.sitaware.privivio.com")
public interface NetworkConfigurationService {

    /**
     * @return the web port the page is served on
     */
    @WebMethod(operationName = "getPort")
    int getPort();

    /**
     * @return the path of the page on that port
     */
    @WebMethod(operationName = "getServiceLocation")
    String getServiceLocation();
}
