/*
 * Declares per-NodeContext access to peer compatibility: listeners are added and removed for one
 * node context, and callers read either the single version for that context or the version known
 * for each peer address.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Map;

public interface CompatibilityRegistry {
	void addListener(NodeContext nodeContext, CompatibilityListener listener);

	void removeListener(NodeContext nodeContext, CompatibilityListener listener);

	StcCompatibilityVersion getVersion(NodeContext nodeContext);

	Map<Address, StcCompatibilityVersion> getVersions(NodeContext nodeContext);
}
