/*
 * Buffers received user data segments and writes them to per-transmission files in the socket's
 * receive directory, so partly received transmissions can be read back later. saveSegment only
 * queues a segment. A single-thread scheduler flushes the queue about five seconds after the first
 * queued segment. A flush creates a new file and checksum for the first segment of an unknown
 * sender and transmission pair, and appends and updates the checksum for later segments.
 * pendingSegmentsLock briefly guards the queue and the scheduled future, while the instance
 * monitor guards the sender index and all file work.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceInfo;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.CcmIpAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.Transmission;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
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

import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.appendToExistingFile;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.decodeTransmission;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.encodeTransmission;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.encodeUserDataSegment;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.getPersistenceRxDir;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.readFile;
import static com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.TransmissionPersistenceHelper.writeFile;

/**
 * Handles the storage of incoming transmissions for CCM.
 */
public class IncomingTransmissionStorage {

    private static final Logger logger = LoggerFactory.getLogger(IncomingTransmissionStorage.class);

    /**
     * Delay between the first queued segment and the flush that writes it. For example, segments
     * queued at 0, 2 and 4 seconds are all written by one run at 5 seconds, and a segment queued
     * at 6 seconds schedules a new run at 11.
     */
    private static final int PERSISTENCE_WAIT_SECONDS = 5;

    private final PersistenceStorageInternal storage;
    private final String socketName;

    /**
     * Maps sender to transmission id to the file holding that transmission. Every read and write
     * happens inside a method synchronized on this instance. An id may repeat across senders,
     * because each sender has its own inner map.
     */
    private final Map<CcmIpAddress, HashMap<Long, PersistenceId>> transmissionMap;
    /**
     * Segments waiting for the next flush, in arrival order. This list is guarded by
     * pendingSegmentsLock, not by the instance monitor, so saveSegment callers never wait behind
     * file I/O.
     */
    private final List<PendingSegment> pendingSegments;
    private final Object pendingSegmentsLock;
    private final ScheduledExecutorService executorService;
    private final TransmissionChecksumHandler checksumHandler;

    /**
     * The flush that is already scheduled, if there is one. It is read and replaced only under
     * pendingSegmentsLock, and savePendingSegments resets it to null so the next segment schedules
     * a fresh run.
     */
    private ScheduledFuture persistenceFuture;

    /**
     * Instantiates a new Incoming transmission storage.
     *
     * @param storage    the storage
     * @param socketName the socket name
     */
    public IncomingTransmissionStorage(PersistenceStorageInternal storage, String socketName) {
        this.storage = storage;
        this.socketName = socketName;
        this.transmissionMap = new HashMap<>();
        this.executorService = ExecutorServiceFactory.getScheduledExecutorService("CCM Incoming Transmission Storage", 1);
        this.pendingSegments = new ArrayList<>();
        this.pendingSegmentsLock = new Object();
        this.checksumHandler = new TransmissionChecksumHandler(storage);
    }

    /**
     * Read incomplete incoming transmissions with transmission id as key.
     *
     * @return the transmissions
     */
    public synchronized Map<Long, Transmission> readIncompleteTransmissions() {
        try {
            // Besides returning the decoded transmissions, this repopulates transmissionMap, so
            // later segments of those transmissions are appended instead of starting a new file.
            return loadTransmissionContent();
        } catch (IOException e) {
            logger.error("Unable to read incomplete incoming transmission", e);
            return Collections.emptyMap();
        }
    }

    /**
     * Save segment.
     *
     * @param source          the source
     * @param userDataSegment the user data segment
     */
    public void saveSegment(CcmIpAddress source, UserDataSegment userDataSegment) {
        // Returns at once; the segment reaches storage only when the scheduled flush runs.
        scheduleSegment(new PendingSegment(source, userDataSegment));
    }

    /**
     * Clear transmission information.
     *
     * @param id      the id
     * @param address the address
     */
    public synchronized void clearTransmissionInformation(long id, CcmIpAddress address) {
        // Queued segments for this transmission are dropped first. Otherwise a later flush would
        // find no index entry and call saveNewTransmission, creating a new file for a transmission
        // that was just cleared.
        synchronized (pendingSegmentsLock) {
            Iterator<PendingSegment> iterator = pendingSegments.iterator();
            while (iterator.hasNext()) {
                PendingSegment next = iterator.next();
                if (next.source.equals(address) && next.userDataSegment.getTransmissionId() == id) {
                    iterator.remove();
                }
            }
        }

        // A sender with no known files means nothing was ever flushed for it, so there is nothing
        // to delete and nothing is logged.
        Map<Long, PersistenceId> fileMap = transmissionMap.get(address);
        if (fileMap == null || fileMap.isEmpty()) {
            return;
        }

        PersistenceId persistenceId = fileMap.remove(id);
        if (persistenceId == null) {
            logger.debug("Unable to clear information about known transmission with id: {}. File not found", id);
            return;
        }

        // Removing the id from the index first means a failed delete still leaves the file unknown
        // to this instance. The file could still be found again by a later
        // readIncompleteTransmissions.
        removeFilesFor(persistenceId);
    }

    /**
     * Deletes the transmission file and then its checksum file. A failure to delete the first is
     * logged and does not stop the second.
     */
    private void removeFilesFor(PersistenceId persistenceId) {
        try {
            storage.deleteFile(DataType.HOME_ETC, persistenceId.getPath(), persistenceId.getName());
        } catch (IOException e) {
            logger.error("Unable to delete incoming transmission file", e);
        }

        checksumHandler.removeChecksumFile(persistenceId);
    }

    private void scheduleSegment(PendingSegment pendingSegment) {
        synchronized (pendingSegmentsLock) {
            pendingSegments.add(pendingSegment);

            // Only one flush is scheduled at a time. Later segments join the queue without moving
            // the deadline, so the wait is counted from the first unsaved segment.
            if (persistenceFuture == null || persistenceFuture.isDone()) {
                persistenceFuture = executorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        savePendingSegments();
                    }
                }, PERSISTENCE_WAIT_SECONDS, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Synchronized on the instance so file writes and index updates do not overlap
     * clearTransmissionInformation or readIncompleteTransmissions. The queue lock is taken inside
     * it, the same order used by clearTransmissionInformation.
     */
    private synchronized void savePendingSegments() {
        List<PendingSegment> segmentsToSave = new ArrayList<>();
        // The batch is copied out and the future cleared in one step under the lock. A segment
        // arriving during the writes below therefore lands in the emptied list and schedules its
        // own run.
        synchronized (pendingSegmentsLock) {
            segmentsToSave.addAll(pendingSegments);
            pendingSegments.clear();
            persistenceFuture = null;
        }

        for (PendingSegment pendingSegment : segmentsToSave) {
            try {
                if (!transmissionMap.containsKey(pendingSegment.source)) {
                    transmissionMap.put(pendingSegment.source, new HashMap<Long, PersistenceId>());
                }

                Map<Long, PersistenceId> persistenceMap = transmissionMap.get(pendingSegment.source);
                // Within one batch, the first segment of a new transmission registers its file
                // through saveNewTransmission. Following segments of the same transmission in that
                // batch then take the append path.
                if (!persistenceMap.containsKey(pendingSegment.userDataSegment.getTransmissionId())) {
                    saveNewTransmission(pendingSegment.source, pendingSegment.userDataSegment);
                } else {
                    saveToExistingTransmission(pendingSegment.source, pendingSegment.userDataSegment);
                }
            } catch (IOException e) {
                // The error is caught per segment, so one failed write does not stop the remaining
                // segments of the batch.
                logger.error("Unable to save segment for incoming transmission", e);
            }
        }
    }

    /**
     * The local map shadows the field of the same name. It is keyed by transmission id alone, so
     * when files from different senders share an id, the one read later replaces the earlier in
     * the result, while both are recorded per sender in the field.
     */
    private Map<Long, Transmission> loadTransmissionContent() throws IOException {
        Map<Long, Transmission> transmissionMap = new HashMap<>();
        List<PersistenceInfo> transmissionFiles = getTransmissionFiles();
        for (PersistenceInfo transmissionFile : transmissionFiles) {
            byte[] transmissionContent = readFile(storage, transmissionFile.getId());

            // A file whose content does not match its stored checksum is deleted together with
            // that checksum, and it appears neither in the result nor in the index.
            if (!checksumHandler.hasValidChecksum(transmissionFile.getId(), transmissionContent)) {
                logger.warn("Unable to load transmission from {}. Invalid checksum", transmissionFile.getId().getName());
                removeFilesFor(transmissionFile.getId());
                continue;
            }

            Transmission transmission = decodeTransmission(transmissionContent);
            // A decoded transmission with no segment set carries no data, so its files are deleted
            // instead of being restored.
            if (transmission.hasNoSegmentsSet()) {
                logger.debug("Found a transmission with no saved segments, deleting.");
                removeFilesFor(transmissionFile.getId());
                continue;
            }

            addTransmissionToMap(transmission, transmissionFile.getId());
            transmissionMap.put(transmission.getTransmissionId(), transmission);
        }

        return transmissionMap;
    }

    private List<PersistenceInfo> getTransmissionFiles() {
        String storageRelativePath = getPersistenceRxDir(socketName);
        // A null file name makes this identifier name the receive directory itself, for listing.
        PersistenceId id = new PersistenceId(DataType.HOME_ETC, storageRelativePath, null);
        return storage.getListOfFiles(id, new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                // The suffix is compared after lowercasing, so ".TRS" files are included as well.
                return name.toLowerCase().endsWith(".trs");
            }
        });
    }

    /**
     * Creates the sender's inner map on first use, then records or overwrites the file for this
     * transmission id.
     */
    private void addTransmissionToMap(Transmission transmission, PersistenceId id) {
        if (!transmissionMap.containsKey(transmission.getSenderOrReceiver())) {
            transmissionMap.put(transmission.getSenderOrReceiver(), new HashMap<Long, PersistenceId>());
        }
        transmissionMap.get(transmission.getSenderOrReceiver()).put(transmission.getTransmissionId(), id);
    }

    private void saveNewTransmission(CcmIpAddress source, UserDataSegment firstUserDataSegment) throws IOException {
        // A random UUID gives each transmission its own file name, independent of sender and id.
        String fileName = UUID.randomUUID().toString() + ".trs";
        String storageRelativePath = getPersistenceRxDir(socketName);
        PersistenceId id = new PersistenceId(DataType.HOME_ETC, storageRelativePath, fileName);

        Transmission receivedTransmission = new Transmission(firstUserDataSegment.getTransmissionId(),
                firstUserDataSegment.getParentTransmissionId(), firstUserDataSegment.getTransmissionType(),
                firstUserDataSegment.getTotalSegments(), source, firstUserDataSegment.getTransmissionPriority());
        // The first segment is stored at the slot given by its own segment id. The segment that
        // opens the file therefore need not be segment zero.
        receivedTransmission.getUserDataSegments()[firstUserDataSegment.getSegmentId()] = firstUserDataSegment;

        byte[] encodedTransmission = encodeTransmission(receivedTransmission);
        writeFile(encodedTransmission, id, storage);

        // The checksum is written after the data. The file enters the index only after both writes
        // succeed, so an exception leaves the transmission unregistered and the next segment tries
        // to create a file again.
        checksumHandler.createChecksumFile(id, encodedTransmission);

        addTransmissionToMap(receivedTransmission, id);
    }

    private void saveToExistingTransmission(CcmIpAddress source, UserDataSegment nextUserDataSegment) throws IOException {
        Map<Long, PersistenceId> persistenceIdMap = transmissionMap.get(source);
        PersistenceId existingTransmissionId = persistenceIdMap.get(nextUserDataSegment.getTransmissionId());
        // Logs and drops the segment without writing when the index holds no file for this sender
        // and transmission.
        if (existingTransmissionId == null) {
            logger.error("Unable to find existing transmission to append user segment!");
            return;
        }

        byte[] userDataSegment = encodeUserDataSegment(nextUserDataSegment);
        // Only the encoded segment is appended, and the checksum is updated from those same bytes
        // instead of being recomputed over the whole file.
        appendToExistingFile(userDataSegment, existingTransmissionId, storage);

        checksumHandler.updateChecksumFile(existingTransmissionId, userDataSegment);
    }

    /**
     * A queued segment paired with the address it came from; the sender is needed to pick the
     * right inner map at flush time.
     */
    private class PendingSegment {
        private final CcmIpAddress source;
        private final UserDataSegment userDataSegment;

        public PendingSegment(CcmIpAddress source, UserDataSegment userDataSegment) {
            this.source = source;
            this.userDataSegment = userDataSegment;
        }
    }
}
