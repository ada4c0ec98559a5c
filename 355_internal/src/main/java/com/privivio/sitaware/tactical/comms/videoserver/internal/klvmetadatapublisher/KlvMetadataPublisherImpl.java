package com.privivio.sitaware.tactical.comms.videoserver.internal.klvmetadatapublisher;

import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataSubscriber;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jmisb.api.common.IInvalidDataHandlerStrategy;
import org.jmisb.api.common.InvalidDataHandler;
import org.jmisb.api.common.KlvParseException;
import org.jmisb.api.klv.BerDecoder;
import org.jmisb.api.klv.BerField;
import org.jmisb.api.klv.st0601.UasDatalinkMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the implementation of KlvMetadataPublisher
 */
public class KlvMetadataPublisherImpl implements KlvMetadataPublisher {
    private static final Logger logger = LoggerFactory.getLogger(KlvMetadataPublisherImpl.class);
    /**
     * Static, so every instance shares the subscribers and the per-feed partial-packet remainders.
     */
    private static final Map<UUID, Queue<KlvMetadataSubscriber>> subscribers = new ConcurrentHashMap<>();
    /**
     * Holds the bytes of an incomplete packet for each feed. They are put in front of that feed's
     * next data.
     */
    private static final Map<UUID, ByteBuffer> remainderPacketCache = new ConcurrentHashMap<>();

    /**
     * Length of the KLV universal key. The BER length field starts right after it.
     */
    private static final int UNIVERSAL_KEY_STARTING_BYTES_SIZE = 16;

    private static final String COULD_NOT_PARSE_METADATA = "Could not parse metadata";

    /**
     * Builds a new queue from the current subscribers and replaces the map entry. Adding the same
     * subscriber again has no effect.
     */
    public void subscribeKlvMetadata(UUID feedId, KlvMetadataSubscriber subscriber) {
        logger.debug("Subscribing to feed {}", feedId);
        subscribers.compute(feedId, (id, current) -> {
            Queue<KlvMetadataSubscriber> feedSubscribers = new ConcurrentLinkedQueue<>();
            if (current != null) {
                feedSubscribers.addAll(current);
            }
            if (!feedSubscribers.contains(subscriber)) {
                feedSubscribers.add(subscriber);
            }
            return feedSubscribers;
        });
    }

    /**
     * Removes the subscriber from every feed. Feeds left with no subscribers are dropped from the
     * map.
     */
    public void unsubscribeKlvMetadata(KlvMetadataSubscriber subscriber) {
        logger.debug("Unsubscribing from feed");

        for (Map.Entry<UUID, Queue<KlvMetadataSubscriber>> entry : subscribers.entrySet()) {
            UUID feedId = entry.getKey();
            Queue<KlvMetadataSubscriber> feedSubscribers = entry.getValue();
            if (feedSubscribers.contains(subscriber)) {
                // The emptied feed is dropped in the same step, so a subscription made meanwhile
                // is not lost.
                subscribers.computeIfPresent(feedId, (id, current) -> {
                    current.remove(subscriber);
                    return current.isEmpty() ? null : current;
                });
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendMetadata(UUID feedId, ByteBuffer metadata) {
        Queue<KlvMetadataSubscriber> klvMetadataSubscribers = subscribers.get(feedId);
        // Data is ignored, and not cached, when the feed has no subscribers or the buffer is null
        // or empty.
        if (klvMetadataSubscribers != null && klvMetadataSubscribers.size() > 0 && metadata != null && metadata.remaining() != 0) {
            List<Integer> offsets = ParserUtil.findKlvMetadataOffsets(metadata);
            List<ByteBuffer> wholeMetadataPacketList = new ArrayList<>();
            // The remainder is taken out of the cache and returns only if one of the steps below
            // caches it again.
            ByteBuffer remainderFromPreviousCall = remainderPacketCache.remove(feedId);

            // Order matters: first the remainder is joined with the bytes before the first key,
            // then each packet found is handled, then unhandled data is cached, and last
            // subscribers are notified.
            handleRemainingPacket(metadata, offsets, wholeMetadataPacketList, remainderFromPreviousCall, feedId);

            handleMetadataPackets(metadata, offsets, wholeMetadataPacketList, feedId);

            cacheIfCouldNotHandleMetadata(feedId, metadata, wholeMetadataPacketList, remainderFromPreviousCall);

            notifySubscribers(feedId, klvMetadataSubscribers, wholeMetadataPacketList);
        }
    }

    private void cacheIfCouldNotHandleMetadata(UUID feedId, ByteBuffer metadata, List<ByteBuffer> wholeMetadataPacketList, ByteBuffer remainder) {
        // Caches only when nothing was recognised at all. putIfAbsent keeps any remainder already
        // saved by the earlier steps.
        if (remainder == null && wholeMetadataPacketList.isEmpty()) {
            // we couldn't identify start of any packet which means we know nothing about this metadata, lets just cache it and send it in next round if we can make it whole
            remainderPacketCache.putIfAbsent(feedId, ParserUtil.cloneRemainingByteBuffer(metadata));
        }
    }

    private void notifySubscribers(UUID feedId, Queue<KlvMetadataSubscriber> klvMetadataSubscribers, List<ByteBuffer> wholeMetadataPacketList) {
        for (ByteBuffer metadataAsByteBuffer : wholeMetadataPacketList) {
            try {
                // The jmisb handler is global. Bad checksums are logged at debug level, and the
                // handler is set again before each parse.
                InvalidDataHandler.getInstance().setInvalidChecksumStrategy(new InvalidDataHandlerStrategy());
                UasDatalinkMessage uasDatalinkMessage = new UasDatalinkMessage(ParserUtil.getByteArrayFromByteBuffer(metadataAsByteBuffer));

                for (KlvMetadataSubscriber klvMetadataSubscriber : klvMetadataSubscribers) {
                    klvMetadataSubscriber.newKlvMetadata(feedId, uasDatalinkMessage);
                }

            } catch (KlvParseException e) {
                // A packet that cannot be parsed is skipped, and the other packets are still
                // delivered.
                logger.debug("Could not parse metadata: {}", e.getMessage());
            }
        }
    }

    private void handleRemainingPacket(ByteBuffer metadata, List<Integer> offsets, List<ByteBuffer> wholeMetadataPacketList, ByteBuffer remainderFromPreviousCall, UUID feedId) {
        if (remainderFromPreviousCall != null && metadata.remaining() != 0) {
            // do we have a next packet or we just need to put it to (or find full metadata packet till next one or till we are at the end of current packet)
            int limit = offsets.isEmpty() ? metadata.remaining() : offsets.get(0);
            ByteBuffer byteBuffer = ParserUtil.getConcatenatedByteBuffer(metadata.slice(), remainderFromPreviousCall, limit);

            byte[] bytes = byteBuffer.array();
            BerField lengthField;
            try {
                // Decodes the BER length that follows the 16-byte key.
                lengthField = BerDecoder.decode(bytes, UNIVERSAL_KEY_STARTING_BYTES_SIZE, false);
            }
            // We're intentionally catching all exceptions here.
            // It's possible that the packet we're dealing with is in fact invalid.
            // In that case we need to assume that it should be dropped.
            // (addressing it in terms of KlvParseException is not useful in this context, it's about more than just KLV)
            catch (Exception e) {
                logger.debug(COULD_NOT_PARSE_METADATA, e);
                saveToCache(feedId, byteBuffer);
                return;
            }
            handlePacket(byteBuffer, getPacketTotalLength(lengthField.getLength(), lengthField.getValue()), wholeMetadataPacketList, feedId);
        }
    }

    private int getPacketTotalLength(int lengthField, int lengthValueField) {
        // Example: a long-form length 0x81 0x90 gives 2 length bytes and a 144-byte value, so the
        // total is 16 + 2 + 144 = 162 bytes.
        return lengthField + lengthValueField + UNIVERSAL_KEY_STARTING_BYTES_SIZE;
    }

    private void handlePacket(ByteBuffer byteBuffer, int packetTotalLength, List<ByteBuffer> wholeMetadataPacketList, UUID feedId) {
        // An exact fit is one whole packet. A shorter buffer is cached for the next call. A longer
        // one yields the packet, and its tail is cached.
        if (byteBuffer.remaining() == packetTotalLength) {
            wholeMetadataPacketList.add(byteBuffer);
        } else if (byteBuffer.remaining() < packetTotalLength) {
            saveToCache(feedId, byteBuffer);
        } else {
            addCompletePacketToList(byteBuffer, packetTotalLength, wholeMetadataPacketList);
            cacheRemaining(byteBuffer, packetTotalLength, feedId);
        }
    }

    private void addCompletePacketToList(ByteBuffer byteBuffer, int packetTotalLength, List<ByteBuffer> wholeMetadataPacketList) {
        // Expects the packet to start at index 0 of the buffer.
        byteBuffer.position(0);
        byteBuffer.limit(packetTotalLength);
        wholeMetadataPacketList.add(byteBuffer.slice());
    }

    private void cacheRemaining(ByteBuffer byteBuffer, int packetTotalLength, UUID feedId) {
        // clear restores the full limit before moving past the packet, so the tail runs to the end
        // of the buffer.
        byteBuffer.clear();
        byteBuffer.position(packetTotalLength);
        saveToCache(feedId, byteBuffer.slice());
    }

    private void saveToCache(UUID feedId, ByteBuffer byteBuffer) {
        // put replaces any cached bytes, so the last buffer saved during a call is the one kept.
        remainderPacketCache.put(feedId, ParserUtil.cloneRemainingByteBuffer(byteBuffer));
    }

    private void handleMetadataPackets(ByteBuffer metadata, List<Integer> offsets, List<ByteBuffer> wholeMetadataPacketList, UUID feedId) {
        for (int i = 0; i < offsets.size(); i++) {
            // if it's last offset then next offset will be size of current packet
            int nextOffset = offsets.size() - 1 != i ? offsets.get(i + 1) : metadata.remaining();
            // A slice is passed so that the position and limit of metadata stay untouched.
            final ByteBuffer newBuff = getMetadataBuffer(metadata.slice(), offsets.get(i), nextOffset);
            byte[] bytes = ParserUtil.getByteArrayFromByteBuffer(newBuff);
            BerField lengthField;
            try {
                lengthField = BerDecoder.decode(bytes, UNIVERSAL_KEY_STARTING_BYTES_SIZE, false);
            }
            // We're intentionally catching all exceptions here.
            // It's possible that the packet we're dealing with is in fact invalid.
            // In that case we need to assume that it should be dropped.
            // (addressing it in terms of KlvParseException is not useful in this context, it's about more than just KLV)
            catch (Exception e) {
                logger.debug(COULD_NOT_PARSE_METADATA, e);
                saveToCache(feedId, newBuff);
                continue;
            }
            handlePacket(newBuff, getPacketTotalLength(lengthField.getLength(), lengthField.getValue()), wholeMetadataPacketList, feedId);
        }
    }

    /**
     * Both buffers are reset after slicing. The slice's capacity equals the segment length, so
     * clear keeps it at that size.
     */
    private ByteBuffer getMetadataBuffer(ByteBuffer metadata, int offset, int nextOffset) {
        metadata.position(offset);
        metadata.limit(nextOffset);
        final ByteBuffer newBuff = metadata.slice();
        newBuff.clear();
        metadata.clear();
        return newBuff;
    }

    /**
     * Logs invalid data at debug level.
     */
    private static class InvalidDataHandlerStrategy implements IInvalidDataHandlerStrategy {
        public void process(Logger logger, String message) {
            logger.debug(message);
        }
    }
}
