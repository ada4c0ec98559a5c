/*
 * Keeps outgoing transmissions and their acknowledgement progress on disk in the socket's send
 * directory, so unfinished sends can be restored. When it is constructed, it lists the existing
 * .trs and .ack files and indexes each by the transmission id decoded from it. saveTransmission
 * writes a transmission file at once, while acknowledgement states are debounced: each new state
 * restarts a five-second timer on a single-thread scheduler, and the run writes the latest state
 * per id. Every write replaces the previous file for that id with a freshly named file plus
 * checksum file. readIncompleteTransmissions decodes the indexed files, discards those with bad
 * checksums and supplies a fresh acknowledgement state where none was saved.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.Transmission;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionAckState;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.decodeAcknowledge;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.decodeAcknowledgeTransmissionId;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.decodeTransmission;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.decodeTransmissionTransmissionId;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.encodeAcknowledge;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.encodeTransmission;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.getPersistenceTxDir;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.readFile;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.writeFile;

/**
 * Handles the storage of outgoing transmissions for CCM.
 */
public class OutgoingTransmissionStorage {
    private static final Logger logger = LoggerFactory.getLogger(OutgoingTransmissionStorage.class);

    /**
     * Quiet period after the most recent state change before pending states are written. For
     * example, states saved at 0, 3 and 4 seconds produce one write at about 9 seconds.
     */
    private static final int PERSISTENCE_WAIT_SECONDS = 5;

    private final PersistenceStorageInternal storage;
    private final String socketName;

    /**
     * Transmission id to its current .trs file. It is filled from disk at construction, then
     * replaced on each saveTransmission.
     */
    private final Map<Long, PersistenceId> transmissionFileMap;
    /**
     * Transmission id to its current .ack file, kept in the same way as transmissionFileMap but
     * for acknowledgement states.
     */
    private final Map<Long, PersistenceId> ackFileMap;
    /**
     * Latest unsaved acknowledgement state per transmission id. A newer state for the same id
     * replaces the older one, so only the last is written.
     */
    private final Map<Long, TransmissionAckState> pendingStates;
    /**
     * Guards pendingStates, and is also held while acknowledgement files are written, cleared or
     * read back, so those steps do not interleave.
     */
    private final Object pendingStatesLock;
    private final ScheduledExecutorService executorService;
    private final TransmissionChecksumHandler checksumHandler;

    private ScheduledFuture persistenceFuture;

    /**
     * Instantiates a new Outgoing transmission storage.
     *
     * @param storage    the storage
     * @param socketName the socket name
     */
    public OutgoingTransmissionStorage(PersistenceStorageInternal storage, String socketName) {
        this.storage = storage;
        this.socketName = socketName;
        this.transmissionFileMap = new HashMap<>();
        this.executorService = ExecutorServiceFactory.getScheduledExecutorService("CCM Outgoing Transmission Storage", 1);
        this.ackFileMap = new HashMap<>();
        this.pendingStates = new HashMap<>();
        this.pendingStatesLock = new Object();
        this.checksumHandler = new TransmissionChecksumHandler(storage);
        // The indexes have to exist before any read or clear, because readIncompleteTransmissions
        // and clearTransmissionInformation work only from them and do not list the directory
        // again.
        readFileInformationFromStorage();
    }

    /**
     * Read incomplete transmissions.
     *
     * @return the transmissions
     */
    public TransmissionPersistenceLoadResult readIncompleteTransmissions() {
        synchronized (pendingStatesLock) {
            try {
                // Any IOException that escapes decoding yields EMPTY instead of a partial result.
                // Read failures of single files are already logged and skipped further down.
                return decodeTransmissionContent();
            } catch (IOException e) {
                logger.error("Failed decoding transmission.", e);
                return TransmissionPersistenceLoadResult.EMPTY;
            }
        }
    }

    /**
     * Save transmission.
     *
     * @param transmission the transmission
     */
    public void saveTransmission(Transmission transmission) {
        try {
            // The write happens on the caller's thread, unlike acknowledgement states, which wait
            // for the scheduler.
            encodeAndSaveTransmission(transmission.getTransmissionId(), transmission);
        } catch (IOException e) {
            logger.error("Unable to encode and save transmission", e);
        }
    }

    /**
     * Save transmission state.
     *
     * @param transmissionId the transmission id
     * @param state         the state
     */
    public void saveTransmissionState(Long transmissionId, TransmissionAckState state) {
        // Returns at once; the state reaches disk when the debounced run fires.
        scheduleAckState(transmissionId, state);
    }

    /**
     * Clear transmission information.
     *
     * @param transmissionId the transmission id
     */
    public void clearTransmissionInformation(Long transmissionId) {
        synchronized (pendingStatesLock) {
            // A pending state is dropped first so a later run cannot write a new .ack file for a
            // cleared transmission.
            pendingStates.remove(transmissionId);

            // Either map may have no entry, and removeTransmissionFiles ignores the resulting
            // null.
            removeTransmissionFiles(transmissionFileMap.remove(transmissionId));
            removeTransmissionFiles(ackFileMap.remove(transmissionId));
        }
    }

    /**
     * Deletes a data file and then its checksum file. A null identifier does nothing, and a failed
     * delete is logged without stopping the checksum removal.
     */
    private void removeTransmissionFiles(PersistenceId id) {
        if (id == null) {
            return;
        }

        try {
            storage.deleteFile(DataType.HOME_ETC, id.getPath(), id.getName());
        } catch (IOException e) {
            logger.error("Unable to delete outgoing transmission/ack file", e);
        }

        checksumHandler.removeChecksumFile(id);
    }

    private void scheduleAckState(Long transmissionId, TransmissionAckState state) {
        synchronized (pendingStatesLock) {
            pendingStates.put(transmissionId, state);
        }

        if (persistenceFuture != null && !persistenceFuture.isDone()) {
            // Cancelling without interrupting lets a run already writing finish. A run not yet
            // started is dropped, and the new schedule below covers its states because they are
            // still in pendingStates.
            persistenceFuture.cancel(false);
        }

        persistenceFuture = executorService.schedule(new Runnable() {
            @Override
            public void run() {
                savePendingAckStates();
            }
        }, PERSISTENCE_WAIT_SECONDS, TimeUnit.SECONDS);
    }

    private void savePendingAckStates() {
        Map<Long, TransmissionAckState> copy;
        synchronized (pendingStatesLock) {
            // Copy and clear under the lock; the file writes below also hold it, so they never
            // overlap a clear or read of the ack file index.
            copy = new HashMap<>(pendingStates);
            pendingStates.clear();

            for (Map.Entry<Long, TransmissionAckState> entry : copy.entrySet()) {
                try {
                    encodeAndSaveAckState(entry.getKey(), entry.getValue());
                } catch (IOException e) {
                    logger.error("Unable to encode and save ack state", e);
                }
            }
        }
    }

    /**
     * Transmissions are decoded first, because acknowledgement files are only decoded against a
     * matching transmission.
     */
    private TransmissionPersistenceLoadResult decodeTransmissionContent() throws IOException {
        Map<Long, Transmission> transmissions = decodeTransmissions();
        Map<Long, TransmissionAckState> acknowledges = decodeAckStates(transmissions);

        for (Map.Entry<Long, Transmission> entry : transmissions.entrySet()) {
            // A transmission with no readable acknowledgement file is given a fresh state built
            // from its segment count and byte size. The result therefore always has a state for
            // every returned transmission.
            if (!acknowledges.containsKey(entry.getKey())) {
                Transmission value = entry.getValue();
                acknowledges.put(entry.getKey(), new TransmissionAckState(value.getTotalNumberOfSegments(), value.getTotalByteSize()));
            }
        }

        return new TransmissionPersistenceLoadResult(transmissions, acknowledges);
    }

    private Map<Long, Transmission> decodeTransmissions() throws IOException {
        Map<Long, Transmission> transmissions = new HashMap<>();
        Iterator<Map.Entry<Long, PersistenceId>> iterator = transmissionFileMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, PersistenceId> entry = iterator.next();
            try {
                byte[] content = readFile(storage, entry.getValue());
                // A mismatch removes the file, its checksum and the index entry. A read error only
                // logs, so that entry is tried again on the next load.
                if (!checksumHandler.hasValidChecksum(entry.getValue(), content)) {
                    logger.warn("Transmission file: {} has an invalid checksum file", entry.getValue());
                    removeTransmissionFiles(entry.getValue());
                    iterator.remove();
                    continue;
                }

                Transmission decodedTransmission = decodeTransmission(content);
                transmissions.put(decodedTransmission.getTransmissionId(), decodedTransmission);
            } catch (IOException e) {
                // The read failure is logged per file, so the loop continues with the remaining
                // transmissions.
                logger.error("Unable to read transmission file: {}", entry.getValue(), e);
            }
        }

        return transmissions;
    }

    private Map<Long, TransmissionAckState> decodeAckStates(Map<Long, Transmission> transmissionMap) throws IOException {
        Map<Long, TransmissionAckState> acknowledges = new HashMap<>();
        Iterator<Map.Entry<Long, PersistenceId>> iterator = ackFileMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, PersistenceId> entry = iterator.next();
            Transmission transmission = transmissionMap.get(entry.getKey());
            // An acknowledgement file without a decoded transmission is skipped and logged, but
            // its file and index entry stay in place.
            if (transmission == null) {
                logger.warn("Unable to read ACK state for transmission persistence. No matching transmission for id {}", entry.getKey());
                continue;
            }

            try {
                byte[] content = readFile(storage, entry.getValue());
                if (!checksumHandler.hasValidChecksum(entry.getValue(), content)) {
                    logger.warn("ACK file with id: {} has invalid checksum", entry.getValue());
                    removeTransmissionFiles(entry.getValue());
                    iterator.remove();
                    continue;
                }

                // The transmission is passed along because decoding an acknowledgement state needs
                // the transmission it belongs to.
                TransmissionAckState ackState = decodeAcknowledge(content, transmission);
                acknowledges.put(entry.getKey(), ackState);
            } catch (IOException e) {
                logger.error("Unable to read ACK file: {}", entry.getValue(), e);
            }
        }

        return acknowledges;
    }

    private void encodeAndSaveTransmission(Long transmissionId, Transmission transmission) throws IOException {
        // The previous file is removed before the new one is written. If the write then fails, no
        // file is left for this id and it is absent from the index.
        if (transmissionFileMap.containsKey(transmissionId)) {
            removeTransmissionFiles(transmissionFileMap.remove(transmissionId));
        }

        // Each save gets a new random name, so the old and new files never share a name even
        // though the old one is deleted first.
        String fileName = UUID.randomUUID().toString() + ".trs";
        String storageRelativePath = getPersistenceTxDir(socketName);
        PersistenceId id = new PersistenceId(DataType.HOME_ETC, storageRelativePath, fileName);

        byte[] encodedTransmission = encodeTransmission(transmission);
        writeFile(encodedTransmission, id, storage);

        checksumHandler.createChecksumFile(id, encodedTransmission);

        // The index is updated only after data and checksum are both written.
        transmissionFileMap.put(transmissionId, id);
    }

    /**
     * Follows the same replace-then-write order as encodeAndSaveTransmission, but writes an .ack
     * file holding the state together with its transmission id.
     */
    private void encodeAndSaveAckState(Long transmissionId, TransmissionAckState ackState) throws IOException {
        if (ackFileMap.containsKey(transmissionId)) {
            removeTransmissionFiles(ackFileMap.remove(transmissionId));
        }

        String fileName = UUID.randomUUID().toString() + ".ack";
        String storageRelativePath = getPersistenceTxDir(socketName);
        PersistenceId id = new PersistenceId(DataType.HOME_ETC, storageRelativePath, fileName);

        // The transmission id is encoded into the file, which is how readAckFileIds can index the
        // file when it is read back.
        byte[] encodedTransmission = encodeAcknowledge(ackState, transmissionId);
        writeFile(encodedTransmission, id, storage);

        checksumHandler.createChecksumFile(id, encodedTransmission);

        ackFileMap.put(transmissionId, id);
    }

    /**
     * Indexes both kinds of file from the same send directory; the two are told apart only by
     * suffix.
     */
    private void readFileInformationFromStorage() {
        readTransmissionFileIds();
        readAckFileIds();
    }

    private void readTransmissionFileIds() {
        String storageRelativePath = getPersistenceTxDir(socketName);
        // A null name makes this identifier name the directory to list, not a single file.
        PersistenceId id = new PersistenceId(DataType.HOME_ETC, storageRelativePath, null);
        List<PersistenceInfo> transmissionFileIds = storage.getListOfFiles(id, new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.toLowerCase().endsWith(".trs");
            }
        });

        for (PersistenceInfo transmissionFileId : transmissionFileIds) {
            try {
                // Only the id is decoded here; the full content is read later by
                // readIncompleteTransmissions.
                Long transmissionId = decodeTransmissionTransmissionId(storage, transmissionFileId.getId());
                transmissionFileMap.put(transmissionId, transmissionFileId.getId());
            } catch (IOException e) {
                // A file whose id cannot be decoded is left out of the index but is not deleted.
                logger.error("Unable to decode transmission from file: {}", transmissionFileId.getId().getName(), e);
            }
        }
    }

    private void readAckFileIds() {
        String storageRelativePath = getPersistenceTxDir(socketName);
        PersistenceId id = new PersistenceId(DataType.HOME_ETC, storageRelativePath, null);
        List<PersistenceInfo> ackFileIds = storage.getListOfFiles(id, new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                // The suffix is compared after lowercasing, so ".ACK" files are included as well.
                return s.toLowerCase().endsWith(".ack");
            }
        });

        for (PersistenceInfo ackFileId : ackFileIds) {
            try {
                Long transmissionId = decodeAcknowledgeTransmissionId(storage, ackFileId.getId());
                ackFileMap.put(transmissionId, ackFileId.getId());
            } catch (IOException e) {
                logger.error("Unable to decode transmission from file: {}", ackFileId.getId().getName(), e);
            }
        }
    }

    /**
     * Container class of loaded outgoing transmission content
     */
    public static class TransmissionPersistenceLoadResult {
        /**
         * Shared result returned when loading fails. Its maps come from Collections.emptyMap and
         * so cannot be modified.
         */
        static final TransmissionPersistenceLoadResult EMPTY = new TransmissionPersistenceLoadResult(Collections.<Long, Transmission>emptyMap(), Collections.<Long, TransmissionAckState>emptyMap());
        private final Map<Long, Transmission> transmissionMap;
        private final Map<Long, TransmissionAckState> transmissionAcknowledgeMap;

        /**
         * Instantiates a new Transmission persistence load result.
         *
         * @param transmissionMap            the transmission map
         * @param transmissionAcknowledgeMap the transmission acknowledge map
         */
        TransmissionPersistenceLoadResult(Map<Long, Transmission> transmissionMap, Map<Long, TransmissionAckState> transmissionAcknowledgeMap) {
            this.transmissionMap = transmissionMap;
            this.transmissionAcknowledgeMap = transmissionAcknowledgeMap;
        }

        /**
         * Gets transmission map.
         *
         * @return the transmission map
         */
        public Map<Long, Transmission> getTransmissionMap() {
            return transmissionMap;
        }

        /**
         * Gets transmission acknowledge map.
         *
         * @return the transmission acknowledge map
         */
        public Map<Long, TransmissionAckState> getTransmissionAcknowledgeMap() {
            return transmissionAcknowledgeMap;
        }
    }
}
