package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator for iterating over DCS objects to be added or removed from collection based
 * on users filter requirements.
 */
public abstract class FilteringIterator implements Iterator<MessageDcsObject> {

    private final Iterator<MessageDcsObject> source;
    /**
     * null means nothing is buffered. A null element from the source therefore can never be
     * returned.
     */
    private MessageDcsObject nextObject = null;

    /**
     * Constructor.
     *
     * @param source The source iterator.
     */
    FilteringIterator(final Iterator<MessageDcsObject> source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        // The look-ahead may consume non-matching source elements. Repeated calls keep the one
        // buffered match and do not advance further.
        if (nextObject == null && source.hasNext()) {
            nextObject = findNext();
        }

        return nextObject != null;
    }

    @Override
    public MessageDcsObject next() {
        if (nextObject == null && source.hasNext()) {
            nextObject = findNext();
        }

        // The source ran out without another match.
        if (nextObject == null) {
            throw new NoSuchElementException("No MessageDcsObjects left");
        }

        MessageDcsObject next = nextObject;
        // Clearing the buffer makes the next call search further on.
        nextObject = null;
        return next;
    }

    @Override
    public void remove() {
        // Removal is refused because a look-ahead may already have moved the source past the
        // returned element.
        throw new UnsupportedOperationException("Not available");
    }

    /**
     * Returns true if the given {@link MessageDcsObject} matches the filter of this iterator.
     *
     * @param messageDcsObject the {@link MessageDcsObject} object to assess
     * @return true if the {@link MessageDcsObject} object matches the filter
     */
    abstract boolean matches(MessageDcsObject messageDcsObject);

    private MessageDcsObject findNext() {
        while (source.hasNext()) {
            MessageDcsObject next = source.next();
            if (matches(next)) {
                return next;
            }
        }

        return null;
    }
}
