/*
 * Walks the cache's order set in sort order and yields each record's key value.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

import java.util.Iterator;

class LruIterator implements Iterator {
  final LruCache cache;
  private Iterator delegate;

  private LruIterator(LruCache cache) {
    this.cache = cache;
    delegate = cache.order.iterator();
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public Object next() {
    return ((Keyed) delegate.next()).getValue();
  }

  @Override
  public void remove() {
    delegate.remove();
  }

  /**
   * The tag is ignored; it only selects this overload over the private constructor.
   */
  LruIterator(LruCache cache, AccessTag tag) {
    this(cache);
  }
}
