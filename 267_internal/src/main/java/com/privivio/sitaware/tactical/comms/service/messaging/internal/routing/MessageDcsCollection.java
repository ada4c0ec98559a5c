/*
 * Provides a read-only, lazily evaluated view of messages spread over the joined DCSs. Subclasses
 * decide which objects of one DCS belong to the view through iteratorFor. Both iterator and
 * isEmpty build a new MergedMessageIterator from the manager and this collection. Nothing is
 * cached, so each iteration sees the DCSs as they are at that moment.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

/**
 * A read-only collection of messages obtained from all joined message DCSs.
 */
abstract class MessageDcsCollection implements Collection<MessageDcsObject> {

    /**
     * Source of the joined DCSs. It is shared with subclasses and passed to every merged iterator
     * built here.
     */
    final MessagingDcsManager manager;

    MessageDcsCollection(MessagingDcsManager manager) {
        this.manager = manager;
    }

    /**
     * Get an iterator over all desired objects in a single DCS.
     *
     * @param dcs the DCS to iterate over
     * @return the iterator
     */
    abstract Iterator<MessageDcsObject> iteratorFor(Dcs<MessageDcsObject, UUID> dcs);

    @Override
    public int size() {
        // Every operation other than iteration and isEmpty throws, including size and toArray.
        // Copying through new ArrayList<>(collection) calls toArray and fails, so copy by
        // iterating instead.
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public boolean isEmpty() {
        // Builds a fresh iterator and asks only for the first element, so this costs as much as
        // finding one matching message.
        return !new MergedMessageIterator(manager, this).hasNext();
    }

    @Override
    public boolean contains(Object o) {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public Iterator<MessageDcsObject> iterator() {
        return new MergedMessageIterator(manager, this);
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public <T> T[] toArray(T[] a) {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public boolean add(MessageDcsObject e) {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public boolean addAll(Collection<? extends MessageDcsObject> c) {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not available");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Not available");
    }

}
