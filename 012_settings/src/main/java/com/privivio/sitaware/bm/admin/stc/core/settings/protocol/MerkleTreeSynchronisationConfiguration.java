/*
 * Holds the tuning values for a Merkle-tree synchronisation of one network service and socket, and
 * exposes the two identifiers through DcsSynchronizationConfiguration. Each constructor except the
 * full one fills the values it lacks from the static DEFAULT_CFG instance. The chain runs from no
 * arguments, to the identifiers, to the identifiers plus a logger prefix, and ends in the full
 * constructor that assigns every field. Setters and getters change and read single values after
 * construction. The paired parsers read one configuration, or an array of them, from multi-string
 * settings. Equality and hashing cover all fifteen fields, with the interval array compared by
 * content.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

public class MerkleTreeSynchronisationConfiguration implements DcsSynchronizationConfiguration {
    /**
     * The arguments bind by position to the full constructor: maximumAmountOfStoredExpiryLimits 5,
     * fragmentsToBucketRatio 2, minimumNumberOfBucketsInIdNode 2,
     * generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture 1, manyFewThreshold 7,
     * conflictQueueSizeLimit 20000, minTimeBetweenInitialMessages 120000,
     * maxTimeBetweenInitialMessages 600000, maximumNumberOfQueuedFragmentsPerHandleCall 10000,
     * distanceBetweenExpiryLimits 600000, then the interval array (43200000, 3600000, 60000, 1000,
     * 100, each smaller than the one before) and minQosPriorityToSendOn 10. It must call the full
     * constructor, because every shorter one reads DEFAULT_CFG, which is still null while this
     * initializer runs.
     */
    public static final transient MerkleTreeSynchronisationConfiguration DEFAULT_CFG = new MerkleTreeSynchronisationConfiguration(
            "Unknown DCS", "Unknown Socket", "",
            5, 2, 2, 1, 7,
            20000, 120000, 10 * 60 * 1000, 10000, 10 * 60 * 1000,
            new long[]{
                    12 * 60 * 60 * 1000, 60 * 60 * 1000, 60 * 1000, 1000, 100
            }, 10);

    /**
     * Reads one configuration from a multi-string setting for the class passed in; the raw cast
     * gives the untyped framework parser the field's typed form. It must stay declared above the
     * array parser: static fields initialize in textual order, so the array parser would otherwise
     * be handed null.
     */
    private static final transient SettingParser<MerkleTreeSynchronisationConfiguration> PARSER_MULTI_STRING_GENERIC =
            (SettingParser) new SettingParsers.GenericParserMultiString(MerkleTreeSynchronisationConfiguration.class);

    /**
     * Reads an array of configurations, delegating each element to the single-configuration parser
     * above; only this array parser is public.
     */
    public static final transient SettingParser<MerkleTreeSynchronisationConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING =
            (SettingParser) new SettingParsers.ArrayParserMultiString(MerkleTreeSynchronisationConfiguration.class, MerkleTreeSynchronisationConfiguration.PARSER_MULTI_STRING_GENERIC);

    private String networkServiceId;
    private String socketId;
    private int minQosPriorityToSendOn;

    /**
     * Defaults to the empty string, taken from DEFAULT_CFG, when a constructor does not receive
     * one.
     */
    private String loggerPrefix;

    private int maximumAmountOfStoredExpiryLimits;
    private int fragmentsToBucketRatio;
    private int minimumNumberOfBucketsInIdNode;
    private int generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture;
    private int manyFewThreshold;
    private int conflictQueueSizeLimit;

    private int minTimeBetweenInitialMessages;
    private int maxTimeBetweenInitialMessages;

    private int maximumNumberOfQueuedFragmentsPerHandleCall;
    private int distanceBetweenExpiryLimits;
    /**
     * Stored boxed while the constructors and getter use long[]: the full constructor converts
     * with ArrayUtils.toObject and the getter converts back with toPrimitive, so a null array
     * stays null in both directions.
     */
    private Long[] intervalSizeAtTreeLevels;


    /**
     * Yields the identifiers "Unknown DCS" and "Unknown Socket" plus every other default; like the
     * next two constructors, it works only once class initialisation has assigned DEFAULT_CFG.
     */
    public MerkleTreeSynchronisationConfiguration() {
        this(DEFAULT_CFG.getNetworkServiceId(), DEFAULT_CFG.getSocketId());
    }

    public MerkleTreeSynchronisationConfiguration(String networkServiceId, String socketId) {
        this(networkServiceId, socketId, DEFAULT_CFG.loggerPrefix);
    }

    /**
     * Takes every tuning value from DEFAULT_CFG. The interval levels pass through the getter,
     * which builds a fresh long[] that the full constructor boxes into a new Long[], so no
     * instance shares its array with the default.
     */
    public MerkleTreeSynchronisationConfiguration(String networkServiceId, String socketId, String loggerPrefix) {
        this(networkServiceId,
                socketId,
                loggerPrefix,
                DEFAULT_CFG.maximumAmountOfStoredExpiryLimits,
                DEFAULT_CFG.fragmentsToBucketRatio,
                DEFAULT_CFG.minimumNumberOfBucketsInIdNode,
                DEFAULT_CFG.generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture,
                DEFAULT_CFG.manyFewThreshold,
                DEFAULT_CFG.conflictQueueSizeLimit,
                DEFAULT_CFG.minTimeBetweenInitialMessages,
                DEFAULT_CFG.maxTimeBetweenInitialMessages,
                DEFAULT_CFG.maximumNumberOfQueuedFragmentsPerHandleCall,
                DEFAULT_CFG.distanceBetweenExpiryLimits,
                DEFAULT_CFG.getIntervalSizeAtTreeLevels(),
                DEFAULT_CFG.minQosPriorityToSendOn);
    }

    /**
     * Assigns each argument as given, with no range or null checks; only the interval array is
     * converted.
     */
    public MerkleTreeSynchronisationConfiguration(String networkServiceId,
                                                  String socketId,
                                                  String loggerPrefix,
                                                  int maximumAmountOfStoredExpiryLimits,
                                                  int fragmentsToBucketRatio,
                                                  int minimumNumberOfBucketsInIdNode,
                                                  int generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture,
                                                  int manyFewThreshold,
                                                  int conflictQueueSizeLimit,
                                                  int minTimeBetweenInitialMessages,
                                                  int maxTimeBetweenInitialMessages,
                                                  int maximumNumberOfQueuedFragmentsPerHandleCall,
                                                  int distanceBetweenExpiryLimits,
                                                  long[] intervalSizeAtTreeLevels,
                                                  int minQosPriorityToSendOn) {
        this.networkServiceId = networkServiceId;
        this.socketId = socketId;
        this.loggerPrefix = loggerPrefix;
        this.maximumAmountOfStoredExpiryLimits = maximumAmountOfStoredExpiryLimits;
        this.fragmentsToBucketRatio = fragmentsToBucketRatio;
        this.minimumNumberOfBucketsInIdNode = minimumNumberOfBucketsInIdNode;
        this.generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture = generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture;
        this.manyFewThreshold = manyFewThreshold;
        this.conflictQueueSizeLimit = conflictQueueSizeLimit;
        this.minTimeBetweenInitialMessages = minTimeBetweenInitialMessages;
        this.maxTimeBetweenInitialMessages = maxTimeBetweenInitialMessages;
        this.maximumNumberOfQueuedFragmentsPerHandleCall = maximumNumberOfQueuedFragmentsPerHandleCall;
        this.distanceBetweenExpiryLimits = distanceBetweenExpiryLimits;
        this.intervalSizeAtTreeLevels = ArrayUtils.toObject(intervalSizeAtTreeLevels);
        this.minQosPriorityToSendOn = minQosPriorityToSendOn;
    }
    
    public void setMinQosPriorityToSendOn(int minQosPriorityToSendOn) {
        this.minQosPriorityToSendOn = minQosPriorityToSendOn;
    }
    
    public void setLoggerPrefix(String loggerPrefix) {
        this.loggerPrefix = loggerPrefix;
    }
    
    public void setMaximumAmountOfStoredExpiryLimits(int maximumAmountOfStoredExpiryLimits) {
        this.maximumAmountOfStoredExpiryLimits = maximumAmountOfStoredExpiryLimits;
    }
    
    public void setFragmentsToBucketRatio(int fragmentsToBucketRatio) {
        this.fragmentsToBucketRatio = fragmentsToBucketRatio;
    }
    
    public void setMinimumNumberOfBucketsInIdNode(int minimumNumberOfBucketsInIdNode) {
        this.minimumNumberOfBucketsInIdNode = minimumNumberOfBucketsInIdNode;
    }
    
    public void setGenerateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture(int generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture) {
        this.generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture = generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture;
    }
    
    public void setManyFewThreshold(int manyFewThreshold) {
        this.manyFewThreshold = manyFewThreshold;
    }
    
    public void setConflictQueueSizeLimit(int conflictQueueSizeLimit) {
        this.conflictQueueSizeLimit = conflictQueueSizeLimit;
    }
    
    public void setMinTimeBetweenInitialMessages(int minTimeBetweenInitialMessages) {
        this.minTimeBetweenInitialMessages = minTimeBetweenInitialMessages;
    }
    
    public void setMaxTimeBetweenInitialMessages(int maxTimeBetweenInitialMessages) {
        this.maxTimeBetweenInitialMessages = maxTimeBetweenInitialMessages;
    }
    
    public void setMaximumNumberOfQueuedFragmentsPerHandleCall(int maximumNumberOfQueuedFragmentsPerHandleCall) {
        this.maximumNumberOfQueuedFragmentsPerHandleCall = maximumNumberOfQueuedFragmentsPerHandleCall;
    }
    
    public void setDistanceBetweenExpiryLimits(int distanceBetweenExpiryLimits) {
        this.distanceBetweenExpiryLimits = distanceBetweenExpiryLimits;
    }
    
    /**
     * Stores the caller's Long[] itself rather than a copy, so later edits to that array show in
     * this configuration. A null element makes getIntervalSizeAtTreeLevels throw, since
     * ArrayUtils.toPrimitive unboxes each entry.
     */
    public void setIntervalSizeAtTreeLevels(Long[] intervalSizeAtTreeLevels) {
        this.intervalSizeAtTreeLevels = intervalSizeAtTreeLevels;
    }

    /**
     * One of the two interface methods; after the no-arg constructor it returns "Unknown DCS" from
     * DEFAULT_CFG.
     */
    @Override
    public String getNetworkServiceId() {
        return networkServiceId;
    }
    
    public void setNetworkServiceId(String networkServiceId) {
        this.networkServiceId = networkServiceId;
    }
    
    @Override
    public String getSocketId() {
        return socketId;
    }
    
    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }
    
    public String getLoggerPrefix() {
        return loggerPrefix;
    }
    
    public int getMaximumAmountOfStoredExpiryLimits() {
        return maximumAmountOfStoredExpiryLimits;
    }
    
    public int getFragmentsToBucketRatio() {
        return fragmentsToBucketRatio;
    }
    
    public int getMinimumNumberOfBucketsInIdNode() {
        return minimumNumberOfBucketsInIdNode;
    }
    
    public int getGenerateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture() {
        return generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture;
    }
    
    public int getManyFewThreshold() {
        return manyFewThreshold;
    }
    
    public int getConflictQueueSizeLimit() {
        return conflictQueueSizeLimit;
    }
    
    public int getMinTimeBetweenInitialMessages() {
        return minTimeBetweenInitialMessages;
    }
    
    public int getMaxTimeBetweenInitialMessages() {
        return maxTimeBetweenInitialMessages;
    }
    
    public int getMaximumNumberOfQueuedFragmentsPerHandleCall() {
        return maximumNumberOfQueuedFragmentsPerHandleCall;
    }
    
    public int getDistanceBetweenExpiryLimits() {
        return distanceBetweenExpiryLimits;
    }
    
    /**
     * Returns a new primitive array on each call for a non-empty value, so callers may change it
     * without touching this configuration.
     */
    public long[] getIntervalSizeAtTreeLevels() {
        return ArrayUtils.toPrimitive(intervalSizeAtTreeLevels);
    }

    public int getMinQosPriorityToSendOn() {
        return minQosPriorityToSendOn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MerkleTreeSynchronisationConfiguration that = (MerkleTreeSynchronisationConfiguration) o;

        // Compares the eleven int fields first, then the three strings with Objects.equals, where
        // two nulls count as equal, and last the interval arrays.
        if (minQosPriorityToSendOn != that.minQosPriorityToSendOn) return false;
        if (maximumAmountOfStoredExpiryLimits != that.maximumAmountOfStoredExpiryLimits) return false;
        if (fragmentsToBucketRatio != that.fragmentsToBucketRatio) return false;
        if (minimumNumberOfBucketsInIdNode != that.minimumNumberOfBucketsInIdNode) return false;
        if (generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture != that.generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture)
            return false;
        if (manyFewThreshold != that.manyFewThreshold) return false;
        if (conflictQueueSizeLimit != that.conflictQueueSizeLimit) return false;
        if (minTimeBetweenInitialMessages != that.minTimeBetweenInitialMessages) return false;
        if (maxTimeBetweenInitialMessages != that.maxTimeBetweenInitialMessages) return false;
        if (maximumNumberOfQueuedFragmentsPerHandleCall != that.maximumNumberOfQueuedFragmentsPerHandleCall)
            return false;
        if (distanceBetweenExpiryLimits != that.distanceBetweenExpiryLimits) return false;
        if (!Objects.equals(networkServiceId, that.networkServiceId)) return false;
        if (!Objects.equals(socketId, that.socketId)) return false;
        if (!Objects.equals(loggerPrefix, that.loggerPrefix)) return false;
        // Arrays.equals checks the boxed entries one by one with Long.equals and treats two null
        // arrays as equal; for example, {1000L, 100L} equals a separately built {1000L, 100L}.
        return Arrays.equals(intervalSizeAtTreeLevels, that.intervalSizeAtTreeLevels);

    }

    /**
     * Folds the same fifteen fields as equals, in its own order, with the usual multiply-by-31
     * step, so equal configurations hash alike. Null strings contribute 0, Arrays.hashCode hashes
     * the intervals by content, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int result = (networkServiceId != null ? networkServiceId.hashCode() : 0);
        result = 31 * result + (socketId != null ? socketId.hashCode() : 0);
        result = 31 * result + minQosPriorityToSendOn;
        result = 31 * result + (loggerPrefix != null ? loggerPrefix.hashCode() : 0);
        result = 31 * result + maximumAmountOfStoredExpiryLimits;
        result = 31 * result + fragmentsToBucketRatio;
        result = 31 * result + minimumNumberOfBucketsInIdNode;
        result = 31 * result + generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture;
        result = 31 * result + manyFewThreshold;
        result = 31 * result + conflictQueueSizeLimit;
        result = 31 * result + minTimeBetweenInitialMessages;
        result = 31 * result + maxTimeBetweenInitialMessages;
        result = 31 * result + maximumNumberOfQueuedFragmentsPerHandleCall;
        result = 31 * result + distanceBetweenExpiryLimits;
        result = 31 * result + Arrays.hashCode(intervalSizeAtTreeLevels);
        return result;
    }
}
