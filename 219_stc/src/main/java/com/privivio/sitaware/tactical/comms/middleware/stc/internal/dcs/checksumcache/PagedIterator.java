/*
 * Walks a PagedDcsObjectSet page by page, iterating the page it holds and asking the owning set
 * for the next page once the current one runs out.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Iterator for keeping track of the currentPage loaded and determine hasNext and next.
 */
class PagedIterator<T> implements Iterator<T> {
    final PagedDcsObjectSet owner;
    Collection<T> currentCollection;
    Iterator<T> currentIterator;

    PagedIterator(PagedDcsObjectSet owner) {
        this.owner = owner;
        this.currentCollection = owner.loadCurrentPage();
        this.currentIterator = currentCollection.iterator();
    }

    @Override
    public boolean hasNext() {
        ensurePageLoaded();
        return currentIterator.hasNext();
    }

    @Override
    public T next() {
        ensurePageLoaded();
        return currentIterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Method \"remove\" not supported");
    }

    private void ensurePageLoaded() {
        // Identity check: if anything else rewound or advanced the owner, the owner's cached page
        // is a different object and this iterator fails fast. For example, a second iterator()
        // call clears the cache and fetches page one again.
        if (currentCollection != owner.loadCurrentPage()) {
            throw new ConcurrentModificationException("Somebody else has asked for next page of DcsObjects");
        }
        // Loops instead of fetching once, so empty pages in the middle are skipped.
        while (!currentIterator.hasNext() && owner.hasMorePages()) {
            currentCollection = owner.loadNextPage();
            currentIterator = currentCollection.iterator();
        }
    }
}
