/*
 * Holds the tuning values for Merkle tree synchronisation as one mutable object. The no-argument
 * constructor fills every field from MerkleTreeSynchronisationConfiguration.DEFAULT_CFG by passing
 * them to the full constructor, so all defaults come from that one place. Setters can then
 * overwrite single values. The interval sizes per tree level are stored as a boxed Long array.
 * They enter through the constructor and leave through the getter as long arrays, while the setter
 * takes the boxed form directly. The static parser builds this configuration from multiple strings
 * through the generic multi-string parser.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.MerkleTreeSynchronisationConfiguration;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import org.apache.commons.lang3.ArrayUtils;

/**
 * POJO configuration settings to control the execution of MerkleTrees
 * synchronization.
 */
public class MerkleTreeSyncConfiguration implements DcsSynchronizationConfiguration {

	/**
	 * SettingParser for this configuration, parsing it from multiple strings.
	 */
	public static final transient SettingParser<MerkleTreeSyncConfiguration> MESSAGING_MERKLE_SYNC_PARSER_MULTI_STRING_GENERIC = (SettingParser) new SettingParsers.GenericParserMultiString(
			MerkleTreeSyncConfiguration.class);


	/**
	 * Prefix for log messages.
	 */
	private String loggerPrefix;

	/**
	 * Maximum number of stored ExpiryLimits.
	 */
	private int maximumAmountOfStoredExpiryLimits;

	/**
	 * Ratio between the number of fragments and the number of buckets.
	 */
	private int fragmentsToBucketRatio;

	/**
	 * Minimum number of buckets in an IdNode.
	 */
	private int minimumNumberOfBucketsInIdNode;

	/**
	 * Number of whole expiry intervals into the future at which ExpiryLimits
	 * are generated at the least.
	 */
	private int generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture;

	/**
	 * Threshold on the number of fragments separating "many" from "few".
	 */
	private int manyFewThreshold;

	/**
	 * Size limit of the conflict queue.
	 */
	private int conflictQueueSizeLimit;

	/**
	 * Minimum waiting time between InitialMessages.
	 */
	private int minTimeBetweenInitialMessages;

	/**
	 * Maximum waiting time between InitialMessages.
	 * <p/>
	 * (See minTimeBetweenInitialMessages)
	 */
	private int maxTimeBetweenInitialMessages;

	/**
	 * Maximum number of fragments queued per handle call.
	 */
	private int maximumNumberOfQueuedFragmentsPerHandleCall;

	/**
	 * Distance between ExpiryLimits.
	 */
	private int distanceBetweenExpiryLimits;


	/**
	 * The minimum QoS priority to send on.
	 */
	private int minQosPriorityToSendOn;


	/**
	 * The interval size at each level of the MerkleTree.
	 */
	private Long[] intervalSizeAtTreeLevels;

	/**
	 * Delegates to the full constructor with each of the thirteen values read from DEFAULT_CFG, in
	 * that constructor's parameter order. Most parameters are plain ints, so any value added here
	 * must be matched by position: a swapped pair of ints would still compile and silently land in
	 * the wrong fields.
	 */
	public MerkleTreeSyncConfiguration() {
		// Gets the defaults from MerkleTreeSynchronisationConfiguration.DEFAULT_CFG
		this(
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getLoggerPrefix(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getMaximumAmountOfStoredExpiryLimits(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getFragmentsToBucketRatio(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getMinimumNumberOfBucketsInIdNode(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getGenerateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getManyFewThreshold(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getConflictQueueSizeLimit(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getMinTimeBetweenInitialMessages(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getMaxTimeBetweenInitialMessages(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getMaximumNumberOfQueuedFragmentsPerHandleCall(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getDistanceBetweenExpiryLimits(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getMinQosPriorityToSendOn(),
				MerkleTreeSynchronisationConfiguration.DEFAULT_CFG.getIntervalSizeAtTreeLevels());
	}


	/**
	 * Stores each argument as given, with no range or ordering checks. Values such as the minimum
	 * and maximum time between initial messages are kept exactly as the caller passes them.
	 */
	public MerkleTreeSyncConfiguration(String loggerPrefix, int maximumAmountOfStoredExpiryLimits, int fragmentsToBucketRatio,
			int minimumNumberOfBucketsInIdNode, int generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture,
			int manyFewThreshold, int conflictQueueSizeLimit, int minTimeBetweenInitialMessages,
			int maxTimeBetweenInitialMessages, int maximumNumberOfQueuedFragmentsPerHandleCall,
			int distanceBetweenExpiryLimits, int minQosPriorityToSendOn, long[] intervalSizeAtTreeLevels) {

		// The assignments follow the parameter order one to one; only the interval array is
		// converted rather than stored by reference.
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
		this.minQosPriorityToSendOn = minQosPriorityToSendOn;
		// ArrayUtils.toObject boxes the primitive array into a new Long array, so later writes to
		// the caller's long array do not reach this object. A null argument is stored as null, and
		// an empty array stays empty.
		this.intervalSizeAtTreeLevels = ArrayUtils.toObject(intervalSizeAtTreeLevels);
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

	public int getMinQosPriorityToSendOn() {
		return minQosPriorityToSendOn;
	}

	/**
	 * ArrayUtils.toPrimitive unboxes into a fresh long array on every call, so callers can change
	 * the result without touching the stored array. For example, a stored {60000L, 3600000L} comes
	 * back as a new long[] {60000, 3600000}. A null field comes back as null, and a null element
	 * makes toPrimitive throw a NullPointerException.
	 */
	public long[] getIntervalSizeAtTreeLevels() {
		return ArrayUtils.toPrimitive(intervalSizeAtTreeLevels);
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

	public void setGenerateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture(
			int generateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture) {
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
	 * Unlike the constructor, keeps the given Long array itself rather than a copy, so the
	 * caller's later writes to that array change this configuration. Null elements stored here
	 * only take effect when getIntervalSizeAtTreeLevels unboxes the array.
	 */
	public void setIntervalSizeAtTreeLevels(Long[] intervalSizeAtTreeLevels) {
		this.intervalSizeAtTreeLevels = intervalSizeAtTreeLevels;
	}


}
