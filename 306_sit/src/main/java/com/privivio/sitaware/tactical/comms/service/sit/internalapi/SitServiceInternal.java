package com.privivio.sitaware.tactical.comms.service.sit.internalapi;

import com.privivio.sitaware.tactical.comms.service.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * Its own service name but the same namespace as SitService. The added three-argument overload
 * gets the distinct operation name getSymbolChangesInternal, so it does not share a name with the
 * inherited getSymbolChanges.
 */
@WebService (name = "SitInternal", targetNamespace = "http://sit.server.frontline.sitaware.privivio.com")
@Deprecated
public interface SitServiceInternal extends SitService {

	/**
	 * Returns a list of symbols modified since the change token, with a limit on the number of symbols.
	 *
	 * @param missionId the mission id.
	 * @param changeToken from the last query
	 * @param storageCapacityLimit the symbol limitation.
	 *
	 * @return a list of symbols modified since the change token.
	 * @throws IllegalArgumentException if the mission id or the change token is unrecognized.
	 */
	@WebMethod (operationName = "getSymbolChangesInternal")
	SymbolChanges getSymbolChanges (@WebParam (name = "missionId", mode = WebParam.Mode.IN) int missionId, @WebParam (name = "changeToken", mode = WebParam.Mode.IN) long changeToken, @WebParam (name = "symbolLimitation", mode = WebParam.Mode.IN) int storageCapacityLimit) throws IllegalArgumentException;

}
