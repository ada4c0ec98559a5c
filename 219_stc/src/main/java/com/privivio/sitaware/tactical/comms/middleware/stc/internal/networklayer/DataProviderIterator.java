package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The iterator keeps no position of its own. Each next() rotates the shared queue, so the order
 * carries over to the next collection cycle. The class has no synchronization.
 */
class DataProviderIterator implements Iterator<DataProvider> {

    Set<DataProvider> visited;

    final DataProviderQueue queue;

    private DataProviderIterator(final DataProviderQueue queue) {
        this.queue = queue;
        this.visited = new HashSet<>();
    }

    /**
     * AccessMarker is package-private, so only code in this package can create the iterator.
     */
    DataProviderIterator(final DataProviderQueue queue, final AccessMarker marker) {
        this(queue);
    }

    @Override
    public boolean hasNext() {
        // This assumes every visited provider is still in the queue. When all providers are
        // visited, iteration ends.
        return queue.providers.size() > visited.size();
    }

    @Override
    public DataProvider next() {
        if (hasNext()) {
            DataProvider next;
            while (true) {
                // The returned provider ends up at the tail of the queue. Visited providers are
                // skipped and re-queued, and hasNext guarantees an unvisited one is reached.
                next = queue.providers.remove();
                queue.providers.add(next);
                if (!visited.contains(next)) {
                    break;
                }
            }
            return next;
        }
        throw new IllegalStateException("There is no more DataProviders to get.");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Not allowed for this iterator.");
    }

    /**
     * Marks a DataProvider as done for the current round of iteration. This method is for internal usage only and is not
     * thread safe.
     *
     * @param provider The provider to mark visited.
     */
    void markVisited(final DataProvider provider) {
        visited.add(provider);
    }
}
