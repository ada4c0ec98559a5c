/*
 * Tracks fire support command payloads by (object id, command id) pair in three stores: requests
 * still waiting for an answer, answers (accepted or rejected) that arrived before the object
 * version they refer to, and answers matched to a received object version. putCommand sorts
 * incoming payloads, and objectUpdated records object versions and promotes waiting answers. A
 * scheduled task replaces requests and waiting answers older than the configured timeout with
 * CommandTimedOut results. Consumers poll the two ChangeSetHandler stores by change token, and
 * observers added with addObserver are told on the executor about each created or updated answered
 * result. One lock guards the stores and versions; the observer list uses its own monitor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.ChangeSetHandler;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.ChangeSetHandler.ChangeSetObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.ChangeSetHandler.InternalChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandAccepted;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandRejected;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandTimedOut;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.CommandPayload;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandCache {

    private static final Logger logger = LoggerFactory.getLogger(CommandCache.class);
    private static final String COMMAND_ID = " commandId: ";


    /**
     * Read once from FS_COMMAND_TIME_OUT and added to a command's lastModified before comparing
     * with SystemTimeProvider.getTime(), so it must be in the same unit as those timestamps.
     */
    public final long commandTimeout;

    //Commands that has been handled, object has been received after the command
    private final ChangeSetHandler<Pair<Id, Long>, Command> handledCommandsAfterReceivedObject =
            new ChangeSetHandler<>();

    //Commands that has been handled, object has not been received at this time, move to handledCommandsAfterReceivedObject when object is received
    private final Map<Pair<Id, Long>, List<? extends Command>> handledCommandsBeforeReceivedObject =
            new HashMap<>();

    //Commands that has not been handled
    private final ChangeSetHandler<Pair<Id, Long>, List<? extends Command>> unhandledCommands = new ChangeSetHandler<>();
    /**
     * Guards the three command stores and objectVersions; every public method touching them, and
     * the scheduled expiry task, synchronizes on it.
     */
    private final Object lock = new Object();

    /**
     * Latest lastModified reported per object through objectUpdated and removed by objectDeleted;
     * a missing entry means no version is known.
     */
    private final HashMap<Id, Long> objectVersions = new HashMap<>();

    /**
     * Guarded by its own monitor rather than lock, and copied before each notification.
     */
    private final ArrayList<CommandCacheObserver> commandCacheObservers = new ArrayList<>();

    /**
     * Runs observer callbacks away from the thread that changed the store.
     */
    private ExecutorService executorService;

    public CommandCache(ConfigurationService configurationService, ScheduledExecutorService scheduledExecutorService, ExecutorService executorService) {
        this.executorService = executorService;

        // Attached in the constructor, before the expiry task is scheduled, so every later write
        // into handledCommandsAfterReceivedObject, timeouts included, goes through this observer.
        addHandledCommandAfterReceivedObjectObserver();

        commandTimeout = configurationService.readSetting(FireSupportSettings.FS_COMMAND_TIME_OUT);

        // Run periodic task to check for timed out commands
        scheduledExecutorService.scheduleWithFixedDelay(this::handleExpiredCommands, 5, 3, TimeUnit.SECONDS);
    }

    private void handleExpiredCommands() {
        synchronized (lock) {
            // Expired entries are collected first and changed afterwards, so no store is modified
            // while it is being iterated.
            Map<Pair<Id, Long>, Command> expiredCommands = getExpiredCommands();
            expireCommandsLocally(expiredCommands);
        }
    }


    public void putCommand(FireDcsObject commandDcsObject) {
        synchronized (lock) {
            // Assumes the payload is a CommandPayload with at least one command, and only the
            // first command decides the branch. Example: a CommandAccepted with acceptedInVersion
            // 7 while objectVersions holds 5 goes to handledCommandsBeforeReceivedObject; a later
            // objectUpdated with 7 promotes it.
            CommandPayload cmdPayload = (CommandPayload) commandDcsObject.getPayload();
            boolean hasBeenHandled = hasCommandBeenHandled(cmdPayload.getCommands());

            Id objectId = cmdPayload.getContentId();
            // The same pair keys every store, so an answer replaces or removes the pending request
            // for the same object and command id.
            Pair idPair = new ImmutablePair<>(objectId, cmdPayload.getCmdId());
            if (hasBeenHandled) {
                logger.debug("CommandCache, putCommand, Received handled Command, cmdId: {} objectId: {}",
                                                                                    cmdPayload.getCmdId(), objectId);
                //Check if the object has already been received
                Long objectVersion = objectVersions.get(objectId);
                // A rejection always qualifies. An acceptance qualifies once the known version is
                // at least the accepted version, or, with no known version, only when the accepted
                // version is 0.
                if(CommandCacheUtil.hasCommandBeenHandledInLatestObjectVersion(objectVersion, (Command) cmdPayload.getCommands().get(0))){
                    logger.debug("Command handled in latest version");
                    //Object received, move to handledCommandsAfterReceivedObject
                    handledCommandsAfterReceivedObject.createOrUpdateObject(idPair, (Command) cmdPayload.getCommands().get(0));
                    // Removing the pending request stops it from being reported as unhandled or
                    // timed out.
                    unhandledCommands.deleteObject(idPair);
                }else {
                    logger.debug("Command not handled in latest version");
                    // The whole command list is stored; the entry can still time out, or be
                    // promoted later by objectUpdated.
                    handledCommandsBeforeReceivedObject.put(idPair, cmdPayload.getCommands());
                    unhandledCommands.deleteObject(idPair);
                }
            } else {
                logger.debug("CommandCache, putCommand, Received unhandled Command");
                // Overwrites any earlier request list under the same pair.
                unhandledCommands.createOrUpdateObject(idPair, cmdPayload.getCommands());
            }
            logger.debug("Command {} added to FS command cache.", cmdPayload.getCommands().toString());
        }
    }



    public void objectUpdated(Id id, Long lastModified) {
        logger.debug("CommandCache, objectUpdated, Id: {}  lastModified: {}", id, lastModified);

        synchronized (lock){
            // After the version is recorded, every waiting answer is rechecked, not only those for
            // this id.
            objectVersions.put(id, lastModified);
            moveUnhandledToHandledIfObjectReceived();
        }
    }

    /**
     * Only forgets the version; stored commands for the object stay until they expire or deleteCmd
     * removes them, and later answers are judged as if no version had arrived.
     */
    public void objectDeleted(Id id){
        synchronized (lock) {
            objectVersions.remove(id);
        }
    }

    //Get only commands that has been handled
    public CommandChangeSet getHandledCommands(long changeToken) {
        synchronized (lock) {
            // The time is read before the change set is built and is returned as the change token
            // of the result.
            long systemTime = SystemTimeProvider.getSystemTime();
            InternalChangeSet<Pair<Id, Long>, Command> internalChangeSet = handledCommandsAfterReceivedObject.getInternalChangeSet(changeToken);
            logCommandChangeSet(internalChangeSet);
            return new CommandChangeSet(internalChangeSet, systemTime);
        }
    }


    /**
     * Builds the debug text only when debug logging is on; an empty change set logs nothing.
     */
    private void logCommandChangeSet(InternalChangeSet<Pair<Id, Long>, Command> internalChangeSet) {
        if (logger.isDebugEnabled()) {
            StringBuilder stringBuilder = new StringBuilder();
                logCommandChangeSetCreated(internalChangeSet, stringBuilder);

                logCommandChangeSetUpdated(internalChangeSet, stringBuilder);

                logCommandChangeSetDeleted(internalChangeSet, stringBuilder);
            if(stringBuilder.length() != 0) {
                stringBuilder.insert(0, "Command changes retrieved: \n");
                logger.debug(stringBuilder.toString());
            }
        }
    }

    private void logCommandChangeSetDeleted(InternalChangeSet<Pair<Id, Long>, Command> internalChangeSet, StringBuilder stringBuilder) {
        // Only keys are listed, because the deleted set holds pairs and no command objects.
        if(!internalChangeSet.deleted.isEmpty()){
            stringBuilder.append("Deleted CommandResults: \n");
            Set<Pair<Id, Long>> deleted = internalChangeSet.deleted;
            for(Pair<Id, Long> pairCommandEntry : deleted){
                stringBuilder.append("Id: " + pairCommandEntry.getKey() + COMMAND_ID + pairCommandEntry.getValue() + "\n");
            }
        }
    }

    private void logCommandChangeSetUpdated(InternalChangeSet<Pair<Id, Long>, Command> internalChangeSet, StringBuilder stringBuilder) {
        if(!internalChangeSet.updated.isEmpty()){
            stringBuilder.append("Updated CommandResults: \n");
            Map<Pair<Id, Long>, Command> updated = internalChangeSet.updated;
            for(Map.Entry<Pair<Id, Long>, Command> pairCommandEntry : updated.entrySet()){
                // Logs the class of the command result, not its contents.
                stringBuilder.append("Id: " + pairCommandEntry.getKey().getKey() + COMMAND_ID
                        + pairCommandEntry.getKey().getValue() + " Command: " + pairCommandEntry.getValue().getClass() + "\n");
            }
        }
    }

    private void logCommandChangeSetCreated(InternalChangeSet<Pair<Id, Long>, Command> internalChangeSet, StringBuilder stringBuilder) {
        if(!internalChangeSet.created.isEmpty()){
            stringBuilder.append("Created CommandResults: \n");
            Map<Pair<Id, Long>, Command> created = internalChangeSet.created;
            for(Map.Entry<Pair<Id, Long>, Command> pairCommandEntry : created.entrySet()){
                stringBuilder.append("Id: " + pairCommandEntry.getKey().getKey() + COMMAND_ID
                        + pairCommandEntry.getKey().getValue() + " Command: " + pairCommandEntry.getValue().getClass() + "\n");
            }
        }
    }

    //Get only commands that HAS NOT been handled
    public CommandChangeSet getUnhandledCommands(long changeToken) {
        synchronized (lock) {
            // Works like getHandledCommands, but on the store of requests still waiting for an
            // answer.
            return new CommandChangeSet(unhandledCommands.getInternalChangeSet(changeToken), SystemTimeProvider.getSystemTime());
        }
    }

    public boolean hasBeenHandled(Pair<Id, Long> cmdIdPair) {
        synchronized (lock) {
            // True for pairs in either answered store, timed-out pairs included, because expiry
            // stores them as CommandTimedOut results; pending and unknown pairs give false.
            return handledCommandsBeforeReceivedObject.containsKey(cmdIdPair) ||
                    handledCommandsAfterReceivedObject.getObject(cmdIdPair) != null;
        }
    }

    public void deleteCmd(Pair<Id, Long> objId) {
        synchronized (lock) {
            // Clears the pair from both answered stores; an entry in unhandledCommands for the
            // same pair is left in place.
            handledCommandsBeforeReceivedObject.remove(objId);
            handledCommandsAfterReceivedObject.deleteObject(objId);
        }
    }

    private void expireCommandsLocally(Map<Pair<Id, Long>, Command> expiredCommands) {
        for (Map.Entry<Pair<Id, Long>, Command> entry : expiredCommands.entrySet()) {

            // The pair leaves both waiting stores, so it cannot be reported or expired a second
            // time.
            unhandledCommands.deleteObject(entry.getKey());
            handledCommandsBeforeReceivedObject.remove(entry.getKey());

            // The timeout becomes a result in handledCommandsAfterReceivedObject, where accepts
            // and rejects also end up.
            handledCommandsAfterReceivedObject.createOrUpdateObject(entry.getKey(), new CommandTimedOut());
        }
    }

    private Map<Pair<Id, Long>, Command> getExpiredCommands() {
        Map<Pair<Id, Long>, Command> expiredCommands = new HashMap<>();

        // Only the two waiting stores are scanned, so results already in
        // handledCommandsAfterReceivedObject never time out.
        getExpiredCommandsFromChangeSetHandler(expiredCommands, unhandledCommands.entrySet());
        getExpiredCommandsFromChangeSetHandler(expiredCommands, handledCommandsBeforeReceivedObject.entrySet());
        return expiredCommands;
    }

    /**
     * Takes any iterable of entries, so both the ChangeSetHandler and a plain map entry set fit,
     * and judges each entry by its first command. Example: lastModified 1000, commandTimeout
     * 30000, now 31001 gives 31000 < 31001, expired; at now 31000 it is kept.
     */
    private void getExpiredCommandsFromChangeSetHandler(Map<Pair<Id, Long>, Command> expiredCommands, Iterable<? extends Map.Entry<Pair<Id, Long>, List<? extends Command>>> changeSetHandler) {
        Iterator<? extends Map.Entry<Pair<Id, Long>, List<? extends Command>>> unhandledCmdIterator = changeSetHandler.iterator();
        // One time reading for the whole pass, so every entry is judged against the same moment.
        long timeNow = getTimeNow();

        while (unhandledCmdIterator.hasNext()) {
            Map.Entry<Pair<Id, Long>, List<? extends Command>> e = unhandledCmdIterator.next();
            Pair<Id, Long> commandId = e.getKey();
            List<? extends Command> cmd = e.getValue();

            // Entries for which shouldAutoExpire returns true are left out of this timeout check.
            if (CommandUtil.shouldAutoExpire(cmd.get(0))) {
                continue;
            }

            logger.debug("getExpiredCommandsFromChangeSetHandler, objectId: {} lastModified: {}", cmd.get(0).getObjectId(), cmd.get(0).getLastModified());

            if (cmd.get(0).getLastModified() + commandTimeout < timeNow) {
                logger.debug("getExpiredCommandsFromChangeSetHandler, Expired, objectId: {}", cmd.get(0).getObjectId());

                expiredCommands.put(commandId, cmd.get(0));
            }
        }
    }

    private long getTimeNow() {
        return SystemTimeProvider.getTime();
    }


    private <T extends Command> boolean hasCommandBeenHandled(List<T> commands) {
        // Only the first command decides, and the list must not be empty; anything other than
        // CommandAccepted or CommandRejected counts as an unanswered request.
        return commands.get(0) instanceof CommandRejected || commands.get(0) instanceof CommandAccepted;
    }

    /**
     * Caller must hold lock. Each waiting answer whose object has reached the accepted version
     * moves to the answered store; removal goes through the iterator so the map can change during
     * the walk.
     */
    private void moveUnhandledToHandledIfObjectReceived() {

        Iterator<Map.Entry<Pair<Id, Long>, List<? extends Command>>> handledCmdBeforeObjectIterator =
                handledCommandsBeforeReceivedObject.entrySet().iterator();

        while (handledCmdBeforeObjectIterator.hasNext()){
            Map.Entry<Pair<Id, Long>, List<? extends Command>> e = handledCmdBeforeObjectIterator.next();
            Pair<Id, Long> cmdIdPair = e.getKey();
            Id objectId = cmdIdPair.getKey();
            List<? extends Command> cmd = e.getValue();
            Long currentVersion = objectVersions.get(objectId);

            logger.debug("moveUnhandledToHandledIfObjectReceived, objectId: {}  CurrentVersion: {}", objectId, currentVersion);

            if(CommandCacheUtil.hasCommandBeenHandledInLatestObjectVersion(currentVersion, cmd.get(0))){
                handledCommandsAfterReceivedObject.createOrUpdateObject(cmdIdPair, cmd.get(0));
                handledCmdBeforeObjectIterator.remove();
            }
        }
    }


    //CommandChangeSet is used to set a changeToken aswell as the commands changes.
    public class CommandChangeSet<T extends Command> {

        /**
         * Holds the change set read from one of the cache's stores.
         */
        private InternalChangeSet<Pair<Id, Long>, List<T>> commands;
        /**
         * Set by the cache to the system time at which the change set was read.
         */
        private long changeToken;

        public CommandChangeSet(InternalChangeSet<Pair<Id, Long>, List<T>> commands, long changeToken) {
            this.commands = commands;
            this.changeToken = changeToken;
        }

        public InternalChangeSet<Pair<Id, Long>, List<T>> getCommands() {
            return commands;
        }

        public void setCommands(InternalChangeSet<Pair<Id, Long>, List<T>> commands) {
            this.commands = commands;
        }

        public long getChangeToken() {
            return changeToken;
        }

        public void setChangeToken(long changeToken) {
            this.changeToken = changeToken;
        }
    }

    /**
     * Each notification works on a copy of the list, so an observer added during one first hears
     * the next result.
     */
    public void addObserver(CommandCacheObserver commandCacheObserver){
        synchronized (commandCacheObservers) {
            commandCacheObservers.add(commandCacheObserver);
        }
    }

    /**
     * Only created and updated results are forwarded; deletions reach no observer.
     */
    private void addHandledCommandAfterReceivedObjectObserver(){
        handledCommandsAfterReceivedObject.addChangeSetObserver(new ChangeSetObserver<Pair<Id, Long>, Command>() {
            @Override
            public void created(Pair<Id, Long> id, Command object) {
                notifyCommandResultReceived(id, object);
            }

            @Override
            public void updated(Pair<Id, Long> id, Command object) {
                notifyCommandResultReceived(id, object);
            }

            @Override
            public void deleted(Pair<Id, Long> id, Command object) {

            }

            public void notifyCommandResultReceived(final Pair<Id, Long> id, final Command object) {
                synchronized (commandCacheObservers){
                    logger.debug("CommandCache, notifyCommandResultReceived");
                    // The snapshot is taken under the observer monitor, so addObserver cannot
                    // change the list the executor task iterates.
                    ArrayList<CommandCacheObserver> commandCacheObserversLocal = new ArrayList<>(commandCacheObservers);
                    executorService.submit(() -> {
                        logCommandCacheObservers(commandCacheObserversLocal);

                        for (CommandCacheObserver commandCacheObserver : commandCacheObserversLocal) {
                            // Observers get only the command id half of the pair, not the object
                            // id.
                            commandCacheObserver.commandResultReceived(id.getValue(), object);
                        }
                    });
                }

            }
        });
    }

    /**
     * Builds the text only when debug is enabled; class names are appended without separators.
     */
    public void logCommandCacheObservers(List<CommandCacheObserver> commandCacheObservers) {
        if (logger.isDebugEnabled()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("CommandCache, notifyCommandResultReceived, submit: ");
            for (CommandCacheObserver co : commandCacheObservers) {
                stringBuilder.append(co.getClass().toString());
            }
            logger.debug(stringBuilder.toString());
        }
    }
}
