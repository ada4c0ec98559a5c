package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSegment;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.FileUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.TransferCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.NewRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.SegmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;

/**
 * Creates the content of file request messages.
 */
public class FileFragmenter {

    private static final String FILE_ID_NULL_MESSAGE = "fileID may not be null";
    /**
     * Upper cap on fragment size, applied after the MTU-based size and before the segment-size
     * cap.
     */
    private static final int MAX_FRAGMENT_SIZE = 2040;
    /**
     * Minimum payload for a fluent data message; a smaller remaining MTU produces no message.
     */
    private static final int MIN_FRAGMENT_SIZE = 30;

    private final FileUtilities fileUtilities;
    private final NetworkServiceFileTransferConfiguration configuration;

    /**
     * Creates the FileFragmenter
     *
     * @param fileUtilities  utilities for file handling
     * @param configuration file transfer configuration
     */
    public FileFragmenter(FileUtilities fileUtilities, NetworkServiceFileTransferConfiguration configuration) {

        this.configuration = configuration;
        this.fileUtilities = fileUtilities;
    }

    /**
     * Creates a NewRequestMessage for the specified fileID.
     * @param id                 FileID representing a file being transferred
     * @param nextHop            The address of the peer to receive the message
     * @param segmentIndex       Index of the FileSegment to be transferred
     * @param mtu                MTU of the link
     * @param isNew              whether the request concerns a new file
     * @param dataPacketTypeSize size of the data packet type header
     * @return a NewRequestMessage for the specified fileID.
     */
    public NewRequestMessage createFragment(FileID id, Address nextHop, int segmentIndex, int mtu, boolean isNew, int dataPacketTypeSize) {
        // Both arguments are checked before any file is looked up or created.
        if (id == null) { throw new IllegalArgumentException(FILE_ID_NULL_MESSAGE); }
        if (nextHop == null) { throw new IllegalArgumentException("nextHop may not be null"); }

        SegmentId segmentId = new SegmentId(id, segmentIndex);
        int segmentSize = fileUtilities.getSegmentSize();
        int fragmentByteCount = TransferCodec.toByteCount(computeFragmentSize(mtu, dataPacketTypeSize, segmentSize));
        int fragmentLength = TransferCodec.toLengthBits(fragmentByteCount);
        // This creates the file if absent; fillBitmap below only looks it up, so it must run after
        // this call.
        BitArray bitmap = createSegmentBitmap(segmentId, fragmentLength, segmentSize);

        NewRequestMessage fragment = new NewRequestMessage(segmentId, fragmentByteCount, bitmap, isNew, nextHop, configuration.getSegmentSizeInBytes());
        // Reads the packet size back from the built message, so it can only run once the message
        // exists.
        fillBitmap(fragment, segmentSize);
        return fragment;
    }

    /**
     * Above the configured lowest MTU the size is the MTU scaled by the reduce factor; at or below
     * it the header bytes are subtracted instead. The result is capped at MAX_FRAGMENT_SIZE, then
     * at the segment size. E.g. mtu 200 with a data packet type size of 4 gives 200 - (4 + 25 + 1)
     * = 170.
     */
    int computeFragmentSize(int mtu, int dataPacketTypeSize, int segmentSize) {
        int fragmentSize;
        if (mtu > configuration.getLowestMtuPacketSize()) {
            fragmentSize = (int) (mtu * configuration.getReduceOptimalPackageSizeFactor());
        } else {
            // subtract the header overhead from the MTU
            fragmentSize = mtu - (dataPacketTypeSize + 25 + 1);
        }

        if (fragmentSize > MAX_FRAGMENT_SIZE) {
            fragmentSize = MAX_FRAGMENT_SIZE;
        }
        if (fragmentSize > segmentSize) {
            fragmentSize = segmentSize;
        }
        return fragmentSize;
    }

    private BitArray createSegmentBitmap(SegmentId segmentId, int fragmentSizeBits, int segmentSize) {
        FileSegment segment = fileUtilities.getOrCreateFile(segmentId.getFileId()).getSegment(segmentSize, segmentId.getIndex());
        return createBitArray(segment.getSize(), fragmentSizeBits);
    }

    /**
     * Creates a BitArray with enough elements to fully represent a FileSegment of data.
     * @param segmentSize   Total size of the FileSegment, in bytes.
     * @param fragmentSize  Size of each fragment in bits. This is also the granularity of each element in the BitArray
     * @return a BitArray with enough elements to fully represent a FileSegment of data.
     */
    private static BitArray createBitArray(int segmentSize, int fragmentSize) {
        int numberOfFragments = computeFragmentCount(segmentSize, fragmentSize);
        return new BitArray(numberOfFragments);
    }

    /**
     * Returns the number of fragments a file would be divided into given the fragment size and file size
     */
    private static int computeFragmentCount(int segmentSize, int fragmentSize) {
        // Rounds up so a partial last fragment still gets its own bit: 5000 / 2040 = 2.45 gives 3.
        return (int) Math.ceil((double) segmentSize / (double) fragmentSize);
    }

    private void fillBitmap(NewRequestMessage newRequestMessage, int segmentSize) {
        FileSegment segment = fileUtilities.findFile(newRequestMessage.getSegment().getFileId()).getSegment(segmentSize, newRequestMessage.getSegment().getIndex());

        int mtu = newRequestMessage.getPacketSize();

        // A segment that fits in one packet keeps the bitmap exactly as created.
        if (segment.getSize() <= newRequestMessage.getPacketSize()) {
            return;
        }

        BitArray bitmap = newRequestMessage.getBitmap();
        // Bit i mirrors whether sub-segment i, cut at the packet size, is complete.
        for (int i = 0; i < segment.getNumberOfSubSegments(newRequestMessage.getPacketSize()); ++i) {
            boolean isPartComplete = segment.getSubSegment(mtu, i).isComplete();
            bitmap.set(i, isPartComplete);
        }
    }

    /**
     * Creates a FluentDataMessage whose size should not exceed the specified mtu
     * @param receiver the receiver of the message
     * @param fileToCopyFragmentFrom the file and section to copy data from
     * @param ascSqn the sequence number to include in the message
     * @param mtu MTU of the link
     * @return Null if the mtu is set to a too low value
     */
    public FluentDataMessage createFluentMessage(Address receiver, TransferChunk fileToCopyFragmentFrom, Byte ascSqn, int mtu) {
        int guessPreviousLength = fileToCopyFragmentFrom.getSection().getLength();
        // subtract the header overhead from the MTU
        int maxAllowedDataSize = mtu - 27;
        // At least 30 data bytes must remain after the 27 header bytes, so any mtu below 57 yields
        // null.
        if (maxAllowedDataSize < MIN_FRAGMENT_SIZE) {return null;}

        // Clamps the section length to what fits: a 500-byte section on mtu 300 sends 273 bytes
        // from the section start.
        if (guessPreviousLength > maxAllowedDataSize) {
            guessPreviousLength = maxAllowedDataSize;
        }

        return new FluentDataMessage(receiver, fileToCopyFragmentFrom.getFileId(), fileToCopyFragmentFrom.getSection().getStartIdx(), ascSqn,
                fileUtilities.getOrCreateFile(fileToCopyFragmentFrom.getFileId()).getFragment(fileToCopyFragmentFrom.getSection().getStartIdx(), guessPreviousLength).getContent());
    }

}
