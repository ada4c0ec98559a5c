/*
 * Saves each fire mission log and each ammunition status payload from the FCS as a file in the
 * persistence storage. The file is named by an id from one counter shared by both kinds, and its
 * FcsFileInfo is kept in an in-memory map in insertion order. Log files beyond logFileMaxCount are
 * removed oldest first, and their stored files are deleted too; ammunition files are not trimmed.
 * All access synchronizes on the instance. The maps start empty, so files stored by an earlier
 * instance are not listed.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.integration.files;

import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.AmmunitionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireMissionLogListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the fire mission log and ammunition status files received from the FCS in the persistence
 * storage. Only the newest logFileMaxCount log files are kept.
 */
public class FcsFileStore implements AmmunitionStatusListener, FireMissionLogListener {

    private static final Logger log = LoggerFactory.getLogger(FcsFileStore.class);

    static final String LOG_PATH = "fcs/log";
    static final String AMMUNITION_PATH = "fcs/ammunition";

    private final PersistenceStorage storage;
    private final long logFileMaxCount;
    /**
     * A LinkedHashMap keeps insertion order, and ids only grow, so the first key is the oldest log
     * file.
     */
    private final Map<Long, FcsFileInfo> logFiles = new LinkedHashMap<>();
    private final Map<Long, FcsFileInfo> ammunitionFiles = new LinkedHashMap<>();
    /**
     * One counter serves both kinds, so an id appears in at most one map and getFileContent can
     * pick the folder from the map that holds it.
     */
    private long nextFileId = 1;

    public FcsFileStore(PersistenceStorage storage, long logFileMaxCount) {
        this.storage = storage;
        this.logFileMaxCount = logFileMaxCount;
    }

    @Override
    public void fireMissionLog(String misnID, byte[] ancID) {
        synchronized (this) {
            store(LOG_PATH, logFiles, misnID, ancID);
            // A loop rather than a single check. With a limit of 2, storing a third log file
            // evicts the first; with a limit of 0, even the file just stored is removed.
            while (logFiles.size() > logFileMaxCount) {
                Long oldest = logFiles.keySet().iterator().next();
                logFiles.remove(oldest);
                delete(LOG_PATH, oldest);
            }
        }
    }

    @Override
    public void ammunitionStatus(String misnId, byte[] ancId) {
        synchronized (this) {
            store(AMMUNITION_PATH, ammunitionFiles, misnId, ancId);
        }
    }

    public synchronized Collection<FcsFileInfo> getLogFiles() {
        return new ArrayList<>(logFiles.values());
    }

    public synchronized Collection<FcsFileInfo> getAmmunitionFiles() {
        return new ArrayList<>(ammunitionFiles.values());
    }

    /**
     * Returns null for an unknown id or an unreadable file.
     */
    public synchronized byte[] getFileContent(long fileId) {
        // The log map is checked first, then the ammunition map. An id found in neither (unknown,
        // evicted, or from a failed write) returns null.
        String path = logFiles.containsKey(fileId) ? LOG_PATH : ammunitionFiles.containsKey(fileId) ? AMMUNITION_PATH : null;
        if (path == null) {
            return null;
        }
        try (InputStream in = storage.createInputStream(path, Long.toString(fileId))) {
            return in.readAllBytes();
        } catch (IOException e) {
            log.error("Unable to read FCS file " + fileId, e);
            return null;
        }
    }

    private void store(String path, Map<Long, FcsFileInfo> files, String name, byte[] content) {
        // The id is taken before writing and is not given back on failure, so a failed write
        // leaves a gap in the ids.
        long fileId = nextFileId++;
        try (OutputStream out = storage.createOutputStream(path, Long.toString(fileId))) {
            out.write(content);
        } catch (IOException e) {
            log.error("Unable to store FCS file " + name, e);
            // A failed write is not registered, so the file is never listed or served.
            return;
        }
        files.put(fileId, new FcsFileInfo(name, SystemTimeProvider.getTime(), fileId));
    }

    private void delete(String path, long fileId) {
        try {
            storage.deleteFile(path, Long.toString(fileId));
        } catch (IOException e) {
            log.error("Unable to delete FCS file " + fileId, e);
        }
    }
}
