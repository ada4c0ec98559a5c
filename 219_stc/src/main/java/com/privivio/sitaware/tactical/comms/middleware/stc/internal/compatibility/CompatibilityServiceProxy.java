/*
 * Forwards every compatibility call to a swappable delegate, starting with a
 * CompatibilityServiceImpl built from the configuration. stop stops that delegate and swaps in a
 * NullCompatibilityService. Calls made afterwards are silently dropped, and queries return null
 * instead of reaching the stopped implementation.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

public class CompatibilityServiceProxy extends ValueHolder<InternalCompatibilityService> implements InternalCompatibilityService {

   private final InternalCompatibilityService defaultService = new NullCompatibilityService();

   /**
    * Not final because stop replaces it. Calls made elsewhere reach either the implementation or
    * the null service.
    */
   private InternalCompatibilityService delegate;

   CompatibilityServiceProxy(ConfigurationService configuration) {
      delegate = new CompatibilityServiceImpl(configuration);
   }


   @Override
   public void onCompatibilityAccepted(NodeContext node, Address contributor, Set<NetworkServiceId> ids, StcCompatibilityVersion remote) {
      delegate.onCompatibilityAccepted(node, contributor, ids, remote);
   }

   @Override
   public void onCompatibilityRejected(NodeContext node, Address contributor, Set<NetworkServiceId> ids, StcCompatibilityVersion remote) {
      delegate.onCompatibilityRejected(node, contributor, ids, remote);
   }

   /**
    * Overridden to pass the value on to the implementation, which needs it to reach the
    * AsyncCompatibilityService cache. After stop, the null service is not a ValueHolder and the
    * call does nothing.
    */
   @Override
   public void setValue(InternalCompatibilityService initialService) {
      if (delegate instanceof ValueHolder) {
         ((ValueHolder) delegate).setValue(initialService);
      }
   }

   @Override
   public Future<Void> stop() {
      // The old delegate is stopped before the swap, so its stop result is the one returned. The
      // replacement's own stop is never part of it.
      CompletionState completionState = new CompletionState();
      completionState.add(delegate.stop());
      delegate = defaultService;
      return completionState;
   }

   @Override
   public void addNetworkCompatibilityListener(NetworkCompatibilityListener listener) {
      delegate.addNetworkCompatibilityListener(listener);
   }

   @Override
   public void removeNetworkCompatibilityListener(NetworkCompatibilityListener listener) {
      delegate.removeNetworkCompatibilityListener(listener);
   }

   @Override
   public void addListener(NodeContext node, CompatibilityListener listener) {
      delegate.addListener(node, listener);
   }

   @Override
   public void removeListener(NodeContext node, CompatibilityListener listener) {
      delegate.removeListener(node, listener);
   }

   @Override
   public StcCompatibilityVersion getVersion(NodeContext node) {
      // After stop this returns null, not CurrentVersion, because the null service answers every
      // query with null.
      return delegate.getVersion(node);
   }

   @Override
   public Map<Address, StcCompatibilityVersion> getVersions(NodeContext node) {
      return delegate.getVersions(node);
   }
}
