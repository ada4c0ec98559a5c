package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.filestore.FileFragment;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSegment;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.utility.io.ByteUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacketId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteService;

import java.nio.ByteBuffer;

/**
 * Utility class for connecting data packets to data storage.
 */
public class FileUtilities {

    /**
     * Result of getFileState. NotExisting means storage has no entry at all for the id.
     */
    enum FileState {
        Complete,
        Incomplete,
        NotExisting
    }

    public static boolean strictValidation;

    private static final String nullFileIdMessage = "fileID may not be null.";
    private final FileStorage fileStorage;
    private final RouteService routeResolver;

    private final NetworkServiceFileTransferConfiguration configuration;

    public FileUtilities(FileStorage fileStorage, RouteService routeResolver, NetworkServiceFileTransferConfiguration configuration) {
        this.fileStorage = fileStorage;
        this.routeResolver = routeResolver;
        this.configuration = configuration;
    }

    /**
     * Gets the state of the file with the given id.
     *
     * @param fileID id of file to get state
     * @return {@code Complete} if the file is complete, {@code NotExisting} if no such file exists,
     * {@code Incomplete} otherwise
     * @throws IllegalArgumentException if fileID is {@code null}.
     */
    FileState getFileState(FileID fileID) {
        if (fileID == null) {
            throw new IllegalArgumentException(nullFileIdMessage);
        }

        FileStorageFile fileStorageFile = fileStorage.getFile(fileID);

        if (fileStorageFile == null) {
            return FileState.NotExisting;
        }

        if (fileStorageFile.isComplete()) {
            return FileState.Complete;
        }

        return FileState.Incomplete;
    }

    /**
     * Stores the content of the packet in file storage.
     *
     * @param dataPacket The packet.
     * @throws IllegalArgumentException if {@code dataPacket} is {@code null}.
     * @throws DataStorageException     If an error occur during the process of writing data to disk.
     */
    FileSegment acceptPacket(DataPacket dataPacket) {
        if (dataPacket == null) {
            throw new IllegalArgumentException("dataPacket may not be null.");
        }

        int segmentSize = getSegmentSize();

        // A missing file is created here, so the first packet received for a file also creates it.
        FileStorageFile file = getOrCreateFile(dataPacket.getPacketId().getSegmentId().getFileId());

        //Get the segment corresponding to the packet
        FileSegment segment = file.getSegment(segmentSize, dataPacket.getPacketId().getSegmentId().getIndex());

        // Packets for a finished file are not written. The caller still gets the segment back.
        if (file.isComplete()) {
            return segment;
        }

        // A repeated packet for a completed segment writes nothing and returns the segment as it
        // is.
        if (segment.isComplete()) {
            return segment;
        }

        //write the subsegment
        writeSubSegment(file, dataPacket, segment);

        return segment;

    }

    /**
     * Stores all the content of the fluent message in file storage.
     *
     * @param fluentData Data representing the fluent message.
     * @throws IllegalArgumentException if {@code fluentData} is {@code null}.
     */
    void storeFluentData(FluentDataMessage fluentData) {
        if (fluentData == null) {
            throw new IllegalArgumentException("fluentData may not be null.");
        }

        FileStorageFile file = getOrCreateFile(fluentData.getFileId());

        if (file.isComplete()) {
            //file has already been received
            return;
        }

        // The fragment length is the buffer's limit, not its remaining bytes.
        FileFragment fragment = file.getFragment(fluentData.getFileIndex(), fluentData.getBuffer().limit());

        // A fragment that is already stored is left as it is, so a repeated message does not
        // overwrite it.
        if (fragment.isComplete()) {
            return;
        }

        fragment.setContent(fluentData.getBuffer());
    }

    /**
     * Check if all the segments of the fileID has been received.
     *
     * @param fileID The file identifier.
     * @return {@code true} if all the segments of a file has been downloaded, {@code false} if not.
     * @throws IllegalArgumentException if fileID is {@code null}.
     */
    public boolean isFileComplete(FileID fileID) {
        if (fileID == null) {
            throw new IllegalArgumentException(nullFileIdMessage);
        }

        // An unknown file gives false rather than an exception.
        boolean result = false;
        FileStorageFile file = fileStorage.getFile(fileID);

        if (file != null) {
            result = file.isComplete();
        }

        return result;
    }

    /**
     * Returns the configured segment size.
     *
     * @return The segment size.
     */
    public int getSegmentSize() {
        return configuration.getSegmentSizeInBytes();
    }

    /**
     * Will try to find specified file and if not found create it.
     *
     * @param fileID the file id
     * @return the {@link FileStorageFile}
     */
    public FileStorageFile getOrCreateFile(FileID fileID) {

        //try find file
        FileStorageFile file = findFile(fileID);

        // An existing file is returned after findFile has applied the route metadata to it.
        if (file != null) {
            return file;
        }

        //otherwise resolve route info and create file
        RouteInfo routeInfo = routeResolver.getRoute(fileID);

        // Without a route, or with a local route, the file is created without any route metadata.
        if (routeInfo == null || routeInfo.isLocal()) {
            return fileStorage.createFile(fileID);
        }

        // A remote route creates the file from the route info, including expiry and the compressed
        // flag.
        return createFileForRoute(routeInfo);

    }

    /**
     * Prepares the file for persisting data.
     *
     * @param fileID       The file identifier.
     * @param routeInfoRef The provided route info message, containing file size information and promised expiry.
     * @return The file storage file.
     * @throws IllegalArgumentException If the provided fileId is null.
     */
    public FileStorageFile prepareFile(FileID fileID, RouteInfo routeInfoRef) {
        if (fileID == null) {
            throw new IllegalArgumentException(nullFileIdMessage);
        }

        // File has to exist and routeInfo has to be not null

        FileStorageFile file = fileStorage.getFile(fileID);
        // Metadata is applied only once. A missing file, a file whose size is already set, or a
        // missing route causes the file to be returned unchanged.
        if (file == null || file.getSize() != null || routeInfoRef == null) {
            return file;
        }

        // A local route leaves the file's size, expiry and compressed flag untouched.
        if (routeInfoRef.isLocal()) {
            return file;
        }

        file.setSize(routeInfoRef.getHopCount());
        file.setExpiry(routeInfoRef.getExpiry());
        file.setCompressed(routeInfoRef.isComplete());

        return file;
    }

    /**
     * Finds the file with the given id and prepares it with its route info.
     *
     * @param fileID the file identifier
     * @return the {@link FileStorageFile}, or {@code null} if it does not exist
     */
    public FileStorageFile findFile(FileID fileID) {
        // get route info
        RouteInfo routeInfo = routeResolver.getRoute(fileID);
        // prepare and return file
        return prepareFile(fileID, routeInfo);
    }

    /**
     * Get file for a route info message, or create if not exists.
     *
     * @param info {@link RouteInfo}
     * @return {@link FileStorageFile}
     */
    FileStorageFile getFileForRoute(RouteInfo info) {
        // prepare and return if file exists
        FileStorageFile file = prepareFile(info.getFileId(), info);
        // Null means nothing is stored for the route's file id yet. info itself must not be null,
        // and a null file id throws before reaching this point.
        if (file != null)
            return file;

        // create file
        file = createFileForRoute(info);
        return file;
    }

    /**
     * A file created here takes its expiry and compressed flag from the route.
     */
    private FileStorageFile createFileForRoute(RouteInfo routeInfo) {
        // create file
        FileStorageFile file = fileStorage.createFile(routeInfo.getFileId(), routeInfo.getHopCount());
        // set info
        file.setExpiry(routeInfo.getExpiry());
        file.setCompressed(routeInfo.isComplete());
        return file;
    }

    //write subsegment
    private void writeSubSegment(FileStorageFile file, DataPacket dataPacket, FileSegment segment) {
        DataPacketId packetId = dataPacket.getPacketId();
        // The sub-segment is addressed within the segment by the packet's bit length and packet
        // index.
        FileSegment subSegment = segment.getSubSegment(dataPacket.getPacketId().getBitLength(), packetId.getPacketIndex());
        // A completed sub-segment is skipped, so a duplicate packet writes nothing.
        if (!subSegment.isComplete()) {
            try {
                subSegment.setContent(dataPacket.getData());
            } catch (IllegalArgumentException e) {
                // IllegalArgumentException and IllegalStateException are rethrown as the same type
                // with the context message, so callers can still tell them apart. These catches
                // must stay ahead of the RuntimeException one.
                throw new IllegalArgumentException(describeFailure(file, dataPacket, segment, subSegment), e);
            } catch (IllegalStateException e) {
                throw new IllegalStateException(describeFailure(file, dataPacket, segment, subSegment), e);
            } catch (RuntimeException e) {
                // Any other runtime failure becomes a DataStorageException, as acceptPacket
                // documents.
                throw new DataStorageException(describeFailure(file, dataPacket, segment, subSegment), e);
            }
        }
    }

    /**
     * The message contains the whole packet payload in hex, so its length grows with the packet
     * size.
     */
    private String describeFailure(FileStorageFile file, DataPacket dataPacket, FileSegment segment, FileSegment subSegment) {
        return "Failed setting content. " +
                "File id: '" + file.getFileId() + "' " +
                "size: '" + file.getSize() + "', " +
                "noSegments: '" + file.getNumberOfSegments(dataPacket.getPacketSize()) + "', " +
                "completedBytes: '" + file.getCompletedBytes() + "'. " +
                "Local segment index: '" + segment.getIndex() + "' size: '" + segment.getSize() + "', " +
                "subSegment index: '" + subSegment.getIndex() + "', size: '" + subSegment.getSize() + "'. " +
                "Received package id: '" + dataPacket.getPacketId() + "', " +
                "Protocol Version: '" + dataPacket.getProtocolVersion() + "' " +
                "BinaryContent: '" + toHex(dataPacket.getData()) + "'.";
    }

    private String toHex(ByteBuffer buffer) {
        int position = buffer.position();
        // Encoding always runs from index 0 to the limit, whatever the current position. Example:
        // with position 10 and limit 64, all 64 bytes are encoded and the position is set back to
        // 10.
        buffer.rewind();
        byte[] b = new byte[buffer.remaining()];
        buffer.get(b);
        String hex = ByteUtilities.encodeHex(b);
        buffer.position(position);
        return hex;
    }
}
