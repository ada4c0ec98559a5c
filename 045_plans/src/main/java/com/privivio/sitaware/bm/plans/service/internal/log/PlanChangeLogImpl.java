/*
 * Keeps an in-memory record of plan deletions, backed by a UTF-8 text file with one
 * semicolon-separated event per line: a Zulu timestamp, the plan id as a UUID, and the change
 * kind. The constructor reads the file, drops events older than the retention window and rewrites
 * what is left. Each new deletion is appended as one line. Saving a deleted plan removes its event
 * and rewrites the whole file. The map holds the latest event per plan and the set holds the
 * events to write, and addChange keeps the two in step.
 */
package com.privivio.sitaware.bm.plans.service.internal.log;

import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanChangeLogImpl implements PlanChangeLog {

    private static final Logger logger = LoggerFactory.getLogger(PlanChangeLogImpl.class);

    private static final String DELIMITER = ";";
    private static final String NL = "\n";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * writeStorage iterates over a snapshot of this copy-on-write set, so adds and removes from
     * other threads do not disturb a rewrite in progress.
     */
    private final Set<ChangeEvent> changes = new CopyOnWriteArraySet<>();
    /**
     * Maps each plan id to the exact event instance held in changes, so addChange and planSaved
     * can remove that instance from the set.
     */
    private final Map<Id, ChangeEvent> deletedIds = new ConcurrentHashMap<>();

    private final Path changeLogPath;
    private final int numberOfDays;
    /**
     * Set only when readStorage reaches the end of the file without an IOException, so a failed
     * read never leads to truncating the file down to a partial log.
     */
    private boolean readComplete;

    public PlanChangeLogImpl(Path changeLogPath, int numberOfDays, boolean createPath) {
        this.changeLogPath = changeLogPath;
        this.numberOfDays = numberOfDays;
        // If the file is missing and createPath is false, nothing is loaded and the log starts
        // empty.
        if (Files.exists(changeLogPath) || createPath) {
            createPath(changeLogPath);
            readStorage();
            if (readComplete) {
                writeStorage();
            }
        }
    }

    private void createPath(Path changeLogPath) {
        try {
            ensurePathExist(changeLogPath);
        } catch (IOException e) {
            logger.warn("Unable to create path " + changeLogPath, e);
        }
    }


    private void ensurePathExist(Path changeLogPath) throws IOException {
        if (!Files.exists(changeLogPath)) {
            // Needs a path with a parent directory; if the directory cannot be made, createFile
            // throws an IOException, which createPath logs.
            new File(changeLogPath.getParent().toString()).mkdirs();
            Files.createFile(changeLogPath);
        }
    }

    private void readStorage() {
        Date cutOff = getCutoffDate();
        try (BufferedReader rdr = Files.newBufferedReader(changeLogPath, UTF8)) {
            String line = rdr.readLine();
            while (line != null) {
                try {
                    ChangeEvent event = ChangeEvent.createFromString(line);
                    // An event exactly at the cutoff is kept. With 30 days and a current time of
                    // 31 March 12:00, the cutoff is 1 March 12:00, so an event at 1 March 11:59 is
                    // dropped.
                    if (!event.getTimeStamp().before(cutOff)) {
                        addChange(event);
                    }
                } catch (ParseException | IllegalArgumentException e) {
                    logger.warn("Skipping unreadable change-log line", e);
                }
                line = rdr.readLine();
            }
            readComplete = true;
        } catch (IOException e) {
            logger.error("Error reading change-log", e);
        }
    }

    private Date getCutoffDate() {
        Calendar cal = Calendar.getInstance();
        // A retention of 0 puts the cutoff at the current time, so every event loaded at startup
        // is dropped.
        cal.add(Calendar.DAY_OF_YEAR, -numberOfDays);
        return cal.getTime();
    }

    @Override
    public Set<Id> getDeletedIds() {
        return deletedIds.keySet();
    }

    @Override
    public int getMaxLogAgeInDays() {
        return numberOfDays;
    }

    @Override
    public void planDeleted(Id planId) {
        ChangeEvent changeEvent = new ChangeEvent(new Date(), Change.DELETED, planId);
        addChange(changeEvent);
        // Only the new line is appended, so the file can hold several lines for one id until the
        // next full rewrite.
        writeToStorage(changeEvent);
    }

    private void addChange(ChangeEvent changeEvent) {
        changes.add(changeEvent);
        ChangeEvent previous = deletedIds.put(changeEvent.getId(), changeEvent);
        // A repeated deletion of the same id replaces the older event in both collections, so
        // changes keeps one event per plan. The identity check stops the event just added from
        // being removed.
        if (previous != null && previous != changeEvent) {
            changes.remove(previous);
        }
    }

    private void writeToStorage(ChangeEvent event) {
        try (BufferedWriter bufferedWriter = Files.newBufferedWriter(changeLogPath,
                UTF8, StandardOpenOption.APPEND)) {
            bufferedWriter.write(event.toString() + NL);
        } catch (IOException e) {
            logger.error("Error writing to change-log", e);
        }
    }

    private void writeStorage() {
        Date cutOff = getCutoffDate();
        // Rewrites the file from scratch. Events past the cutoff are left out of the file but stay
        // in memory.
        try (BufferedWriter wr = Files.newBufferedWriter(changeLogPath, UTF8, StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING)) {
            for (ChangeEvent event : changes) {
                if (!event.getTimeStamp().before(cutOff)) {
                    wr.write(event.toString() + NL);
                }
            }
        } catch (IOException e) {
            logger.error("Unable to write change-log to storage", e);
        }
    }

    @Override
    public void planSaved(Id planId) {
        // Only a save of a plan recorded as deleted causes a rewrite; saves of other plans do not
        // touch storage.
        if (deletedIds.containsKey(planId)) {
            changes.remove(deletedIds.get(planId));
            deletedIds.remove(planId);
            writeStorage();
        }
    }

    @Override
    public void layerDeleted(PlanLayerId planLayerId) {
        // Not used by this implementation.
    }

    enum Change {
        DELETED
    }

    public static class ChangeEvent {

        private final Date timeStamp;
        private final Change change;
        private final Id id;

        ChangeEvent(Date timeStamp, Change change, Id id) {
            this.timeStamp = timeStamp;
            this.change = change;
            this.id = id;
        }

        static ChangeEvent createFromString(String line) throws ParseException {
            // Expects the order written by toString: timestamp;uuid;change. With any other number
            // of fields, a ParseException is thrown.
            String[] parts = line.split(DELIMITER);
            if (parts == null || parts.length != 3) {
                throw new ParseException("Expected 3 parts on the line '" + line + "', only got "
                        + (parts != null ? parts.length : 0), 0);
            }
            Date timeStamp = DateUtil.getDateFromZulu(parts[0]);
            Change change = Change.valueOf(parts[2]);
            UUID uuid = UUID.fromString(parts[1]);
            // Splits the UUID into its two 64-bit halves, the reverse of toString, so a line that
            // is written reads back to an equal id.
            Id id = new Id(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
            return new ChangeEvent(timeStamp, change, id);
        }

        public Date getTimeStamp() {
            return timeStamp;
        }

        public Id getId() {
            return id;
        }

        @Override
        public String toString() {
            return DateUtil.showDateInZulu(timeStamp) + DELIMITER + new UUID(id.getFirstLong(), id.getSecondLong()).toString() + DELIMITER + change;
        }
    }

}
