package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.tactical.comms.middleware.stc.internal.LogEntryFormatter2.logDebug;

/**
 * Debug loggers for DCS events.
 */
@DontObfuscate
public enum PerfDcsLogger {

    /**
     * Single enum constant. Static methods do not need it; only the instance methods are reached
     * through it.
     */
    PERF_DCS_LOGGER;

    /**
     * Lazily captures the first two ", "-separated fields and matches the rest, newlines included.
     * For "a, b, c, d", group 1 is "a" and group 2 is "b".
     */
    /**
     * Non-zero only in diagnostic runs; the change tracking then handles one entry per call.
     */
    public static int logCritFlags;

    public static final Pattern PATTERN = Pattern.compile("([\\S\\s]*?), ([\\S\\s]*?), [\\S\\s]*");

    public static final String PERF_DCS_LOGGER_NAME = "com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger";
    /**
     * {0} and {1} are positional placeholders. The disk variant below differs only by the extra
     * "disk" segment.
     */
    public static final String PERF_DCS_FILE_NAME = "%l/node%n.dcs.{0}.%d.{1}.%g.log";

    public static final String PERF_DCS_OBJ_LOGGER_NAME = "com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsObjLogger";

    public static final String PERF_DCS_DISK_LOGGER_NAME = "com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsDiskLogger";
    public static final String PERF_DCS_DISK_FILE_NAME = "%l/node%n.dcs.{0}.disk.%d.{1}.%g.log";

    /**
     * There are three loggers so that disk and object-state events can be switched on separately
     * from the main DCS events. Each method checks only the logger it writes to.
     */
    private static final Logger logger = LoggerFactory.getLogger(PERF_DCS_LOGGER_NAME);
    private static final Logger diskLogger = LoggerFactory.getLogger(PERF_DCS_DISK_LOGGER_NAME);
    private static final Logger objLogger = LoggerFactory.getLogger(PERF_DCS_OBJ_LOGGER_NAME);

    private static final String SYNC_MESSAGE_EVENT = "dcs.SyncMessage";
    private static final String OBJECT_MESSAGE_EVENT = "dcs.ObjectMessage";
    private static final String LARGE_OBJECT_MESSAGE_EVENT = "dcs.LargeObjectMessage";
    private static final String SYNC_MESSAGE_EVENT_RECEIVED = "dcs.SyncMessageReceived";
    private static final String OBJECT_MESSAGE_EVENT_RECEIVED = "dcs.ObjectMessageReceived";
    private static final String LARGE_OBJECT_MESSAGE_EVENT_RECEIVED = "dcs.LargeObjectMessageReceived";
    private static final String GOSSIP_SYNC_MESSAGE_RESYNC_EVENT = "dcs.SyncMessageResynchronisation";
    private static final String SYNC_MESSAGE_CONFLICT_EVENT = "scs.Sync.Conflict";
    private static final String STARTING_READ_FROM_DISK_EVENT = "dcs.StartingReadDcsFromDisk";
    private static final String FINISHED_READ_FROM_DISK_EVENT = "dcs.FinishedReadDcsFromDisk";
    private static final String STARTING_PERSISTING_TO_DISK_EVENT = "dcs.StartingPersistingToDisk";
    private static final String FINISHED_PERSISTING_TO_DISK_EVENT = "dcs.FinishedPersistingToDisk";
    private static final String OBJECTS_ENCODED = "dcs.ObjectsEncoded";
    private static final String OLD_BUCKET_CONFLICT = "dcs.oldBucketConflict";
    private static final String DCS_OBJECT_SET_STATE = "dcs.ObjectSetState";

    public static final String DCS_CONSISTENCY_SET_SIZE = "dcs.consistencySet.size";
    public static final String SCS_CONSISTENCY_SET_SIZE = "scs.consistencySet.size";
    public static final String DCS_OBJECT_SET = "dcs.setInternal";
    public static final String QUEUE_SIZE_AGG = "dcs.outgoingQueue.size";
    public static final String QUEUE_SIZE_PRIORITY = "scs.priority.queue";
    public static final String DCS_SUBNET_ATTACHED = "dcs.subnet.attached";
    public static final String DCS_SUBNET_DETACHED = "dcs.subnet.detached";

    /*
     * A non-zero value makes logExpiredObjects log only the first object and
     * makes logDcsStorageTimeSpent append both suffixes for a begin event.
     */
    public static int repeatFlag = 0;

    /**
     * Logs the sizes of the priority queues.
     *
     * @param networkServiceId id of the network service this event concerns
     * @param address address logged with the queue sizes
     * @param highPriority size of high priority queue
     * @param mediumPriority size of medium priority queue
     * @param lowPriority size of low priority queue
     */
    public static void logPriorityQueueSize(NetworkServiceId networkServiceId, String address, int highPriority, int mediumPriority, int lowPriority) {
            // There is no isDebugEnabled guard here, so the arguments are built on every call.
            // networkServiceId must be non-null in every method because toString is called on it
            // first.
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    QUEUE_SIZE_PRIORITY,
                    networkServiceId,
                    address,
                    highPriority,
                    mediumPriority,
                    lowPriority);
    }

    /**
     * Logs the aggregated size of the outgoing queue.
     *
     * @param networkServiceId id of the network service this event concerns
     * @param address address logged with the queue size
     * @param queueSize size of queue
     */
    public static void logAggregatedQueueSize(NetworkServiceId networkServiceId, String address, int queueSize) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    QUEUE_SIZE_AGG,
                    networkServiceId,
                    address,
                    queueSize);
    }

    /**
     * Logs that a DCS object was set internally, with its version and expiry state.
     *
     * @param networkServiceId id of the network service this event concerns
     * @param dcsObject object that was set
     * @param mergeVersionOfAdded flag logged with the object
     */
    public static void logDcsObjectSet(NetworkServiceId networkServiceId, DcsObject<?> dcsObject, boolean mergeVersionOfAdded) {
        // This is also unguarded. The expiry check and the logged time read the clock separately,
        // so they can differ slightly.
        logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                DCS_OBJECT_SET,
                networkServiceId,
                dcsObject.getId(),
                dcsObject.getVersion(),
                dcsObject.hasExpired(SystemTimeProvider.getTime()),
                SystemTimeProvider.getTime(),
                mergeVersionOfAdded);
    }

    /**
     * This event is written to debug log when a sync message is sent.
     *
     * @param networkServiceId id of the service
     * @param nodeContext context of the node.
     * @param messageSize size of the message
     */
    public static void logSynchronizationMessage(NetworkServiceId networkServiceId,
                                                 NodeContext nodeContext, int messageSize) {
        // Sync messages of size 0 or less are never logged. Unlike the object message events, this
        // logs the node identifier rather than an address.
        if (logger.isDebugEnabled() && messageSize > 0) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    SYNC_MESSAGE_EVENT,
                    networkServiceId,
                    nodeContext.getIdentifier(),
                    messageSize,
                    nodeContext.getDetails());
        }
    }

    /**
     * This event is written to debug log when a object message is sent.
     *
     * @param networkServiceId id of the service
     * @param nodeContext context of the node.
     * @param address The address the object message is sent to.
     * @param messageSize size of the message
     */
    public static void logObjectMessage(NetworkServiceId networkServiceId,
                                                 NodeContext nodeContext, Address address, int messageSize) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    OBJECT_MESSAGE_EVENT,
                    networkServiceId,
                    address,
                    messageSize,
                    nodeContext.getDetails());
        }
    }

    /**
     * This event is written to debug log when a large object message is sent.
     *
     * @param networkServiceId id of the service
     * @param nodeContext context of the node.
     * @param address The address the object message is sent to.
     * @param messageSize size of the message
     */
    public static void logLargeObjectMessage(NetworkServiceId networkServiceId,
                                                 NodeContext nodeContext, Address address, int messageSize) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    LARGE_OBJECT_MESSAGE_EVENT,
                    networkServiceId,
                    address,
                    messageSize,
                    nodeContext.getDetails());
        }
    }

    /**
     * This event is written to debug log when a sync message is received.
     *
     * @param networkServiceId The ID of the service.
     * @param address Address related to the message.
     * @param size size of the message
     */
    public static void logSynchronizationMessageReceived(NetworkServiceId networkServiceId, Address address,
            int size, boolean noMissingObjects, NodeContext nodeContext) {
        // noMissingObjects is logged last, after the node details.
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    SYNC_MESSAGE_EVENT_RECEIVED,
                    networkServiceId,
                    address,
                    size,
                    nodeContext.getDetails(),
                    noMissingObjects);
        }
    }

    /**
     * This event is written to debug log when a object message is received.
     *
     * @param networkServiceId The ID of the service.
     * @param address Address related to the message.
     * @param size size of the message
     */
    public static void logObjectMessageReceived(NetworkServiceId networkServiceId, Address address,
            int size, NodeContext nodeContext) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    OBJECT_MESSAGE_EVENT_RECEIVED,
                    networkServiceId,
                    address,
                    size,
                    nodeContext.getDetails());
        }
    }

    /**
     * This event is written to debug log when a large object message is received.
     *
     * @param networkServiceId The ID of the service.
     * @param address Address related to the message.
     * @param size size of the message
     */
    public static void logLargeObjectMessageReceived(NetworkServiceId networkServiceId, Address address,
            int size, NodeContext nodeContext) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    LARGE_OBJECT_MESSAGE_EVENT_RECEIVED,
                    networkServiceId,
                    address,
                    size,
                    nodeContext.getDetails());
        }
    }

    /**
     * This event is written to debug log for a synchronization conflict.
     *
     * @param networkServiceId The ID of the service.
     * @param nodeContext context of the node.
     * @param messageSize The package size for the sync message.
     */
    public static void logSynchronizationConflict(NetworkServiceId networkServiceId, NodeContext nodeContext, int messageSize) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    SYNC_MESSAGE_CONFLICT_EVENT,
                    networkServiceId,
                    nodeContext.getDetails(),
                    messageSize);
        }
    }

    /**
     * This event is written to debug log for a synchronization conflict.
     *
     * @param networkServiceId The ID of the service.
     * @param nodeContext context of the node.
     * @param messageSize The package size for the sync message.
     * @param errorMessage The error message describing the error.
     */
    public static void logSynchronizationConflict(NetworkServiceId networkServiceId, NodeContext nodeContext,
            int messageSize, String errorMessage) {
        // Same event id as the three-argument overload; errorMessage is appended as an extra
        // field.
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    SYNC_MESSAGE_CONFLICT_EVENT,
                    networkServiceId,
                    nodeContext.getDetails(),
                    messageSize,
                    errorMessage);
        }
    }

    /**
     * This event is written to debug log when a list of Dcs Objects is set to be expired.
     * The version and whether the item has expired are written for each dcs object.
     */
    public static <T extends DcsObject<?>> void logExpiredObjects(NetworkServiceId networkServiceId, Collection<T> objectsToExpire) {
        // The static flag is read once, so a change made during the loop does not alter which
        // objects get logged.
        int repeatFlag = PerfDcsLogger.repeatFlag;

        if (logger.isDebugEnabled()) {
            // One timestamp is shared by every entry in this batch, so all entries and expiry
            // checks use the same time.
            final long currentTime = SystemTimeProvider.getTime();
            for (DcsObject<?> object : objectsToExpire) {
                logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                        "dcs.toBeExpired",
                        networkServiceId,
                        object.getId(),
                        object.getVersion(),
                        object.hasExpired(currentTime),
                        currentTime
                );
                // With a non-zero flag only the first object is logged. An empty collection logs
                // nothing.
                if (repeatFlag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * This event is written to debug log when a subnet is detached.
     *
     * @param networkServiceId The ID of the service.
     * @param nodeContext context of the node.
     */
    public static void logSubnetDetached(NetworkServiceId networkServiceId, NodeContext nodeContext) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    DCS_SUBNET_DETACHED,
                    networkServiceId,
                    SystemTimeProvider.getTime(),
                    nodeContext.getDetails());
        }
    }

    /**
     * This event is written to debug log when a subnet is attached.
     *
     * @param networkServiceId The ID of the service.
     * @param nodeContext context of the node.
     */
    public static void logSubnetAttached(NetworkServiceId networkServiceId, NodeContext nodeContext) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    DCS_SUBNET_ATTACHED,
                    networkServiceId,
                    SystemTimeProvider.getTime(),
                    nodeContext.getDetails());
        }
    }

    /**
     * This event is written to debug log for a resynchronisation of sync messages.
     *
     * @param networkServiceId The ID of the service.
     * @param anyBucketsAffected The number of buckets affected.
     * @param upgradeVersions Conflicted upgrade versions.
     */
    public void logSynchronizationMessageConflict(NetworkServiceId networkServiceId, int anyBucketsAffected,
                                                  List<Integer> upgradeVersions) {
        if (logger.isDebugEnabled()) {
            // upgradeVersions must be non-null. For example, [3, 5] is logged as "[3; 5]", so the
            // list adds no commas to the entry.
            AggregatedVersion aggregatedVersion = new AggregatedVersion(upgradeVersions);
            // NOTE: The replace is used as a convenience element to avoid spoiling the
            // logger
            // entries in the logger file.
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    GOSSIP_SYNC_MESSAGE_RESYNC_EVENT,
                    networkServiceId,
                    anyBucketsAffected,
                    upgradeVersions.toString().replace(",", ";"),
                    aggregatedVersion.toString());
        }
    }

    /**
     * This event is written to the debug log when the reading of dcs from disc starts.
     *
     * @param networkServiceId The ID of the service.
     */
    public static void logStartingReadDcsFromDisk(NetworkServiceId networkServiceId) {
        // The trailing text is written as a literal field of the entry.
        if (diskLogger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), diskLogger,
                    STARTING_READ_FROM_DISK_EVENT,
                    networkServiceId,
                    "should only happen once");
        }
    }

    /**
     * This event is written to the debug log when the dcs from disk is finished.
     *
     * @param networkServiceId The ID of the service.
     * @param numberOfObjectAdded The number of objects read from disc.
     */
    public static void logFinishedReadDcsFromDisk(NetworkServiceId networkServiceId, int numberOfObjectAdded) {
        if (diskLogger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), diskLogger,
                    FINISHED_READ_FROM_DISK_EVENT,
                    networkServiceId,
                    numberOfObjectAdded);
        }
    }

    /**
     * This event is written to the debug log when persisting to disk starts.
     *
     * @param networkServiceId The ID of the service.
     * @param bucketCount The bucket count.
     */
    public static void logStartingPersisting(NetworkServiceId networkServiceId, int bucketCount) {
        if (diskLogger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), diskLogger,
                    STARTING_PERSISTING_TO_DISK_EVENT,
                    networkServiceId,
                    bucketCount);
        }
    }

    /**
     * This event is written to the debug log when persisting is finished.
     *
     * @param networkServiceId The ID of the service.
     * @param bucketCount The bucket count.
     */
    public static void logFinishedPersisting(NetworkServiceId networkServiceId, int bucketCount) {
        if (diskLogger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), diskLogger,
                    FINISHED_PERSISTING_TO_DISK_EVENT,
                    networkServiceId,
                    bucketCount);
        }
    }

    /**
     * This event is written to the debug log when object encoding occurs.
     *
     * @param networkServiceId The ID of the service.
     * @param encodedObjects The number of encoded objects.
     * @param objectsToEncode The number of objects to encode.
     */
    public static void logEncodedObjects(NetworkServiceId networkServiceId, int encodedObjects, int objectsToEncode) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger,
                    OBJECTS_ENCODED,
                    networkServiceId,
                    encodedObjects,
                    objectsToEncode);
        }
    }

    /**
     * This event is written to debug log for an old bucket conflict.
     *
     * @param networkServiceId The ID of the service.
     */
    public static void logOldBucketConflict(NetworkServiceId networkServiceId) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger, OLD_BUCKET_CONFLICT,
                    networkServiceId);
        }
    }

    /**
     * This event is written to debug log when logging time spent on performing DCS Storage operations.
     *
     * @param networkServiceId The ID of the service.
     * @param serviceId The ID of the storage service.
     * @param begin True if the operation just started or false to indicate that the operation just ended.
     * @param parameters Additional parameters to include in the log message.
     */
    public static void logDcsStorageTimeSpent(NetworkServiceId networkServiceId, String serviceId, boolean begin, Object... parameters) {
        if (diskLogger.isDebugEnabled()) {
            // Example for serviceId "S": begin gives "S_BEGIN", or "S_BEGIN_END" when repeatFlag
            // is non-zero; end gives "S_END".
            String eventId = serviceId;
            if (begin) {
                eventId += "_BEGIN";
                if (repeatFlag != 0) {
                    eventId += "_END";
                }
            } else {
                eventId += "_END";
            }
            List<Object> logData = new ArrayList<>();
            // The system time is always the first data field, ahead of the caller's parameters.
            logData.add(SystemTimeProvider.getSystemTime());
            // A null parameters array is allowed and logs only the time.
            if (parameters != null) {
                logData.addAll(Arrays.asList(parameters));
            }
            logDebug(Collections.singletonList(networkServiceId.toString()), diskLogger, eventId,
                    networkServiceId,
                    logData.toArray(new Object[0]));
        }

    }

    /**
     * The size comes from a supplier so that it is computed only when debug logging is enabled.
     */
    public static void logConsistencySetSize(NetworkServiceId networkServiceId, IntSupplier intSupplier) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger, DCS_CONSISTENCY_SET_SIZE,
                    networkServiceId,
                    intSupplier.getAsInt());
        }
    }

    /**
     * This writes to the separate object logger, so it is controlled independently of the main DCS
     * events.
     */
    public static void logDcsObjectSetState(NetworkServiceId networkServiceId, DcsObject<?> dcsObject, DcsObjSetState dcsObjSetState, boolean updated) {
        if (objLogger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), objLogger, DCS_OBJECT_SET_STATE,
                    networkServiceId,
                    dcsObjSetState,
                    dcsObject.getId(),
                    dcsObject.getVersion(),
                    updated);
        }
    }


    /**
     * The size is read lazily, as in logConsistencySetSize, and the subnet set name is logged
     * after the size.
     */
    public static void logSubnetConsistencySetSize(NetworkServiceId networkServiceId, String subnetConsistencySetName, IntSupplier intSupplier) {
        if (logger.isDebugEnabled()) {
            logDebug(Collections.singletonList(networkServiceId.toString()), logger, SCS_CONSISTENCY_SET_SIZE,
                    networkServiceId,
                    intSupplier.getAsInt(),
                    subnetConsistencySetName);
        }
    }

    /**
     * Instance accessors, reached through PERF_DCS_LOGGER.
     */
    public String getPerfDcsLoggerName() {
        return logger.getName();
    }

    public String getPerfDcsDiskLoggerName() {
        return diskLogger.getName();
    }

}
