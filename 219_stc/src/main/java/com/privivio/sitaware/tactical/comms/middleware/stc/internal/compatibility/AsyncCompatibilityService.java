/*
 * Front end for the compatibility service. Every listener and update call is wrapped in a task and
 * handed to the ServiceActor's submit, while getVersions goes through callSync and returns the
 * target's answer. The target is a CompatibilityServiceProxy around the real implementation. On
 * construction, this object is handed to it through setValue, so the implementation can push each
 * subnet's current version back via putVersion. getVersion then reads that cache directly instead
 * of going through the target.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncCompatibilityService extends ServiceActor<InternalCompatibilityService> implements InternalCompatibilityService, StoppableService {

   /**
    * A concurrent map, since getVersion reads it outside submit while putVersion writes it from
    * the implementation.
    */
   private final Map<String, StcCompatibilityVersion> versionsBySubnet = new ConcurrentHashMap<>();
   /**
    * Read by the implementation's listener loops. When true, each notification reaches only the
    * first listener in iteration order.
    */
   public static boolean breakAfterFirst;

   public AsyncCompatibilityService(ConfigurationService service) {
      this(new CompatibilityServiceProxy(service));
   }

   private AsyncCompatibilityService(InternalCompatibilityService target) {
      super(target, "Network Compatibility Service");
      // Wires the back reference before any task can be submitted. Without it, putVersion is never
      // called and getVersion always falls back to CurrentVersion.
      if (this.target instanceof ValueHolder) {
         ((ValueHolder) this.target).setValue(this);
      }
   }

   @Override
   public void onCompatibilityAccepted(NodeContext context, Address contributor, Set<NetworkServiceId> remoteServices, StcCompatibilityVersion compatVersion) {
      submit(() -> target.onCompatibilityAccepted(context, contributor, remoteServices, compatVersion));
   }

   @Override
   public void onCompatibilityRejected(NodeContext context, Address contributor, Set<NetworkServiceId> remoteServices, StcCompatibilityVersion compatVersion) {
      submit(() -> target.onCompatibilityRejected(context, contributor, remoteServices, compatVersion));
   }

   @Override
   public void addNetworkCompatibilityListener(NetworkCompatibilityListener listener) {
      submit(() -> target.addNetworkCompatibilityListener(listener));
   }

   @Override
   public void removeNetworkCompatibilityListener(NetworkCompatibilityListener listener) {
      submit(() -> target.removeNetworkCompatibilityListener(listener));
   }

   @Override
   public void addListener(NodeContext node, CompatibilityListener listener) {
      submit(() -> target.addListener(node, listener));
   }

   @Override
   public void removeListener(NodeContext node, CompatibilityListener listener) {
      submit(() -> target.removeListener(node, listener));
   }

   @Override
   public StcCompatibilityVersion getVersion(NodeContext node) {
      // Looked up by network name, so NodeContexts with the same network name share one entry. A
      // subnet with no version yet yields CurrentVersion.
      StcCompatibilityVersion version = versionsBySubnet.get(node.getNetworkName());
      return version != null ? version : StcCompatibilityVersion.CurrentVersion;
   }

   @Override
   public Map<Address, StcCompatibilityVersion> getVersions(NodeContext context) {
      return callSync(()-> target.getVersions(context));
   }

   void putVersion(StcCompatibilityVersion version, String networkName) {
      versionsBySubnet.put(networkName, version);
   }

   @Override
   public void stopService() {
      stop();
   }
}
