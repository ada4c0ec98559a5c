/*
 * Serves the connection-status REST call by asking CommunicationService for its current
 * connections and passing them through ConnectionConverter to produce Connection DTOs. Both
 * collaborators arrive through the constructor and are kept in final fields, and no other state is
 * held.
 */
package com.privivio.sitaware.service.communicationstatus.rest.internal;

import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.rest.CommunicationRestService;
import com.privivio.sitaware.service.communicationstatus.rest.converter.ConnectionConverter;
import com.privivio.sitaware.service.communicationstatus.rest.dto.Connection;

import java.util.Collection;

/**
 * CommunicationRestServiceImpl is responsible for exposing some methods as
 * web-services that can be called remotely over a REST-connection.
 */
public class CommunicationRestServiceImpl implements CommunicationRestService {

	private final ConnectionConverter connectionConverter;
	private final CommunicationService communicationService;

	public CommunicationRestServiceImpl(final CommunicationService communicationService, final ConnectionConverter connectionConverter) {
		this.connectionConverter = connectionConverter;
		this.communicationService = communicationService;
	}

	@Override
	public Collection<Connection> getConnectionsStatus() {
		// Each call queries the service afresh, so results are never cached between requests.
		return connectionConverter.convertSoapConnections(communicationService.getConnections());
	}
}
