/*
 * No-op InternalCompatibilityService used once the proxy has stopped. Updates and listener
 * registrations are discarded, and every query and stop returns null.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

public class NullCompatibilityService implements InternalCompatibilityService {
   @Override
   public Future<Void> stop() {
      // There is no work to wait for, so no future is returned.
      return null;
   }

   @Override
   public void onCompatibilityAccepted(NodeContext node, Address contributor, Set<NetworkServiceId> remoteServices, StcCompatibilityVersion compatVersion) {

   }

   @Override
   public void onCompatibilityRejected(NodeContext node, Address contributor, Set<NetworkServiceId> remoteServices, StcCompatibilityVersion compatVersion) {

   }

   @Override
   public void addNetworkCompatibilityListener(NetworkCompatibilityListener listener) {

   }

   @Override
   public void removeNetworkCompatibilityListener(NetworkCompatibilityListener listener) {

   }

   /**
    * Listeners registered here never receive onSubnetAdded, unlike with the implementation.
    */
   @Override
   public void addListener(NodeContext node, CompatibilityListener listener) {

   }

   @Override
   public void removeListener(NodeContext node, CompatibilityListener listener) {

   }

   @Override
   public StcCompatibilityVersion getVersion(NodeContext node) {
      // Callers must handle null here, unlike with the implementation, which falls back to
      // CurrentVersion for unknown nodes.
      return null;
   }

   @Override
   public Map<Address, StcCompatibilityVersion> getVersions(NodeContext node) {
      // Returns null rather than the empty map the implementation returns for unknown nodes.
      return null;
   }
}
