/*
 * Keeps one CompatibilityTracker per network node and turns tracker version changes into
 * notifications for network compatibility listeners. An accepted compatibility report creates the
 * node's tracker on first use and feeds it the contributor's version. The tracker is given this
 * object as its listener, so its changes come back through onVersionChanged. Each version change
 * and each newly created network is also written into the AsyncCompatibilityService cache when
 * that service is the held value.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.CompatibilityServiceSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompatibilityServiceImpl extends ValueHolder<InternalCompatibilityService> implements InternalCompatibilityService, CompatibilityListener {
   private static final Logger log = LoggerFactory.getLogger(CompatibilityServiceImpl.class);

   /**
    * Both settings are read once at construction and given to every tracker created later, so
    * changing the configuration afterwards does not affect this instance.
    */
   private final int calculationInterval;
   private final int nodeExpiryTimeMs;

   private final Map<NodeContext, CompatibilityTracker> networks = new HashMap<>();
   private final Set<NetworkCompatibilityListener> listeners = new HashSet<>();

   CompatibilityServiceImpl(ConfigurationService configurationService) {
      nodeExpiryTimeMs = configurationService.readSetting(CompatibilityServiceSettings.NODE_EXPIRY_TIME_MS_SETTING);
      calculationInterval = configurationService.readSetting(CompatibilityServiceSettings.COMPATIBILITY_CALCULATION_INTERVAL);
   }

   @Override
   public void onCompatibilityAccepted(NodeContext node, Address contributor, Set<NetworkServiceId> remoteServices, StcCompatibilityVersion compatVersion) {
      getOrCreateNetwork(node).updateVersion(node.getNetworkName(), contributor, remoteServices, compatVersion);
   }

   /**
    * Rejected reports are ignored, so they neither create a tracker nor change any version.
    */
   @Override
   public void onCompatibilityRejected(NodeContext node, Address contributor, Set<NetworkServiceId> remoteServices, StcCompatibilityVersion compatVersion) {
   }

   @Override
   public void addNetworkCompatibilityListener(NetworkCompatibilityListener listener) {
      boolean breakAfterFirst = AsyncCompatibilityService.breakAfterFirst;
      log.info("Network Compatibility listener added. Class '" + listener.getClass().getSimpleName() + "'.");
      listeners.add(listener);

      // Replays current state to the new listener only. Each known network is reported with the
      // same version as old and new, so the listener learns of existing networks without seeing a
      // change. A listener added twice stays once in the set but still gets the replay again.
      for (Map.Entry<NodeContext, CompatibilityTracker> network : networks.entrySet()) {
         listener.networkCompatibilityChanged(network.getValue().getCurrentVersion(), network.getValue().getCurrentVersion(), network.getKey().getNetworkName());
         if (breakAfterFirst) break;
      }
   }

   @Override
   public void removeNetworkCompatibilityListener(NetworkCompatibilityListener listener) {
      log.info("Network Compatibility listener removed. Class '" + listener.getClass().getSimpleName() + "'.");
      listeners.remove(listener);
   }

   @Override
   public StcCompatibilityVersion getVersion(NodeContext node) {
      // Nodes without a tracker report CurrentVersion, matching the default used by the cached
      // lookup in AsyncCompatibilityService.
      if (networks.containsKey(node)) {
         return networks.get(node).getCurrentVersion();
      } else {
         return StcCompatibilityVersion.CurrentVersion;
      }
   }

   @Override
   public Map<Address, StcCompatibilityVersion> getVersions(NodeContext node) {
      if (networks.containsKey(node)) {
         return networks.get(node).getVersions();
      } else {
         // Unknown nodes give an empty map rather than null.
         return Collections.emptyMap();
      }
   }

   @Override
   public void addListener(NodeContext node, CompatibilityListener listener) {
      log.info("Subnet Compatibility listener added for subnet '" + node.getNetworkName() + "'.");
      getOrCreateNetwork(node).addListener(listener, node.getNetworkName());
      // getValue is whatever was set through setValue, which is the AsyncCompatibilityService when
      // this object is built through it.
      listener.onSubnetAdded(getValue());
   }

   @Override
   public void removeListener(NodeContext node, CompatibilityListener listener) {
      String subnet = node.getNetworkName();
      if (networks.containsKey(node)) {
         log.info("Subnet Compatibility listener removed for subnet '" + subnet + "'.");
         // The whole tracker is taken out of the map, not only this listener. Later reports for
         // the node build a fresh tracker, and getVersion falls back to CurrentVersion until then.
         final CompatibilityTracker tracker = networks.remove(node);
         tracker.removeListener(listener);
         notifyNetworkRemoved(tracker.getCurrentVersion(), subnet);
      }

      // Called even when the node had no tracker, so the listener always gets onSubnetRemoved.
      listener.onSubnetRemoved(getValue());
   }

   @Override
   public void onVersionChanged(StcCompatibilityVersion oldVersion, StcCompatibilityVersion newVersion, String subnet) {
      // The cache is updated first, so a listener that calls AsyncCompatibilityService.getVersion
      // during the notification already sees the new version.
      notifySubnetVersion(newVersion, subnet);
      notifyListenersChanged(oldVersion, newVersion, subnet);
   }

   private CompatibilityTracker getOrCreateNetwork(NodeContext node) {
      if (!networks.containsKey(node)) {
         // The tracker is stored before listeners are told of it and before this object
         // subscribes, so any lookup made during those notifications finds it in the map.
         CompatibilityTracker tracker = new CompatibilityTracker(nodeExpiryTimeMs, calculationInterval);
         networks.put(node, tracker);

         notifyNetworkCreated(tracker.getCurrentVersion(), node.getNetworkName());

         // Subscribing is what lets the tracker's changes reach onVersionChanged.
         tracker.addListener(this, node.getNetworkName());
      }
      return networks.get(node);
   }

   private void notifySubnetVersion(StcCompatibilityVersion version, String networkName) {
      // With any other held value, or none, the version cache is not updated.
      if (getValue() instanceof AsyncCompatibilityService) {
         ((AsyncCompatibilityService) getValue()).putVersion(version, networkName);
      }
   }

   private void notifyListenersChanged(StcCompatibilityVersion oldVersion, StcCompatibilityVersion newVersion, String networkName) {
      boolean breakAfterFirst = AsyncCompatibilityService.breakAfterFirst;
      log.info("STC Network compatibility mode changed from '" + oldVersion + "' to '" + newVersion + "'. Listeners will be notified. Number of listeners is '" + listeners.size() + "'.");
      for (NetworkCompatibilityListener listener : listeners) {
         listener.networkCompatibilityChanged(oldVersion, newVersion, networkName);
         if (breakAfterFirst) break;
      }
   }

   private void notifyNetworkCreated(StcCompatibilityVersion version, String networkName) {
      boolean breakAfterFirst = AsyncCompatibilityService.breakAfterFirst;
      notifySubnetVersion(version, networkName);
      for (NetworkCompatibilityListener listener : listeners) {
         listener.networkCreated(version, networkName);
         if (breakAfterFirst) break;
      }
   }

   private void notifyNetworkRemoved(StcCompatibilityVersion version, String networkName) {
      boolean breakAfterFirst = AsyncCompatibilityService.breakAfterFirst;
      for (NetworkCompatibilityListener listener : listeners) {
         listener.networkRemoved(version, networkName);
         if (breakAfterFirst) break;
      }
   }

   @Override
   public void addListener(com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener listenerChain) {

   }

   @Override
   public void removeListener(com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener listenerChain) {

   }

   @Override
   public Future<Void> stop() {
      return null;
   }
}
