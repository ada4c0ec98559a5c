/*
 * Per-file holder pairing a map from peer to RouteMetric with an int version. getEntries returns
 * the live map, so edits made by callers change this object directly.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.table;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.HashMap;
import java.util.Map;

class NodeRoutes {

  private final Map<NodeContext, RouteMetric> entries = new HashMap<>();

  private int version;

  NodeRoutes() {
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public Map<NodeContext, RouteMetric> getEntries() {
    return entries;
  }
}
