package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.session;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSegment;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.FileUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.TransferCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch.FileFragmenter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch.TransferChunk;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacketId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.NewRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RequestAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.SegmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.TransferState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

/**
 * Tracks transfer data for a File destination pair
 */
public class TransferTracker {

    /**
     * File fragmenter
     */
    private final FileFragmenter resources;

    /**
     * Configuration that specifies transfer parameters
     */
    private final NetworkServiceFileTransferConfiguration configuration;

    /**
     * Stores pending file request messages for acknowledgement
     */
    private final Map<Address, Map<FileID, Map<Integer, NewRequestMessage>>> pendingSegments = new HashMap<>();

    /**
     * Queues of final pending file transfer requests for acknowledgement
     */
    private final Map<Address, Queue<NewRequestMessage>> pendingQueues = new HashMap<>();

    /**
     * Maps file sections to packet indices
     */
    private final Map<Address, Map<FileID, Map<Integer, SectionMap>>> sectionMaps = new HashMap<>();

    private final FileUtilities fileUtilities;

    /**
     * Constructor
     *
     * @param fileUtilities FileUtilities
     * @param configuration Configuration
     * @param resources FileFragmenter
     */
    public TransferTracker(FileUtilities fileUtilities, NetworkServiceFileTransferConfiguration configuration, FileFragmenter resources) {
        this.fileUtilities = fileUtilities;
        this.configuration = configuration;
        this.resources = resources;
    }

    /**
     * Processes a DataPacket. This will update the TransferState if the packet has a valid transfer, and clear send status from
     * the appropriate send buffer if possible.
     *
     * @param m DataPacket
     */
    public void acknowledge(RouteTable routes, DataPacket m) {
        // The packet's data goes to the route table before the state lookup, so it is handed on
        // even when no state matches or no request is needed.
        Address destination = m.getAddress();
        routes.handleSection(buildStatus(m));

        TransferState state = routes.find(m.getPacketId().getSegmentId().getFileId(), m.getAddress());
        // Pending data for this packet is cleared only when a matching state exists and still
        // needs a request.
        if (state != null && state.needsRequest()) {
            clearSent(destination, m);
        }
    }

    /**
     * Builds a DataPacket message if buffer space allows. Tracks session data necessary to build a valid packet
     *
     * @param address destination
     * @param chunk File section
     * @param size maxsize avaiable of message data in a Network packet
     * @return DataPacket
     */
    public DataPacket buildSegmentMessage(Address address, TransferChunk chunk, int size) {
        // Example: segment size 1024 and chunk start 2500 give segment index 2 and an offset of
        // 2500 % 1024 = 452 inside it.
        int segmentSize = configuration.getSegmentSizeInBytes();
        int segmentIndex = chunk.getSection().getStartIdx() / segmentSize;
        // Both this lookup and the next one need registerTransfer to have run for this file and
        // segment; a missing entry throws NullPointerException.
        int packetIndex = findSegmentIndex(address, chunk, segmentSize, segmentIndex);

        NewRequestMessage segment = pendingSegments.get(chunk.getAddress()).get(chunk.getFileId()).get(segmentIndex);

        int segmentPacketSize = segment.getPacketSize();

        // The largest header size plus one byte is reserved so the packet fits whatever header is
        // used. Example: 25 + 1 = 26, so a 200 byte packet needs size of at least 226.
        int headerSize = TransferCodec.MAX_HEADER_BYTES + 1;

        if ((headerSize + segmentPacketSize) > size) {
            // Null means the packet does not fit in the space offered, and callers must handle it.
            return null;
        }

        SegmentId segmentId = segment.getSegment();
        DataPacketId packetId = new DataPacketId(segmentId, packetIndex, segment.getPacketBytes());
        FileSegment segmentData = getSegmentData(chunk, segmentPacketSize, segmentSize, packetIndex, segmentId);

        if (segmentData.isComplete()) {
            return new DataPacket(address, packetId, segmentData.getContent(), segmentSize);
        }

        // Null is also returned while the file store cannot supply the whole sub-segment.
        return null;
    }

    /**
     * Provides an acknowledgement message if a new Segment can be acknowledged for each active TransferState
     *
     * @return List of requests to acknowledge
     */
    public List<RequestAcknowledgeMessage> peekPending(RouteTable routes) {
        if (routes == null) {
            // A null route table yields an empty list that cannot be modified.
            return Collections.emptyList();
        }

        List<RequestAcknowledgeMessage> requests = new ArrayList<>();
        // Each route gives at most the head of its address's queue. Peeking leaves the queue
        // unchanged.
        for (TransferState route : routes.getAllRoutes()) {
            Address destination = route.getAddress();

            Queue<NewRequestMessage> queue = pendingQueues.get(destination);
            if (queue != null) {
                NewRequestMessage request = queue.peek();

                if (request != null) {
                    requests.add(new RequestAcknowledgeMessage(request.getAddress(), request.getSegment()));
                }
            }
        }

        return requests;
    }

    /**
     * Removes a pending request
     *
     * @param m RequestAcknowledgeMessage
     */
    public void removePending(RequestAcknowledgeMessage m) {
        Address address = m.getAddress();

        Queue<NewRequestMessage> queue = pendingQueues.get(address);
        if(queue != null) {
            // Only the head is removed and the message's segment is not compared, so
            // acknowledgements must be removed in the order peekPending offered them.
            queue.remove();

            if (queue.isEmpty()) {
                // Empty queues are dropped, so a queue present in the map is never empty when
                // remove is called.
                pendingQueues.remove(address);
            }
        }
    }

    /**
     * Register a new Transfer request to outgoing, and create a new session for the request
     *
     * @param m NewRequestMessage to send
     * @param node the transfer tracker is associated with
     */
    public void registerTransfer(NewRequestMessage m, NodeContext node) {
        Address address = m.getAddress();
        FileID id = m.getFileId();
        pendingSegments.computeIfAbsent(address, k -> new HashMap<>());
        // A TreeMap keeps each file's segments ordered by index. Registering the same index again
        // replaces the earlier request.
        pendingSegments.get(address).computeIfAbsent(id, k -> new TreeMap<>());
        pendingSegments.get(address).get(id).put(m.getSegment().getIndex(), m);

        // Only the last request of a transfer waits for acknowledgement.
        if (m.isLast()) {
            pendingQueues.computeIfAbsent(address, k -> new LinkedList<>());
            pendingQueues.get(address).add(m);
        }

        // The section map is recorded under both the destination and the node's own address, so
        // lookups by either address succeed.
        trackSection(m, address);
        trackSection(m, node.getAddress());
    }

    /**
     * Builds a FileRequestMessage to send from this tracker
     *
     * @param m NewRequestMessage received
     * @return File request message
     */
    public FileRequestMessage buildTransferPacket(NewRequestMessage m) {
        int windowSize = m.getWindowSize();

        // Example: window 1000, segment 2 and packet size 300 give the range 2000 to 3000, with
        // one bitmap bit per packet at 2000, 2300, 2600 and 2900.
        int startIndex = windowSize * m.getSegment().getIndex();
        int endIndex = startIndex + windowSize;

        int packetSize = m.getPacketSize();
        int chunkIndex = startIndex;

        SegmentId segmentId = m.getSegment();
        BitIterator i = m.getBitmap().iterator();

        List<FileSection> sections = new ArrayList<>();
        while (i.hasNext()) {
            // A set bit means the packet is already held, so only clear bits become requested
            // sections.
            boolean needed = !i.next();
            if (needed) {
                int chunkCeiling = chunkIndex + packetSize;
                int segmentMax = windowSize * (segmentId.getIndex() + 1);
                int transferMax = fileUtilities.getOrCreateFile(m.getFileId()).getSize();
                // Sections are clamped to the file size and then to the segment end. Example: a
                // 2800 byte file turns the section at 2600 into 2600 to 2800, and the section at
                // 2900 ends at 3000.
                if (chunkCeiling > transferMax) {
                    chunkCeiling = transferMax;
                }

                if (chunkCeiling >= segmentMax)
                {
                    chunkCeiling = segmentMax;
                }

                sections.add(new FileSection(chunkIndex, chunkCeiling));
            }

            // The offset advances for every bit, held or not, so each bit stays aligned with its
            // packet.
            chunkIndex += packetSize;
        }

        return new FileRequestMessage(segmentId.getFileId(), startIndex, endIndex, sections, m.getAddress(), (byte) -1);
    }

    /**
     * Builds a new request message for the specified file and section
     *
     * @param id FileID
     * @param sections Sections to request from
     * @param windowSize int.
     * @param sender Address sending the request
     * @return NewRequestMessage for the specified file segment
     */
    public NewRequestMessage createRequest(FileID id, List<FileSection> sections, int windowSize, Address sender, int packetLength) {
        int segmentSize = fileUtilities.getSegmentSize();

        // An empty list gives null and no request.
        if (sections.isEmpty()) {
            return null;
        }

        int lowestIndex = Integer.MAX_VALUE;
        for (FileSection section : sections) {
            if (section.getStartIdx() < lowestIndex) {
                lowestIndex = section.getStartIdx();
            }
        }

        // The segment is set by the lowest section start. Example: starts 3000 and 2100 with
        // segment size 1024 give segment 2.
        int segmentIndex = lowestIndex / segmentSize;

        return resources.createFragment(id, sender, segmentIndex, windowSize, true, packetLength);
    }

    private void clearSent(Address destination, DataPacket m) {
        DataPacketId id = m.getPacketId();
        SegmentId segment = id.getSegmentId();
        FileID fileId = segment.getFileId();
        removeSegment(pendingSegments, destination, fileId, segment.getIndex());
        removeSegment(sectionMaps, destination, fileId, segment.getIndex());
    }

    private <T> void removeSegment(
            Map<Address, Map<FileID, Map<Integer, T>>> store, Address address, FileID fileId, int index) {
        Map<FileID, Map<Integer, T>> byFile = store.get(address);
        if (byFile == null) {
            return;
        }

        Map<Integer, T> byIndex = byFile.get(fileId);
        if (byIndex == null) {
            return;
        }

        byIndex.remove(index);

        // Empty inner maps are pruned, so a missing key always means nothing is pending at that
        // level.
        if (byIndex.isEmpty()) {
            byFile.remove(fileId); //nothing more sent on this file to the address: clear the entry
        }

        if (byFile.isEmpty()) {
            store.remove(address); //nothing more sent to this destination: clear the entry
        }
    }

    private void trackSection(NewRequestMessage m, Address address) {
        FileID id = m.getFileId();
        int segmentIndex = m.getSegment().getIndex();
        sectionMaps.computeIfAbsent(address, k -> new HashMap<>());
        sectionMaps.get(address).computeIfAbsent(id, k -> new HashMap<>());
        // The first registration of a segment fixes its layout, and later requests with other
        // sizes do not change it.
        sectionMaps.get(address).get(id).computeIfAbsent(segmentIndex, k -> {
            int windowSize = m.getWindowSize();
            int bitmapSize = m.getBitmap().size();
            int packetSize = m.getPacketSize();
            return new SectionMap(windowSize, bitmapSize, packetSize);
        });
    }

    private FileSegment getSegmentData(TransferChunk chunk, int packetSize, int segmentSize, int packetIndex,
                                       SegmentId segmentId) {
        FileID id = chunk.getFileId();

        return fileUtilities.getOrCreateFile(id)
                .getSegment(segmentSize, segmentId.getIndex())
                .getSubSegment(packetSize, packetIndex);
    }

    private int findSegmentIndex(Address address, TransferChunk chunk, int segmentSize, int segmentIndex) {
        FileSection section = chunk.getSection();
        return sectionMaps.get(address)
                .get(chunk.getFileId())
                .get(segmentIndex)
                .findSectionIndex(section.getStartIdx() % segmentSize);
    }

    private FluentDataMessage buildStatus(DataPacket m) {
        int packetIndex = m.getPacketId().getPacketIndex();
        int packetBits = m.getPacketId().getBitLength();
        int segmentIndex = m.getPacketId().getSegmentId().getIndex();

        // Example: segment size 1024, segment index 3, bit length 64 and packet index 2 give 3072
        // + 128 = 3200.
        int byteIndex = configuration.getSegmentSizeInBytes() * segmentIndex + packetBits * packetIndex;
        return new FluentDataMessage(m.getAddress(), m.getPacketId().getSegmentId().getFileId(), byteIndex, m.getData());
    }
}
