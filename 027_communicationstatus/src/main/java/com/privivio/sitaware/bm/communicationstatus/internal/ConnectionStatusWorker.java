/*
 * Asks the CommunicationService for its connections and folds them into one
 * AggregatedConnectionStatus written to the shared ConnectionStatusModel. The fetch happens in
 * doInBackground, done classifies the result by how many connections report Connected, and failed
 * falls back to NoConnection. The model only notifies listeners when the value actually changes.
 */
package com.privivio.sitaware.bm.communicationstatus.internal;

import com.privivio.sitaware.bm.communicationstatus.AggregatedConnectionStatus;
import com.privivio.sitaware.bm.communicationstatus.ConnectionStatusModel;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.framework.utilityjse.swing.BackgroundWorker;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;
import com.privivio.sitaware.service.communicationstatus.ConnectionStatus;

import java.util.ArrayList;
import java.util.Collection;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionStatusWorker extends BackgroundWorker<CommunicationService, Collection<Connection>> {

	private ConnectionStatusModel model;
	private static final Logger logger = LoggerFactory.getLogger(ConnectionStatusWorker.class);

	public ConnectionStatusWorker(BundleContext bundleContext,
								  ConnectionStatusModel model) {
		super(bundleContext, CommunicationService.class);
		this.model = model;
	}

	/**
	 * Fetch the collection of Connections.
	 *
	 * @return collection of the available connections
	 */
	@Override
	protected Collection<Connection> doInBackground() {
		// An empty Optional from the fetch becomes an empty list, so done gets a list to iterate
		// and reports NoConnection.
		return PlatformConnection.fetch( getService()::getConnections)
				.orElse(new ArrayList<>());
	}

	@Override
	protected void done() {
		AggregatedConnectionStatus aggregatedConnectionStatus = AggregatedConnectionStatus.NoConnection;

		int connectedCount = 0;
		Collection<Connection> radioStati = getResult();
		for (Connection connection : radioStati) {
			connectedCount += (connection.getConnectionStatus() == ConnectionStatus.Connected)? 1 : 0;

			logger.debug("Connection for " + connection.getName() + "=" + connection.getConnectionStatus());
		}

		// Example: 3 connections with 2 Connected gives PartialConnection, 3 of 3 gives
		// FullConnection, and 0 connected, including an empty list, gives NoConnection.
		if (connectedCount == 0) {
			aggregatedConnectionStatus = AggregatedConnectionStatus.NoConnection;
		} else if (radioStati.size() == connectedCount) { 
			aggregatedConnectionStatus = AggregatedConnectionStatus.FullConnection;
		} else {
			aggregatedConnectionStatus = AggregatedConnectionStatus.PartialConnection;
		}

		model.setAggregatedConnectionStatus(aggregatedConnectionStatus);
	}

	@Override
	protected void failed() {
		model.setAggregatedConnectionStatus(AggregatedConnectionStatus.NoConnection);
	}
}
