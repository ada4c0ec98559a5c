/*
 * A checked exception published as a SOAP fault whose message is the code then the text, so
 * FILE_NOT_FOUND with "x" gives "E-2: x".
 */
package com.privivio.sitaware.tactical.comms.service.meteo;

import javax.xml.ws.WebFault;

@WebFault(name = "MeteoServiceException", targetNamespace = "http://schemas.privivio.com/2016/products/meteo-definition")
public class MeteoServiceException extends Exception {
    public MeteoServiceException(MeteoServiceErrorCode errorCode, String message) {
        super(errorCode.getError() + ": " + message);
    }
}
