/*
 * Declares a JAX-WS SOAP contract with one parameterless operation returning a boolean
 * availability answer.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.availability;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService(name = "FireSupport", serviceName = "FireSupportService",
		targetNamespace = "http://schemas.privivio.com/2014/products/firesupport-definition")
public interface FireSupportFeatureAvailabilityService {
	
	/**
	 * operationName fixes the wire operation name, so renaming this Java method leaves clients
	 * unaffected.
	 */
	@WebMethod(operationName = "doesProvideFcsIntegration")
	public boolean doesProvideFcsIntegration();

}
