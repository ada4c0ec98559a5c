/*
 * Keeps a file-backed record of deleted command layers, keyed by call sign. A call sign is
 * forgotten again once a layer with that call sign is stored or changed. The constructor makes
 * sure the log file exists, loads its lines into memory and, if the whole file was read, rewrites
 * it. Each deletion is appended as one 'timestamp;callSign' line, while clearing an entry rewrites
 * the whole file from memory. Events older than the configured number of days are dropped when
 * reading and when rewriting.
 */
package com.privivio.sitaware.bm.commandlayer.service.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Log of changes to command layers in storage.
 *
 * Used both locally to identify any deleted layers on local storage, but also to
 * detect any deleted layers on remote hosts when copying command-layers between hosts.
 *
 */
public class CommandLayerChangeLogImpl implements CommandLayerChangeLog {
    
    private static final Logger logger = LoggerFactory.getLogger(CommandLayerChangeLogImpl.class);
    
    private static final String D = ";";
    private static final String NL = "\n";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    
    /**
     * Holds at most one event per call sign, the latest one added. ChangeEvent has no equals or
     * hashCode, so removals here match by instance, which is why the exact instance kept in
     * deletedIds is the one removed.
     */
    private final Set<ChangeEvent> changes = new CopyOnWriteArraySet<>();
    /**
     * Maps each deleted call sign to the event held in changes; its key set is what
     * getCallSignsOfDeletedLayers hands out.
     */
    private final Map<String, ChangeEvent> deletedIds = new ConcurrentHashMap<>();
    
    private final Path changeLogPath;
    private final int numberOfDays;
    /**
     * Set only when readStorage reaches the end of the file without an IOException, so a failed
     * read never leads to truncating lines that were not loaded.
     */
    private boolean readComplete;

    public CommandLayerChangeLogImpl(Path changeLogPath, int numberOfDays) {
        this.changeLogPath = changeLogPath;
        this.numberOfDays = numberOfDays;
        // Reading keeps events no older than the cutoff, and writing back rewrites the file with
        // just those, so old lines are pruned on every start that reads the whole file.
        createPath(changeLogPath);
        readStorage();
        if (readComplete) {
            writeStorage();
        }
    }

    private void createPath(Path changeLogPath) {
        try {
            ensurePathExist(changeLogPath);
        } catch (IOException e) {
            logger.warn("Unable to create path " + changeLogPath, e);
        }
    }

    /**
     * Creates the parent folders and an empty file only when the log does not exist yet, so an
     * existing log keeps its contents.
     */
    private void ensurePathExist(Path changeLogPath) throws IOException {
        if (!Files.exists(changeLogPath)) {
            new File(changeLogPath.getParent().toString()).mkdirs();
            Files.createFile(changeLogPath);
        }
    }

    @Override
    public Set<String> getCallSignsOfDeletedLayers() {
        // Returns the concurrent map's live key view, not a snapshot, so later deletions and
        // restores show through it.
        return deletedIds.keySet();
    }

    @Override
    public int getMaxLogAgeInDays() {
        return numberOfDays;
    }

    @Override
    public void commandLayerStored(CommandLayerInfo commandLayer) {
        String callSign = commandLayer.getLayer().getCallSign();
        // A stored layer whose call sign is logged as deleted is taken off the log, and the file
        // is rewritten so the entry does not come back on the next read. Call signs not in the log
        // cause no file write.
        if (deletedIds.containsKey(callSign)) {
            changes.remove(deletedIds.get(callSign));
            deletedIds.remove(callSign);
            writeStorage();
        }
    }

    @Override
    public void commandLayerDeleted(CommandLayerInfo commandLayer) {
        // Stamps the deletion with the current time and appends just that line instead of
        // rewriting the file. Repeated deletions of one call sign leave several lines, which
        // addChange collapses to the last one on the next read.
        ChangeEvent changeEvent = new ChangeEvent(new Date(), commandLayer.getLayer().getCallSign());
        addChange(changeEvent);
        writeToStorage(changeEvent);
    }

    @Override
    public void commandLayerChanged(CommandLayerInfo oldCommandLayer, CommandLayerInfo newCommandLayer) {
        // A change counts like a store: only the new info's call sign is taken off the deleted
        // list.
        commandLayerStored(newCommandLayer);
    }

    private void addChange(ChangeEvent changeEvent) {
        changes.add(changeEvent);
        // put returns this call sign's earlier event; removing it from changes keeps one event per
        // call sign. The identity check stops a re-added instance from removing itself.
        ChangeEvent previous = deletedIds.put(changeEvent.getCallSign(), changeEvent);
        if (previous != null && previous != changeEvent) {
            changes.remove(previous);
        }
    }

    private void readStorage() {
        Date cutOff = getCutoffDate();
        try (BufferedReader rdr = Files.newBufferedReader(changeLogPath, UTF8)) {
            String line = rdr.readLine();
            while (line != null) {
                try {
                    ChangeEvent event = ChangeEvent.createFromString(line);
                    // before is strict, so an event stamped exactly at the cutoff is kept. Lines
                    // are applied in file order, so for a repeated call sign the last line wins.
                    if (!event.getTimeStamp().before(cutOff)) {
                        addChange(event);
                    }
                } catch (ParseException e) {
                    // Only the bad line is skipped; the rest of the file is still read.
                    logger.warn("Skipping unreadable change-log line", e);
                }
                line = rdr.readLine();
            }
            readComplete = true;
        } catch (IOException e) {
            logger.error("Error reading change-log", e);
        }
    }

    private void writeToStorage(ChangeEvent event) {
        // APPEND without CREATE needs the file to exist already, which createPath in the
        // constructor arranges. A write failure is only logged.
        try (BufferedWriter bufferedWriter = Files.newBufferedWriter(changeLogPath, UTF8, StandardOpenOption.APPEND)) {
            bufferedWriter.write(event.toString() + NL);
        } catch (IOException e) {
            logger.error("xError writing to change-log", e);
        }
    }

    private Date getCutoffDate() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // Example: with numberOfDays 30 the cutoff is the current moment moved back 30 calendar
        // days, and events stamped earlier than that are dropped.
        cal.add(Calendar.DAY_OF_YEAR, -numberOfDays);
        return cal.getTime();
    }

    private void writeStorage() {
        Date cutOff = getCutoffDate();
        // Truncates the file and writes each in-memory event within the cutoff. Older events stay
        // in memory, and in the deleted call signs, but are no longer written.
        try (BufferedWriter wr = Files.newBufferedWriter(changeLogPath, UTF8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            for (ChangeEvent event : changes) {
                if (!event.getTimeStamp().before(cutOff)) {
                    wr.write(event.toString() + NL);
                }
            }
        } catch (IOException e) {
            logger.error("Unable to write change-log to storage:" + changeLogPath, e);
        }
    }
    

    /**
     * One deletion record: when it was logged and the call sign of the deleted layer. Two events
     * with equal fields are still distinct set members.
     */
    public static class ChangeEvent {
        
        private final Date timeStamp;
        private final String callSign;

        ChangeEvent(final Date timeStamp, final String callSign) {
            this.timeStamp = timeStamp;
            this.callSign = callSign;
        }
        
        static ChangeEvent createFromString(String line) throws ParseException {
            // Lines have the form 'zulu timestamp;callSign'. split drops trailing empty parts, so
            // 'T;' gives one part, and a call sign containing ';' gives three. Those and empty
            // lines all raise ParseException with offset 0.
            final String[] parts = line.split(D);
            if (parts != null && parts.length == 2) {
                Date timeStamp = DateUtil.getDateFromZulu(parts[0]);
                String callSign = parts[1];
                return new ChangeEvent(timeStamp, callSign);
            } else {
                throw new ParseException("Expected 2 parts on the line '" + line + "', only got " + (parts != null ? parts.length : 0), 0);
            }
        }

        public Date getTimeStamp() {
            return timeStamp;
        }

        public String getCallSign() {
            return callSign;
        }
        
        @Override
        public String toString() {
            // This is the line format that createFromString splits apart again at the ';'
            // delimiter.
            return DateUtil.showDateInZulu(timeStamp) + D + callSign;
        }

    }

}
