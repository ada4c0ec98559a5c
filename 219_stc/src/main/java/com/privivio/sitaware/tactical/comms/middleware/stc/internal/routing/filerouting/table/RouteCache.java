package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.table;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Routing table holding per-peer metrics for each file.
 */
public class RouteCache {

  private final Map<FileID, NodeRoutes> routesByFile;

  private final SequenceStore routeTable;

  public RouteCache(SequenceStore routeTable) {
    this.routesByFile = new HashMap<>();
    this.routeTable = routeTable;
  }

  /**
   * Method to add a file ID to the map of routes.
   *
   * @param fileId the fileId to add.
   */
  public void addFile(FileID fileId) {
    // Replaces any existing entry, so adding a file twice resets its version to 0 and drops all
    // its peer metrics.
    routesByFile.put(fileId, new NodeRoutes());
  }

  /**
   * The file IDs in the cache.
   *
   * @return an iterator over the file IDs in the routing cache.
   */
  public Iterator<FileID> fileIds() {
    // Iterates the live key set: removing through the iterator drops the file, and adding a file
    // mid-iteration makes HashMap fail fast.
    return routesByFile.keySet().iterator();
  }

  /**
   * Whether the fileId exists in the cache.
   *
   * @return true, if the fileId exists in the routing cache.
   */
  public boolean containsFile(FileID fileId) {
    return routesByFile.containsKey(fileId);
  }

  /**
   * Method to retrieve the version for the given fileId.
   *
   * @return the version.
   */
  public int getVersion(FileID fileId) {
    return getEntry(fileId).getVersion();
  }

  /**
   * Method to set the version for the given fileId
   *
   * @param fileId   - the file key.
   * @param version - the version to set.
   */
  public void setVersion(FileID fileId, int version) {
    getEntry(fileId).setVersion(version);
  }

  /**
   * Method to retrieve the metric for a node.
   *
   * @param fileId  - the fileId.
   * @param peerId - the peerId.
   *
   * @return the metric for the specified node.
   */
  public int getMetric(FileID fileId, NodeContext peerId) {
    // Reading an unknown peer stores a new RouteMetric as a side effect and returns -1.
    return getOrCreateRoute(fileId, peerId).getMetric();
  }

  /**
   * Method to retrieve the timestamp for a node.
   *
   * @param fileId  - the fileId.
   * @param peerId - the peerId.
   *
   * @return the timestamp for the specified node.
   */
  public long getTimestamp(FileID fileId, NodeContext peerId) {
    // Like getMetric, this creates the peer entry if absent; an unknown peer yields timestamp -1.
    return getOrCreateRoute(fileId, peerId).getTimestamp();
  }

  /**
   * Method used to get the cost to a given peer for a specific file.
   *
   * @param fileId  - the fileId.
   * @param peerId - the peerId.
   *
   * @return the cost to the specified node.
   */
  public int getCost(FileID fileId, NodeContext peerId) {
    final var metric = getOrCreateRoute(fileId, peerId).getMetric();
    // A negative metric means no route and gives -1. Otherwise the version is added, so metric 3
    // at version 2 gives cost 5.
    return (metric < 0) ? -1 : metric + getEntry(fileId).getVersion();
  }

  /**
   * Method to record the metric and timestamp for the given fileId.
   *
   * @param fileId  - the fileId.
   * @param peerId - the peerId.
   * @param metric - the metric to associate with the peer.
   */
  public void updateMetric(FileID fileId, NodeContext peerId, int metric) {
    final var route = getOrCreateRoute(fileId, peerId);
    route.setMetric(metric);
    route.setTimestamp(SystemTimeProvider.getSystemTime());
  }

  /**
   * Method to compute a path cost for a given fileId and route metric.
   */
  public int computeCost(FileID fileId, int metric) {
    return routeTable.calculateCost(getEntry(fileId).getVersion(), metric);
  }

  /**
   * Method to clear out the metrics for a fileId.
   *
   * @param fileId the fileID.
   */
  public void clearRoutes(FileID fileId) {
    getEntry(fileId).getEntries().clear();
  }

  private RouteMetric getOrCreateRoute(FileID fileId, NodeContext peerId) {
    return getEntry(fileId).getEntries().computeIfAbsent(peerId, nodeContext -> new RouteMetric());
  }

  /**
   * Returns null for a file never added, so the callers below throw NullPointerException unless
   * addFile came first.
   */
  private NodeRoutes getEntry(FileID fileId) {
    return routesByFile.get(fileId);
  }

  /**
   * Method to get the minimum path cost for a given fileId.
   *
   * @param fileId - the fileId to find the minimum metric for.
   *
   * @return the minimum distance metric for the given fileId.
   */
  public int getMinMetric(FileID fileId) {
    int minCost = Integer.MAX_VALUE;
    for (var metric : getEntry(fileId).getEntries().values()) {
      // Skips unset metrics, which are -1 from RouteMetric's constructor.
      if (metric.getMetric() > -1) {
        minCost = Math.min(minCost, metric.getMetric());
      }
    }

    // With no known route this returns 0, the same value as a real zero-metric route.
    return (minCost == Integer.MAX_VALUE) ? 0 : minCost;
  }

  /**
   * Method to remove references to the specified node.
   *
   * @param peerId the id of the node to remove.
   */
  public void removeNode(NodeContext peerId) {
    // Removes the peer from every file, but files left with no peers stay in the cache.
    Iterator<FileID> iterator = fileIds();
    while (iterator.hasNext()) {
      getEntry(iterator.next()).getEntries().remove(peerId);
    }
  }
}
