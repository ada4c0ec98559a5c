package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence;

import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.CcmIpAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.Transmission;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionAckState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding.TransmissionItemEncoder;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItemWithTransmissionId;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Persistence helper class for transmission objects.
 *
 * Contains helper methods for serializing and de-serializing transmissions into bytes
 * and for writing and reading from disk files.
 *
 */
public class TransmissionPersistenceHelper {

    /**
     * Files live under ccm/<port>/tx and ccm/<port>/rx (see getPersistenceTxDir and
     * getPersistenceRxDir).
     */
    private static final String PERSISTENCE_DIR_ROOT = "ccm";
    private static final String PERSISTENCE_DIR_TX = "tx";
    private static final String PERSISTENCE_DIR_RX = "rx";

    static final String TRANSMISSION_EXTENSION = ".trs";
    static final String ACK_STATE_EXTENSION = ".ack";

    /**
     * Decodes bytes to a transmission object.
     *
     * @param bytes the byte data to be decoded.
     *
     * @return a new transmission.
     *
     * @throws IOException if decoding fails.
     */
    static Transmission decodeTransmission(byte[] bytes) throws IOException {
        // The field order and widths must match encodeTransmission: a 64-bit id, a 1-bit parent
        // flag, an optional 64-bit parent id, then seven 32-bit fields with the address name bytes
        // after the name length. Padding to a byte boundary follows, then segment records.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        BitIterator iterator = new ByteBufferBitIterator(buffer);

        long transmissionId = iterator.next(64).toLong();

        // Get parent id if there is one
        boolean hasParentTransmissionId = iterator.next();
        Long parentTransmissionId = null;
        if (hasParentTransmissionId) {
            parentTransmissionId = iterator.next(64).toLong();
        }

        TransmissionType transmissionType = TransmissionType.getTransmissionTypeFromTypeId(iterator.next(32).toInt());
        TransmissionState transmissionState = TransmissionState.fromValue(iterator.next(32).toInt());
        // Always 4 bytes, which is why encodeTransmission accepts only IPv4 addresses.
        InetAddress inetAddress = InetAddress.getByAddress(iterator.next(32).toByteArray());
        int port = iterator.next(32).toInt();
        int addressNameLength = iterator.next(32).toInt();
        String addressName = new String(iterator.next(addressNameLength * 8).toByteArray());
        TransmissionPriority priority = TransmissionPriority.createFromTypeKey(iterator.next(32).toInt());
        int segmentCount = iterator.next(32).toInt();
        UserDataSegment[] segments = new UserDataSegment[segmentCount];

        // The header is always 1 bit past a byte boundary. Without a parent it is 64+1+224 = 289
        // bits plus 8 per name byte; with a parent it is 353 plus 8 per name byte. So this always
        // skips 7 bits, and segments start on the byte where the encoder began writing them.
        int bitsToSkip = 8 - (iterator.getNumberOfBitsRead() % 8);
        iterator.next(bitsToSkip);

        for (int i = 0; i < segmentCount; i++) {
            // A truncated file ends decoding at the first incomplete segment. The 64 bits are the
            // id and length header; entries never reached stay null.
            if (!iterator.hasNext(64))
                break;

            int segmentId = iterator.next(32).toInt();
            // The length is stored in bytes and converted to bits here.
            int payloadLength = iterator.next(32).toInt() * 8;
            if (!iterator.hasNext(payloadLength))
                break;

            byte[] segmentPayload = iterator.next(payloadLength).toByteArray();
            // Segments are placed by their stored id, not by loop order, so segments the encoder
            // skipped leave null gaps. An id at or above segmentCount throws
            // ArrayIndexOutOfBoundsException.
            segments[segmentId] = new UserDataSegment(segmentPayload, segmentId, segmentCount, transmissionId, parentTransmissionId, transmissionType, priority);
        }

        Transmission transmission = new Transmission(transmissionId, parentTransmissionId, transmissionType, segments,
                new CcmIpAddress(addressName, inetAddress, port), priority);

        transmission.setTransmissionsState(transmissionState);

        return transmission;
    }

    public static int loopGuard = 0;

    /**
     * Read and return the transmission id without decoding the whole file.
     *
     * @param persistenceStorage the persistence storage to use for reading the file.
     * @param persistenceId the persistence id of the transmission to read.
     *
     * @return a transmission id.
     *
     * @throws IOException for IO errors.
     */
    static Long decodeTransmissionTransmissionId(PersistenceStorageInternal persistenceStorage, PersistenceId persistenceId) throws IOException {
        File txFile = persistenceStorage.getOrCreateFile(persistenceId);

        if (txFile == null || !txFile.exists()) {
            throw new IOException("File not found");
        }

        RandomAccessFile file = new RandomAccessFile(txFile, "r");

        try {
            // We're reading a long which has 8 bytes
            file.seek(0);
            // The transmission id is the first 8 bytes, the first field encodeTransmission writes. A
            // file shorter than 8 bytes throws EOFException.
            return file.readLong();
        } finally {
            file.close();
        }
    }

    static byte[] encodeTransmission(Transmission tx) throws IOException {
        // The decoder reads the address as a fixed 32 bits, so other address lengths could not be
        // read back.
        if (!(tx.getSenderOrReceiver().getAddress() instanceof Inet4Address)) {
            throw new IllegalArgumentException("Cannot encode a transmission where sender or receiver is not IPv4 address");
        }

        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();

        BitArray dest = new BitArray();
        dest.append(tx.getTransmissionId());
        boolean isParent = tx.getParentTransmissionId() != null;
        dest.append(isParent);
        if (isParent) {
            dest.append(tx.getParentTransmissionId());
        }

        dest.append(tx.getTransmissionType().getTypeId());
        dest.append(tx.getTransmissionState().getValue());
        dest.append(tx.getSenderOrReceiver().getAddress().getAddress());
        dest.append(tx.getSenderOrReceiver().getPort());
        dest.append(tx.getSenderOrReceiver().getAddressName().getBytes().length);
        dest.append(tx.getSenderOrReceiver().getAddressName().getBytes());
        dest.append(tx.getPriority().getPriorityValue());
        // This writes the full array length, including null entries skipped below. The decoder
        // sizes its array from this value and leaves missing ids null.
        dest.append(tx.getUserDataSegments().length);

        outBytes.write(dest.toByteArray());

        ByteArrayOutputStream outBytesSegments = new ByteArrayOutputStream();

        for (int i = 0; i < tx.getUserDataSegments().length; i++) {
            UserDataSegment udr = tx.getUserDataSegments()[i];
            // Only non-null segments are written. Each record is a 32-bit id, a 32-bit payload
            // length in bytes, then the payload, byte-aligned after the header.
            if (udr == null) {
                continue;
            }
            outBytesSegments.write(BitArray.create(udr.getSegmentId()).toByteArray());
            outBytesSegments.write(BitArray.create(udr.getPayload().length).toByteArray());
            outBytesSegments.write(udr.getPayload());

        }
        outBytes.write(outBytesSegments.toByteArray());

        byte[] resultBytes = outBytes.toByteArray();
        ByteArrayOutputStream v5Output = new ByteArrayOutputStream();
        v5Output.write(resultBytes);

        byte[] v5ResultBytes = v5Output.toByteArray();

        // Counts encodes made while the shared flag is set
        if (TransmissionItemWithTransmissionId.toggle) {
            loopGuard++;
        }
        return v5ResultBytes;
    }

    /**
     * Same record layout as the segment loop in encodeTransmission. Bytes from here can follow an
     * encoded transmission and still be read by decodeTransmission.
     */
    static byte[] encodeUserDataSegment(UserDataSegment udr) throws IOException {
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        outBytes.write(BitArray.create(udr.getSegmentId()).toByteArray());
        outBytes.write(BitArray.create(udr.getPayload().length).toByteArray());
        outBytes.write(udr.getPayload());
        return outBytes.toByteArray();
    }

    static byte[] encodeAcknowledge(TransmissionAckState ackState, Long transmissionId) throws IOException {
        // Resolve an ACK or NACK item from the ack state
        TransmissionItemWithTransmissionId item;
        if (ackState.isComplete()) {
            Set<Integer> list = new HashSet<>();
            // A complete state is stored as an ACK listing every index. For example, 3 segments
            // gives {0, 1, 2}.
            for (int i = 0; i < ackState.getTotalNumberOfSegments(); i++) {
                list.add(i);
            }
            item = new Acknowledge(0, list);
        } else {
            // An incomplete state is stored as a NACK with one flag per segment, true where that
            // segment is acknowledged.
            boolean[] segmentedAcked = new boolean[ackState.getTotalNumberOfSegments()];
            for (int i = 0; i < ackState.getTotalNumberOfSegments(); i++) {
                boolean isAcked = ackState.isSegmentAcknowledged(i);
                segmentedAcked[i] = isAcked;
            }
            item = new NegativeAcknowledge(0, segmentedAcked);
        }

        byte[] itemBytes = TransmissionItemEncoder.encode(item);

        // The layout is an 8-byte transmission id, an 8-byte last ack time, then the encoded item.
        // decodeAcknowledge and decodeAcknowledgeTransmissionId depend on this order.
        byte[] transmissionIdBytes = ByteBuffer.allocate(8).putLong(transmissionId).array();
        byte[] lastAckTimeBytes = ByteBuffer.allocate(8).putLong(ackState.getLastAckTime()).array();

        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        outBytes.write(transmissionIdBytes);
        outBytes.write(lastAckTimeBytes);
        outBytes.write(itemBytes);

        return outBytes.toByteArray();
    }

    static TransmissionAckState decodeAcknowledge(byte[] bytes, Transmission tx) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        buffer.put(bytes, 0, bytes.length);
        // Flip so reading starts at the first byte just copied in.
        buffer.flip();

        buffer.getLong(); // Transmission id (not needed when decoding here)
        long lastAckTime = buffer.getLong();

        byte[] itemBytes = new byte[buffer.remaining()];
        buffer.get(itemBytes);

        // The item is everything after the 16-byte header.
        TransmissionItem item = TransmissionItemEncoder.decode(itemBytes, itemBytes.length);
        TransmissionAckState state;
        if (item instanceof NegativeAcknowledge) {
            NegativeAcknowledge nack = (NegativeAcknowledge) item;
            // Segment count and byte size come from tx, not from the file, so tx must be the
            // transmission this ack file belongs to.
            state = new TransmissionAckState(tx.getTotalNumberOfSegments(), tx.getTotalByteSize(), nack);
        } else if (item instanceof Acknowledge) {
            Acknowledge ack = (Acknowledge) item;
            state = new TransmissionAckState(tx.getTotalNumberOfSegments(), tx.getTotalByteSize(), ack);
        } else {
            throw new IOException("Buffer can not be decoded as NACK or ACK item");
        }

        state.setLastAckTime(lastAckTime);
        return state;
    }

    static Long decodeAcknowledgeTransmissionId(PersistenceStorageInternal persistenceStorage, PersistenceId persistenceId) throws IOException {
        File txFile = persistenceStorage.getOrCreateFile(persistenceId);

        if (txFile == null || !txFile.exists()) {
            throw new IOException("File not found");
        }

        RandomAccessFile file = new RandomAccessFile(txFile, "r");

        try {
            // We're reading a long which has 8 bytes
            return file.readLong();
        } finally {
            file.close();
        }
    }

    /**
     * Reads a file at the given directory and returns the data in the file as an array of bytes.
     *
     * @param bytesId the persistence id at which to read the file.
     * @return an array of bytes containing the file content at the given directory.
     * @throws IOException an I/O exception.
     */
    static byte[] readFile(PersistenceStorageInternal persistenceStorage, PersistenceId bytesId) throws IOException {
        File txFile = persistenceStorage.getOrCreateFile(bytesId);

        if (txFile == null || !txFile.exists()) {
            throw new IOException("File not found");
        }

        RandomAccessFile file = new RandomAccessFile(txFile, "r");
        // The whole file is read into one array sized from its current length.
        byte[] data = new byte[(int)file.length()];
        file.readFully(data);
        file.close();
        return data;
    }

    /**
     * Write an array of bytes to a file at the given persistence id.
     *
     * @param data the data to write to the file.
     * @param persistenceId the id for the file.
     *
     * @throws IOException an I/O exception.
     */
    static void writeFile (byte[] data, PersistenceId persistenceId, PersistenceStorageInternal persistenceStorage) throws IOException {
        // Storage errors are thrown as IOException; the callback records none, so write and close
        // always run.
        OutputStreamCallback callback = new OutputStreamCallback();
        OutputStream io = persistenceStorage.createOutputStream(persistenceId);

        if (!callback.hasFailed()) {
            io.write(data);
        }

        if (!callback.hasFailed()) {
            io.close();
        }
    }

    /**
     * Append an array of bytes to the end of the file at the given persistence id.
     *
     * @param data the data to append to the file.
     * @param persistenceId the id for the file.
     *
     * @throws IOException an I/O exception.
     */
    static void appendToExistingFile (byte[] data, PersistenceId persistenceId, PersistenceStorageInternal persistenceStorage) throws IOException {
        RandomAccessFile file = persistenceStorage.createRandomAccessFile(persistenceId.getType(), persistenceId.getPath(), persistenceId.getName());
        // Seek to the current end so existing bytes are kept and data is added after them.
        file.seek(file.length());
        file.write(data);
        file.close();
    }

    /**
     * Resolve the TransmissionState from a AckState object.
     *
     * @param ackState the acknowledge state of the transmission in question.
     *
     * @return a transmission state (either 'Paused' or 'Acknowledged')
     */
    static TransmissionState resolveState(TransmissionAckState ackState) {
        // Only a complete ack state maps to Acknowledged; anything else is Paused.
        if (ackState.isComplete()) {
            return TransmissionState.Acknowledged;
        }
        return TransmissionState.Paused;
    }

    /**
     * Create RX persistence directory string from new socket port number.
     *
     * @param newSocketPortNumber is the new port number to use for the socket.
     *
     * @return the new persistence directory string for data in RX mode.
     */
    static String getPersistenceRxDir(final String newSocketPortNumber) {
        // With port "4000" and a "/" separator, this gives "ccm/4000/rx".
        return PERSISTENCE_DIR_ROOT + File.separator + newSocketPortNumber + File.separator + PERSISTENCE_DIR_RX;
    }

    /**
     * Create TX persistence directory string from new socket port number.
     *
     * @param newSocketPortNumber is the new port number to use for the socket.
     *
     * @return the new persistence directory string for data in TX mode.
     */
    static String getPersistenceTxDir(final String newSocketPortNumber) {
        return PERSISTENCE_DIR_ROOT + File.separator + newSocketPortNumber + File.separator + PERSISTENCE_DIR_TX;
    }

    /**
     * Records only the last error passed to error(); success is ignored.
     */
    private static class OutputStreamCallback implements BackgroundOperationCallback {
        private Throwable exception;

        @Override
        public void error(Throwable ex) {
            this.exception = ex;
        }

        @Override
        public void success(File file) {

        }

        public boolean hasFailed() {
            return exception != null;
        }

        public Throwable getException() {
            return exception;
        }
    }
}
