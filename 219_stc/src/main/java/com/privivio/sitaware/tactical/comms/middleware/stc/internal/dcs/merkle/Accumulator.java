/*
 * Holds the cache keys and the fragment ids found to send while tree nodes are resolved.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.Collection;

/**
 * Container for found messages and orphan hashes during tree traversal
 */
public class Accumulator<V, C> {
  private Collection<C> keys;
  private Collection<FragmentId<V>> results;

  public Accumulator(Collection<C> keys, Collection<FragmentId<V>> results) {
    this.keys = keys;
    this.results = results;
  }

  boolean hasKeys() {
    return !keys.isEmpty();
  }

  Collection<FragmentId<V>> getResults() {
    return results;
  }

  Collection<C> getKeys() {
    return keys;
  }

  /**
   * Appends next's results and keys into this instance's own collections and returns this, so
   * repeated merges fold into the first accumulator.
   */
  public Accumulator<V, C> merge(Accumulator<V, C> next) {
    results.addAll(next.results);
    keys.addAll(next.keys);

    return this;
  }
}
