/*
 * Mutable per-route record holding a file id, a counter, a sequence number, a last-update time,
 * and three peer-keyed collections. All access goes through static helpers that take the instance
 * as their first argument. The collection helpers hand out the live maps and set, so callers
 * change the state directly.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class RouteState2 {

  private FileID fileId;

  private int retryCount;

  private int sequence;

  private long lastUpdateTime;

  private final Map<NodeContext, Set<Address>> peerAddresses;

  private final Set<NodeContext> pendingNodes;

  private final Map<NodeContext, Set<Address>> alternateRoutes;

  RouteState2() {
    // fileId stays null until setFileId is called, and lastUpdateTime starts at construction time
    // rather than zero.
    this.fileId = null;
    this.retryCount = 0;
    this.sequence = 0;
    this.lastUpdateTime = SystemTimeProvider.getSystemTime();
    this.peerAddresses = new HashMap<>();
    this.pendingNodes = new HashSet<>();
    this.alternateRoutes = new HashMap<>();
  }

  static FileID getFileId(RouteState2 state) { return state.fileId; }

  static void setFileId(RouteState2 state, FileID fileId) { state.fileId = fileId; }

  /** The priority is kept in the retry counter. */
  static int getPriority(RouteState2 state) { return state.retryCount; }

  /**
   * Setting a priority overwrites the stored retry count, since the two share one field.
   */
  static void setPriority(RouteState2 state, int priority) { state.retryCount = priority; }

  static int getSequence(RouteState2 state) { return state.sequence; }

  static void setSequence(RouteState2 state, int sequence) { state.sequence = sequence; }

  static long getLastUpdateTime(RouteState2 state) { return state.lastUpdateTime; }

  static void setLastUpdateTime(RouteState2 state, long time) { state.lastUpdateTime = time; }

  /**
   * The map is returned as is; adding addresses to its sets updates this state.
   */
  static Map<NodeContext, Set<Address>> getPeerAddresses(RouteState2 state) { return state.peerAddresses; }

  static Set<NodeContext> getPendingNodes(RouteState2 state) { return state.pendingNodes; }

  static Map<NodeContext, Set<Address>> getAlternateRoutes(RouteState2 state) { return state.alternateRoutes; }
}
