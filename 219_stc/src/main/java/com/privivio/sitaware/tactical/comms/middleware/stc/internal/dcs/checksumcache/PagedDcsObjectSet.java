/*
 * Presents elements that a PageLoader fetches in fixed-size pages as a read-only Set that is
 * mainly meant to be iterated. The set caches one page and its offset. iterator() rewinds both to
 * the start and returns a PagedIterator, which moves through the pages by calling loadCurrentPage,
 * loadNextPage and hasMorePages on this set. The paging state lives in the set, not in the
 * iterator, so only one iteration can run at a time. The mutating and array methods throw
 * UnsupportedOperationException.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides a Set of DcsObjects that are loaded page by page.
 * <p/>
 * Only a few methods are implemented.
 * The rest just throw UnsupportedOperationException. This is to avoid needing to handle paging, iterators etc fully.
 * <p/>
 */
public class PagedDcsObjectSet<T> implements Set<T> {
    private static final Logger log = LoggerFactory.getLogger(PagedDcsObjectSet.class);
    private final PageLoader<T> pageLoader;
    private final int pageSize;
    /**
     * Null means the page at the current offset has not been fetched yet; loadCurrentPage fetches
     * it on demand.
     */
    private Collection<T> currentPage = null;
    private int offset = 0;

    PagedDcsObjectSet(PageLoader<T> pageLoader, int pageSize) {
        this(pageLoader, 0, pageSize);
    }

    PagedDcsObjectSet(PageLoader<T> pageLoader, int offset, int pageSize) {
        this.pageLoader = pageLoader;
        this.offset = offset;
        this.pageSize = pageSize;
    }

    @Override
    public int size() {
        // Asks the loader for its total count instead of counting pages, so no page is fetched.
        return pageLoader.count();
    }

    @Override
    public boolean isEmpty() {
        // An empty page means an empty set only at offset 0; after paging forward, an empty page
        // just marks the end.
        return loadCurrentPage().isEmpty() && offset == 0;
    }

    @Override
    public boolean contains(Object o) {
        log.error("Method contains is not yet implemented");
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        log.error("Method containsAll is not yet implemented");
        return false;
    }

    @Override
    public Iterator<T> iterator() {
        // Always rewinds to offset 0, whatever offset the constructor was given, and drops the
        // cached page so the first page is fetched again.
        resetPaging();
        return new PagedIterator(this);
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException("Method \"toArray\" not supported");
    }

    @Override
    public <T1> T1[] toArray(T1[] a) {
        throw new UnsupportedOperationException("Method \"toArrayT1[] a)\" not supported");
    }

    @Override
    public boolean add(T o) {
        throw new UnsupportedOperationException("Method \"add\" not supported");
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        throw new UnsupportedOperationException("Method \"addAll\" not supported");
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("Method \"remove\" not supported");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException("Method \"removeAll\" not supported");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("Method \"retainAll\" not supported");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Method \"clear\" not supported");
    }

    private void resetPaging() {
        currentPage = null;
        offset = 0;
    }

    final Collection<T> loadCurrentPage() {
        if (currentPage == null) {
            currentPage = pageLoader.fetchPage(offset, pageSize);
        }
        return currentPage;
    }

    final Collection<T> loadNextPage() {
        // Moves one page ahead, for example from offset 100 with page size 50 to 150. It always
        // fetches, replacing the cached page.
        offset = offset + pageSize;
        currentPage = pageLoader.fetchPage(offset, pageSize);
        return currentPage;
    }

    final boolean hasMorePages() {
        // Passes the cached page as it is, which is null if nothing has been loaded since the last
        // rewind.
        return pageLoader.hasNextPage(currentPage, offset, pageSize);
    }

    public static boolean debugEnabled = false;

}
