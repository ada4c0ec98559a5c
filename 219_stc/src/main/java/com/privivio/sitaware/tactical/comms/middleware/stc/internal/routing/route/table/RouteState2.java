package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per-file routing state. No file is set until assigned, the counters start at zero, and the peer,
 * pending and alternate collections all start empty.
 */
class RouteState2 {

  private FileID fileId;

  private int retryCount;

  private int sequence;

  private long lastUpdateTime;

  private final Map<NodeContext, Set<Address>> peerAddresses;

  private final Set<NodeContext> pendingNodes;

  private final Map<NodeContext, Set<Address>> alternateRoutes;

  RouteState2() {
    this.fileId = null;
    this.retryCount = 0;
    this.sequence = 0;
    // Stamped at construction, so a fresh state counts as just updated rather than as never
    // updated.
    this.lastUpdateTime = SystemTimeProvider.getSystemTime();
    this.peerAddresses = new HashMap<>();
    this.pendingNodes = new HashSet<>();
    this.alternateRoutes = new HashMap<>();
  }
}
