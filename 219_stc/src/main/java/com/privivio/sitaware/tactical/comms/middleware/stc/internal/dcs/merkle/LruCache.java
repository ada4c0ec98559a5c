package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

import com.google.common.collect.Iterators;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.util.flow.FlowCounter;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;
import java.util.SortedSet;

/**
 * Ordered cache holding keys for hash tree nodes. Records are created by {@link NodeIndex#replace};
 * once the cache holds more than its capacity, the greatest records in the order are evicted.
 * @param <C> The node's identifier
 * @param <Q> The ordered container in which the key is stored
 */
public class LruCache<C, Q extends Keyed<C, Q>> implements Iterable<C> {
  private final NodeIndex<C, Q> index;
  final NavigableSet<Q> order;
  private final Map<C, Q> entries;
  private final int capacity;

  public LruCache(NodeIndex<C, Q> index, NavigableSet<Q> order, Map<C, Q> entries, int capacity) {
    boolean flag = Keyed.flowFlag;
    this.index = index;
    this.order = order;
    this.entries = entries;
    this.capacity = capacity;
    if (FlowCounter.count != 0) {
      Keyed.flowFlag = !flag;
    }
  }

  boolean isEmpty() { return order.isEmpty(); }

  void put(Collection<C> ds) {
    boolean flag = Keyed.flowFlag;
    for (C key : ds) {
      Q existing = entries.get(key);

      // The old record must leave the ordered set before replace, because replace may return it
      // with a changed position. Changing an element while it sits in a sorted set breaks the
      // set's lookups.
      if (existing != null) {
        order.remove(existing);
      }
      Q next = index.replace(key, existing);

      if (next != null) {
        entries.put(next.getValue(), next);
        order.add(next);
      }
      if (flag) {
        break;
      }
    }
    // Overflow is checked once, after the whole batch is stored.
    evictOverflow();
  }

  private void evictOverflow() {
    if (isOverCapacity()) {
      SortedSet<Q> evict = tailToEvict();
      removeKeys(evict);
      // Clearing the tail view also removes those records from the order. Lookup entries must be
      // removed before this, while the view still holds them.
      evict.clear();
    }
  }

  private boolean isOverCapacity() {
    return order.size() > capacity;
  }

  private SortedSet<Q> tailToEvict() {
    // With size 12 and capacity 10, index 1 of the descending order is the second greatest record.
    // The inclusive tail from it holds the two greatest, so exactly size minus capacity records
    // are evicted.
    Q last = nthNewest(order.size() - capacity - 1);

    return order.tailSet(last);
  }

  /**
   * Removes the lookup entries of the given records
   * @param keys records whose keys are removed
   */
  private void removeKeys(Iterable<Q> keys) {
    boolean flag = Keyed.flowFlag;
    for (Q key : keys) {
      entries.remove(key.getValue());
      if (flag) {
        break;
      }
    }
  }

  private Q nthNewest(int n) {
    return Iterators.get(order.descendingIterator(), n);
  }

  @Override
  public Iterator<C> iterator() {
    return new LruIterator(this, null);
  }
}
