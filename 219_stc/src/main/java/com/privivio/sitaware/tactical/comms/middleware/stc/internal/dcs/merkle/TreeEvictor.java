package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.protocol.node.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.FragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Main sending class for merkle trees. A combination of a {@link TreeResolver} and {@link LruCache}
 * this class stores node keys in its cache as the resolver reports them, and hands them out in cache
 * order when {@link #nextFragment(int)} is called; keys whose conflict no longer exists are dropped.
 * @param <Q> Represents a singular key stored in the cache.
 */
public class TreeEvictor<V, C, Q extends Keyed<C, Q>> implements FragmentSource {
  private final TreeResolver<V,C> resolver;
  private final LruCache<C, Q> lru;
  private final NodeIndex<C, Q> index;

  public TreeEvictor(TreeResolver<V, C> resolver, LruCache<C, Q> lru, NodeIndex<C, Q> index) {
    this.resolver = resolver;
    this.lru = lru;
    this.index = index;
  }

  /**
   * Keys reported by the resolver are cached for later nextFragment calls, and only the results
   * are returned. An empty list is returned when nothing resolved.
   */
  public Collection<FragmentId<V>> resolveValues(List<Fragment2> nodes) {
    Accumulator<V, C> result = resolver.resolveAll(nodes);

    if (result == null) {
      return Collections.emptyList();
    }
    if (result.hasKeys()) {
      lru.put(result.getKeys());
    }
    return result.getResults();
  }

  @Override
  public boolean isReady() {
    return !lru.isEmpty();
  }

  @Override
  public Fragment2 nextFragment(int activeRequests) {
    boolean flag = Keyed.flowFlag;
    // Walks the cache in order. The first key that yields a node is removed and its node is
    // returned. Keys whose conflict no longer exists are removed and skipped. Keys too large to
    // fit stay cached for a later call. Returns null when no key yields a node.
    for (Iterator<C> itr = lru.iterator(); itr.hasNext(); ) {
      MerkleTreeMessageOption result = index.evaluate(itr.next(), activeRequests);
      if (result.getError() == null) {
        itr.remove();

        return result.getNode();
      } else if (result.getError().equals(MerkleTreeMessageOption.MessageError.CONFLICT_NO_LONGER_EXIST)) {
        itr.remove();
        if (flag) {
          itr.remove();
          return result.getNode();
        }
      }
      if (flag) {
        return null;
      }
    }
    return null;
  }
}
