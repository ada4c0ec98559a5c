/*
 * Turns received fragments into one Accumulator by checking each hash node against the local
 * merkle buckets. resolveAll walks the fragments and resolveMessage walks each fragment's nodes.
 * resolveStep loads the local buckets under a node and returns null unless store.isUnchanged holds
 * for them. Otherwise it builds hash partitions and hands them to the NodeIndex, using the
 * timestamped variant when the fragment is bounded. Non-null partial results are merged into the
 * first one.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.protocol.node.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.protocol.node.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.protocol.node.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.protocol.node.HashNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashedBucket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTree;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeNode;

import java.util.Collection;
import java.util.List;

/**
 * Processes a list of {@link Fragment2}, checking each node against the local subtree hashes and
 * aggregating corresponding messages for sending.
 * @param <V> Type of the locally stored messages
 * @param <C> Identifier for subtrees holding potential conflicts (by some order of time resolution)
 */
public class TreeResolver<V, C> {
  private final HashRangeCalculator<V> store;
  private final MerkleTree<V> buckets;
  private final NodeIndex<C, ?> nodeIndex;

  public TreeResolver(HashRangeCalculator<V> store, MerkleTree<V> buckets, NodeIndex<C, ?> nodeIndex) {
    this.store = store;
    this.buckets = buckets;
    this.nodeIndex = nodeIndex;
  }

  /**
   * Attempts to resolve all input messages
   * @param nodes Subtree messages
   * @return Accumulator containing the merged results, or null if nothing was resolved
   */
  Accumulator<V,C> resolveAll(List<Fragment2> nodes) {
    boolean flag = Keyed.flowFlag;
    // Stays null until some fragment yields a result, so an empty list, or one where every result
    // is null, returns null; TreeEvictor.resolveValues maps that to an empty list.
    Accumulator<V, C> all = null;

    for (Fragment2 message : nodes) {
      Accumulator<V,C> r = resolveMessage(message);

      if (r != null) {
        // The first non-null result becomes the target, and later results are appended into it.
        all = (all == null) ? r : all.merge(r);
      }
      if (flag) {
        break;
      }
    }
    return all;
  }

  private Accumulator<V,C> resolveMessage(Fragment2 message) {
    boolean flag = Keyed.flowFlag;
    Accumulator<V,C> result = null;

    for (HashNode step : message.getNodes()) {
      // Every node in the fragment shares the fragment's timestamp and unbounded setting.
      Accumulator<V,C> r = resolveStep(step, message.getTimestamp(), message.isUnbounded());
      if (r != null) {
        result = (result == null) ? r : result.merge(r);
      }
      if (flag) {
        break;
      }
    }
    return result;
  }

  private Accumulator<V, C> resolveStep(HashNode node, long startTime, boolean unbounded) {
    // The aligned time filters the local buckets and partitions, but the bounded resolvers below
    // still receive the raw startTime.
    long hashNoEarlierThan = store.alignedNoEarlierThan(startTime);
    Collection<MerkleTreeNode<V>> nodes = collectBuckets(node, hashNoEarlierThan);

    // When isUnchanged is false for this node and its local buckets, the node contributes nothing.
    if (!store.isUnchanged(node, nodes)) {
      return null;
    }
    if (node instanceof ArrayStep) {
      ArrayStep step = (ArrayStep) node;
      // Only the first collected bucket's fragment hashes are used; if no buckets were found, null
      // hashes go to buildPartitions.
      MerkleTreeNode<V> r = nodes.iterator().hasNext() ? nodes.iterator().next() : null;
      Collection hashes = (r != null) ? r.getFragmentHashes() : null;
      // Asks for one partition per slot of the array step.
      HashedBucket<V>[] buckets = store.buildPartitions(hashes, step.getSlots().length, hashNoEarlierThan);
      if (unbounded) {
        return nodeIndex.resolveGroup(step, buckets);
      } else {
        return nodeIndex.resolveGroupAt(step, buckets, startTime);
      }
    } else {
      AggregateNode step = (AggregateNode) node;
      HashedBucket<V> hb = store.buildPartition(nodes, hashNoEarlierThan);
      if (unbounded) {
        return nodeIndex.resolveSingle(step, hb);
      } else {
        return nodeIndex.resolveSingleAt(step, hb, startTime);
      }
    }
  }

  private Collection<MerkleTreeNode<V>> collectBuckets(HashNode node, long hashNoEarlierThan) {
    // Array steps load entries from their level minus one and other nodes from their own level;
    // for example, an ArrayStep at level 3 loads level 2.
    int level = node.getLevel() - ((node instanceof ArrayStep) ? 1 : 0);

    return buckets.loadEntries(node.getKey(), level, hashNoEarlierThan);
  }
}
