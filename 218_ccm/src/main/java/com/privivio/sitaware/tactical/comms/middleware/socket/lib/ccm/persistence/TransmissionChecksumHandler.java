package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for creating, updating, and verifying checksums for transmission files before saving and after retrieving from ccm
 * persistent storage  These checksums are used to determine transmission file integrity when parsing from ccm storage.
 */
public class TransmissionChecksumHandler {
    /** The LoggingService. */
    private static final Logger logger = LoggerFactory.getLogger(TransmissionChecksumHandler.class);
    /** constants. */
    private static final String CHECKSUM_EXTENSION = ".chk";

    /**
     * Holds one running hash per checksum file id, so repeated writes to the same file add to one
     * hash instead of starting over. An entry is created on the first write and removed only when
     * that checksum file is deleted.
     */
    private final Map<PersistenceId, HashingAlgorithm> algorithmMap;
    private final PersistenceStorageInternal storage;

    public TransmissionChecksumHandler(PersistenceStorageInternal storage) {
        this.storage = storage;
        algorithmMap = new HashMap<>();
    }

    /**
     * Reads file and calculates the checksum then compares it to the saved checksum.
     *
     * @param id file identifier of the transmission file.
     * @param data byte data that has been read from the transmission file.
     * @return true if calculated value is equal to the saved checksum value, else false.
     */
    public boolean hasValidChecksum(PersistenceId id, byte[] data) {
        try {
            PersistenceId checksumPersistenceId = getChecksumPersistenceId(id);
            // A missing checksum file counts as invalid, not as "not checked".
            if (!storage.fileExists(checksumPersistenceId.getType(), checksumPersistenceId.getPath(), checksumPersistenceId.getName())) {
                logger.warn("No checksum found for file: " + id.getName());
                return false;
            }

            byte[] savedChecksumBytes = TransmissionPersistenceHelper.readFile(storage, checksumPersistenceId);
            // Reads the first 8 bytes as a big-endian long, the same layout writeChecksumFile
            // writes with putLong. A shorter file throws, and the catch below turns that into
            // false.
            Long storedChecksum = ByteBuffer.wrap(savedChecksumBytes).getLong();
            Long checksum = calculateNewChecksum(data);

            // Checking uses a fresh hash over the whole data in one call. It matches the stored
            // value only when feeding the written chunks one by one gives the same hash as feeding
            // them joined.
            return checksum.equals(storedChecksum);
        }
        catch (Throwable e) {
            // Any failure returns false instead of propagating, including the
            // IllegalArgumentException for a name without an extension.
            logger.error("Unable to get checksum for file", e);
            return false;
        }
    }

    /**
     * Creates a checksum file for storing the checksum relating to the transmission file.
     * @param id file identifier of the transmission file.
     * @param data byte data read from the transmission file.
     */
    public void createChecksumFile(PersistenceId id, byte[] data) {
        try {
            PersistenceId checksumPersistenceId = getChecksumPersistenceId(id);
            try {
                // Delete old checksum file (if exists)
                if (storage.fileExists(checksumPersistenceId.getType(), checksumPersistenceId.getPath(), checksumPersistenceId.getName())) {
                    storage.deleteFile(checksumPersistenceId.getType(), checksumPersistenceId.getPath(), checksumPersistenceId.getName());
                    // Dropping the running hash makes the new checksum cover only the data passed
                    // to this call.
                    algorithmMap.remove(checksumPersistenceId);
                }
            } catch (IOException ex) {
                throw ex;
            }

            // Write new checksum file
            writeChecksumFile(checksumPersistenceId, data);
        }
        catch (IOException ex) {
            logger.error("Unable to create checksum file", ex);
        }
    }

    /**
     * Updates checksum file after data has been added to the transmission file.
     * @param id file identifier of the transmission file.
     * @param data byte data read from the transmission file.
     */
    public void updateChecksumFile(PersistenceId id, byte[] data) {
        try{
            PersistenceId checksumPersistenceId = getChecksumPersistenceId(id);
            // The running hash is kept, so pass only the bytes just appended to the transmission
            // file. With no running hash yet, e.g. after a restart, the whole file is hashed instead.
            // The checksum file is rewritten with the new 8-byte total.
            if (!algorithmMap.containsKey(checksumPersistenceId)) {
                data = TransmissionPersistenceHelper.readFile(storage, id);
            }
            writeChecksumFile(checksumPersistenceId, data);
        }
        catch (IOException ex) {
            logger.error("Unable to update checksum file", ex);
        }
    }

    /**
     * Removes the checksum file from the ccm persistence storage.
     * @param id id of the transmission file.
     */
    public void removeChecksumFile(PersistenceId id) {
        try {
            // A null id does nothing.
            if (id == null) {
                return;
            }

            PersistenceId checksumPersistenceId = getChecksumPersistenceId(id);
            if (storage.fileExists(checksumPersistenceId.getType(), checksumPersistenceId.getPath(), checksumPersistenceId.getName())) {
                storage.deleteFile(checksumPersistenceId.getType(), checksumPersistenceId.getPath(), checksumPersistenceId.getName());
                algorithmMap.remove(checksumPersistenceId);
            }
        } catch (IOException ex) {
            logger.error("Failed removing checksum file.", ex);
        }
    }

    /**
     * writes checksum file to the ccm persistence storage.
     * @param id file identifier of the checksum file.
     * @param data bytes read from the transmission file.
     * @throws IOException an I/O exception.
     */
    private void writeChecksumFile(PersistenceId id, byte[] data) throws IOException {
        Long updatedChecksum = getUpdatedChecksum(data, id);
        ByteBuffer checksumBytes = ByteBuffer.allocate(8).putLong(updatedChecksum);
        TransmissionPersistenceHelper.writeFile(checksumBytes.array(), id, storage);
    }

    /**
     * Retrieves the checksum file Id.
     * @param id id of the transmission file.
     * @return PersistenceId of the checksum file.
     */
    private PersistenceId getChecksumPersistenceId(PersistenceId id) {
        // Replaces only the last extension and keeps type and path, so "1234.trs" maps to
        // "1234.chk" and "a.b.trs" maps to "a.b.chk".
        String fileNameWithoutExtension = getFileNameWithoutExtension(id.getName());
        String checksumFileName = fileNameWithoutExtension + CHECKSUM_EXTENSION;
        return new PersistenceId(id.getType(), id.getPath(), checksumFileName);
    }

    /**
     * Strips the extension from a file name.
     * @param fileName name of the file.
     * @return name of the file without the extension.
     */
    private String getFileNameWithoutExtension(String fileName){
        int lastIndexOf = fileName.lastIndexOf(".");
        // A name without a dot throws IllegalArgumentException. createChecksumFile and
        // updateChecksumFile catch only IOException, so there it reaches the caller.
        if (lastIndexOf < 0) {
            throw new IllegalArgumentException("Unable to get extension of file. No extension found.");
        }

        return fileName.substring(0, lastIndexOf);
    }

    /**
     * Calculates byte 64 checksum value of the provided bytes.
     * @param data bytes to get checksum.
     * @param id file Id.
     * @return byte 64 hash.
     */
    private Long getUpdatedChecksum(byte[] data, PersistenceId id) {
        // Get or create algorithm for checksum update
        if(!algorithmMap.containsKey(id)) {
            try {
                // Each checksum id gets its own 64-bit algorithm on its first write.
                HashingAlgorithm newAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit64);
                algorithmMap.put(id, newAlgorithm);
            }
            catch (IllegalArgumentException ex) {
                throw ex;
            }
        }

        HashingAlgorithm algorithm = algorithmMap.get(id);

        // Adds data to whatever this id has already been fed. The result depends on every earlier
        // call since the entry was created.
        algorithm.update(data);

        return algorithm.getHash();
    }

    /**
     * Calculate a checksum from data using a new instance of a hashing algorithm. This
     * function is used to verify the checksum.
     *
     * @param data the data to calculate checksum for
     *
     * @return checksum
     */
    private Long calculateNewChecksum(byte[] data) {
        // A new instance each time, so checking never changes the running hashes in algorithmMap.
        HashingAlgorithm hashingAlgorithm =
                HashUtil.getHashingAlgorithm(HashSize.Bit64);

        hashingAlgorithm.update(data);

        return hashingAlgorithm.getHash();
    }
}
