/*
 * Converts collections of connection records between the service Connection model and the REST DTO
 * Connection model, in both directions. Each public method walks its input in iteration order and
 * maps every element through a private helper that copies the name and translates the status enum
 * by constant name.
 */
package com.privivio.sitaware.service.communicationstatus.rest.converter;

import java.util.ArrayList;
import java.util.Collection;

public class ConnectionConverter {

	public Collection<com.privivio.sitaware.service.communicationstatus.rest.dto.Connection> convertSoapConnections(final Collection<com.privivio.sitaware.service.communicationstatus
																							.Connection> connections) {
		// A null collection returns null, not an empty list, so callers must handle null.
		if (connections == null) {
			return null;
		}
		Collection<com.privivio.sitaware.service.communicationstatus.rest.dto.Connection> connectionList =
				new ArrayList<com.privivio.sitaware.service.communicationstatus.rest.dto.Connection>();
		// The output keeps the input's order and size, and a null element becomes a null entry
		// rather than being skipped.
		for (com.privivio.sitaware.service.communicationstatus.Connection connection : connections) {
			connectionList.add(createRestConnection(connection));
		}
		return connectionList;
	}

	public Collection<com.privivio.sitaware.service.communicationstatus.Connection> convertRestConnections(final Collection<com.privivio.sitaware.service.communicationstatus.rest.dto
																																			.Connection> connections) {
		if (connections == null) {
			return null;
		}
		Collection<com.privivio.sitaware.service.communicationstatus.Connection> connectionList =
				new ArrayList<com.privivio.sitaware.service.communicationstatus.Connection>();
		for (com.privivio.sitaware.service.communicationstatus.rest.dto.Connection connection : connections) {
			connectionList.add(createSoapConnection(connection));
		}
		return connectionList;
	}

	private com.privivio.sitaware.service.communicationstatus.Connection
	createSoapConnection(com.privivio.sitaware.service.communicationstatus.rest.dto.Connection restConnection) {
		if (restConnection == null) {
			return null;
		} else {
			// The status is matched by constant name, so valueOf throws IllegalArgumentException
			// for a name the target enum lacks, and a null status throws NullPointerException at
			// name().
			return new com.privivio.sitaware.service.communicationstatus.Connection(restConnection.getName(),
					com.privivio.sitaware.service.communicationstatus.ConnectionStatus.valueOf(restConnection.getConnectionStatus().name()));

		}
	}

	private com.privivio.sitaware.service.communicationstatus.rest.dto.Connection
	createRestConnection(final com.privivio.sitaware.service.communicationstatus.Connection soapConnection) {
		if (soapConnection == null) {
			return null;
		} else {
			// The same name-based mapping runs in reverse, with the same exceptions for an
			// unmatched or null status.
			return new com.privivio.sitaware.service.communicationstatus.rest.dto.Connection(soapConnection.getName(),
					com.privivio.sitaware.service.communicationstatus.rest.dto.ConnectionStatus.valueOf(soapConnection.getConnectionStatus().name()));

		}
	}

}
