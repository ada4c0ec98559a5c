/*
 * Combines compatibility listening, buffered data provision, stopping, link state queries and
 * short installation id change handling in one interface, and adds a per-NodeContext lifecycle:
 * start a context with its listeners and compatibility registry, query its reachability, activity
 * and platforms, and stop it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.linkstate.LinkStateInformationService;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.NetworkPlatform;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListenerRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast.RebroadcastListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood.NeighborhoodListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;

import java.util.Collection;

public interface LinkStateManager extends CompatibilityListener, BufferedProviderRegistry, StoppableService2,
		DataProvider, LinkStateInformationService, ShortInstallationIdChangeListener<Integer> {

	/**
	 * Begins link state handling for one node context with the given rebroadcast and neighborhood
	 * listeners, compatibility registry and timeout.
	 */
	void start(NodeContext nodeContext, RebroadcastListener rebroadcastListener, NeighborhoodListener neighborhoodListener,
			CompatibilityListenerRegistry compatibilityRegistry, int timeout);

	/**
	 * Acts on one node context. stop() from StoppableService2 takes no context.
	 */
	void stop(NodeContext nodeContext);

	/**
	 * Answers for a peer address within one node context only.
	 */
	boolean isReachable(NodeContext nodeContext, Address address);
	
	boolean isActive(NodeContext nodeContext);

	/**
	 * Platforms as known for the given node context.
	 */
	Collection<NetworkPlatform> getPlatforms(NodeContext nodeContext);
}
