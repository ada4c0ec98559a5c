package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Class for retrieving {@link MessageDcsObject}s from all messaging DCSs, ordered by id.
 */
public class MergedMessageIterator implements Iterator<MessageDcsObject> {
    /**
     * Keyed by message id. firstKey() is the smallest id pulled so far, so output is in id order
     * only if each source yields ascending ids.
     */
    private final SortedMap<UUID, MessageDcsObject> buffer;
    private final List<Iterator<MessageDcsObject>> sources;
    final MessagingDcsManager messagingDcsManager;

    MergedMessageIterator(MessagingDcsManager messagingDcsManager, MessageDcsCollection iteratorSource) {
        this.messagingDcsManager = messagingDcsManager;
        this.buffer = new TreeMap<>();
        // Sources are fixed here. A DCS that the manager adds after construction is never read by
        // this iterator.
        this.sources = createSourceIterators(iteratorSource);
    }

    /**
     * Create a list of iterator sources. One source for each messaging DCS.
     * @param iteratorSource The object which will create the iterators.
     * @return List of iterator sources
     */
    private List<Iterator<MessageDcsObject>> createSourceIterators(MessageDcsCollection iteratorSource) {
        List<Dcs<MessageDcsObject, UUID>> allMessagingDcs = messagingDcsManager.getAllDcs();
        List<Iterator<MessageDcsObject>> sources = new ArrayList<>(allMessagingDcs.size());
        // Create one iterator source per messaging DCS
        for (Dcs<MessageDcsObject, UUID> messagingDcs : allMessagingDcs) {
            sources.add(iteratorSource.iteratorFor(messagingDcs));
        }
        return sources;
    }

    @Override
    public boolean hasNext() {
        return !buffer.isEmpty() || hasMoreSources();
    }

    private boolean hasMoreSources() {
        for (Iterator<MessageDcsObject> source : sources) {
            if (source.hasNext()) {
                return true;
            }
        }
        return false;
    }

    private void fillBuffer() {
        // Refill only when the buffer is empty. Otherwise read-ahead happens in discardSuperseded,
        // one step per source.
        if (!buffer.isEmpty() || !hasMoreSources()) {
            return;
        }
        // Read from all sources into the buffer
        for (int i = 0; i < sources.size(); i++) {
            pullFromSource(i);
        }
    }

    @Override
    public MessageDcsObject next() {
        fillBuffer();
        if (buffer.isEmpty()) {
            throw new NoSuchElementException("No MessageDcsObjects left");
        }

        UUID firstKey = buffer.firstKey();
        // Read ahead only while the buffer holds no more entries than there are sources. This
        // keeps the buffer bounded, because each read-ahead pulls at least one object per source.
        if (buffer.size() <= sources.size()) {
            // Read next from all sources, skipping further copies of the first key
            discardSuperseded(firstKey);
        }

        return buffer.remove(firstKey);
    }

    @Override
    public void remove() {
        // The merged view is read-only.
        throw new UnsupportedOperationException("Not available");
    }

    /**
     * Trying to read one object from each source until the id of the source object is different from provided id.
     * @param completedId the id to read past in each source
     */
    private void discardSuperseded(UUID completedId) {
        for (int i = 0; i < sources.size(); i++) {
            MessageDcsObject mission = null;
            do {
                // Keeps pulling while the source repeats the id being returned. Each pulled object
                // still goes through the version check in pullFromSource.
                mission = pullFromSource(i);
            } while (mission != null && mission.getId().equals(completedId));
        }
    }

    /**
     * Retrieve one object from source.
     * @param sourceIndex : Index of the source from which to retrieve the object.
     * @return The MessageDcsObject or null.
     */
    private MessageDcsObject pullFromSource(int sourceIndex) {
        Iterator<MessageDcsObject> source = sources.get(sourceIndex);
        if (source.hasNext()) {
            MessageDcsObject message = source.next();
            MessageDcsObject knownMessage = buffer.get(message.getId());
            // When several DCSs hold the same id, the highest version wins. On equal versions the
            // copy seen first is kept.
            if (knownMessage == null || knownMessage.getVersion() < message.getVersion()) {
                buffer.put(message.getId(), message);
            }
            // Returns the object even when it was not buffered, so callers can compare its id.
            return message;
        }
        return null;
    }
}
