package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.protocol.node.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.protocol.node.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashedBucket;

/**
 * The external point for receiving updates reflecting the local state of a merkle tree.
 * Implementations use these hints to resolve which local messages to send.
 * @param <C> Used as the cache's lookup key for storing identifiers representing merkle tree breakages
 * @param <Q> The cache's internal storage class
 */
public interface NodeIndex<C, Q extends Keyed<C, Q>> {
  /**
   * Updates a record of existing cached items (i.e. not yet successfully evicted or invalidated) or points of conflict.
   * @param key Identifier representing a merkle tree breakage
   * @param existing The record to update, or null if none exists
   * @return The record to store with cache's internal storage mechanism. Implementations may return the existing entry, if suitable,
   *         or a new entry. If no storage is required, null is returned, which prevents the associated item being stored in the cache.
   */
  Q replace(C key, Q existing);

  /**
   * Called when the next fragment is requested. Checks current merkle tree nodes (reflected by subtree hash values) and
   * decides on the message to send.
   * @param key Identifier of a single merkle tree node of any type
   * @param activeRequests A value reflecting the current outbound workload, allowing the implementation to determine
   *                       some sending preferences
   * @return [1] The container holding a message of the correct type and containing the required contents
   *         [2] An error if the node had been invalidated or the message would not fit on the wire
   */
  MerkleTreeMessageOption evaluate(C key, int activeRequests);

  /**
   * Resolves message content to send for an {@link ArrayStep}, then constructs an {@link Accumulator}.
   * @param step A merkle tree node representing a message increment (i.e. a group larger than one message)
   * @param buckets The nodes under the message increment, generated according to the client's locally stored tree
   * @return The message to send and the info to return to the cache
   */
  <V> Accumulator<V, C> resolveGroup(ArrayStep step, HashedBucket<V>[] buckets);

  /**
   * Assesses a peer's array block hash against the results of similar messages bucketed under the same parent node
   * on the local tree, no earlier than timestamp.
   * @param timestamp start time of the received message
   */
  <V> Accumulator<V, C> resolveGroupAt(ArrayStep step, HashedBucket<V>[] buckets, long timestamp);

  /**
   * Compares received hashes with local hash or generates message if no hashes were received.
   * @param step A node that is not an array node
   * @param bucket Bucket of local hashed entries
   */
  <V> Accumulator<V, C> resolveSingle(AggregateNode step, HashedBucket<V> bucket);

  /**
   * Assesses a peer's hash against the result of similar messages bucketed under the same parent node
   * on the local tree, no earlier than timestamp.
   * @param timestamp start time of the received message
   */
  <V> Accumulator<V, C> resolveSingleAt(AggregateNode steps, HashedBucket<V> bucket, long timestamp);

}
