/*
 * Builds the Merkle-tree synchronisation strategy from a configuration object. createSynchroniser
 * copies the configuration values into a builder instance, whose final fields are the settings
 * shared by the private create methods. It then wires the components in dependency order: loggers
 * and expiry intervals, the hash range calculator, the tree factory and its tree, the codec, the
 * interval allocator, the conflict tree evictor, the handler list and finally the strategy. The
 * builder itself is handed to ConflictTreeFactory, and it also offers three public methods that
 * build Accumulator objects.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.MerkleTreeSynchronisationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.FragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.Accumulator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.TreeEvictor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict.ConflictTreeFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.LevelIndexer;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.MerkleTreeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.protocol.handler.SyncHandler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.TimedFragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.aggregation.IntervalAllocator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.aggregation.MessageAggregator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.protocol.model.ExpiryIntervals;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.strategy.AddressFilter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.strategy.MerkleTreeSyncStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTree;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Factory for building the Merkle Tree synchronisation component from a {@link MerkleTreeSynchronisationConfiguration}.
 * This class controls the assembly of the different needed components.
 */
public class MerkleTreeBuilder<T extends DcsObject<V>, V> {

    /**
     * Not used by any create method; it is handed straight to the strategy as its last constructor
     * argument.
     */
    private final int minQosPriority;

    /**
     * Only passed to MerkleTreeFactory.
     */
    private final int maxStoredExpiryLimits;
    /**
     * Passed, together with minBucketsInIdNode, only to MessageAggregator.
     */
    private final int fragmentsToBucketRatio;
    private final int minBucketsInIdNode;
    /**
     * Filled from the configuration's
     * getGenerateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture value and passed only to
     * HashRangeCalculator.
     */
    private final int expiryLookahead;
    private final int manyFewThreshold;
    /**
     * Only given to ConflictTreeFactory, which receives it as its last argument.
     */
    private final int conflictQueueSizeLimit;
    /**
     * This bound and the maximum below are only passed to TimedFragmentSource.
     */
    private final int minTimeBetweenInitialMessages;
    private final int maxTimeBetweenInitialMessages;
    private final int maxQueuedFragmentsPerCall;
    /**
     * Shared by two components: MerkleTreeFactory and HashRangeCalculator both receive it.
     */
    private final int distanceBetweenExpiryLimits;
    /**
     * Holds the caller's array reference without copying, so ExpiryIntervals, LevelIndexer,
     * MerkleTreeFactory and IntervalAllocator all see the same array instance.
     */
    private final long[] intervalSizeAtTreeLevels;

    /**
     * Stores each argument in the field of the same name with no range checks, so zero or negative
     * values reach the components unchanged.
     */
    public MerkleTreeBuilder(int minQosPriority, int maxStoredExpiryLimits, int fragmentsToBucketRatio, int minBucketsInIdNode,
                             int expiryLookahead, int manyFewThreshold, int conflictQueueSizeLimit,
                             int minTimeBetweenInitialMessages, int maxTimeBetweenInitialMessages,
                             int maxQueuedFragmentsPerCall, int distanceBetweenExpiryLimits,
                             long[] intervalSizeAtTreeLevels) {
        int count = MerkleTreeSyncLogger.syncCounter;
        this.minQosPriority = minQosPriority;
        this.maxStoredExpiryLimits = maxStoredExpiryLimits;
        this.fragmentsToBucketRatio = fragmentsToBucketRatio;
        this.minBucketsInIdNode = minBucketsInIdNode;
        this.expiryLookahead = expiryLookahead;
        this.manyFewThreshold = manyFewThreshold;
        this.conflictQueueSizeLimit = conflictQueueSizeLimit;
        this.minTimeBetweenInitialMessages = minTimeBetweenInitialMessages;
        this.maxTimeBetweenInitialMessages = maxTimeBetweenInitialMessages;
        this.maxQueuedFragmentsPerCall = maxQueuedFragmentsPerCall;
        this.distanceBetweenExpiryLimits = distanceBetweenExpiryLimits;
        this.intervalSizeAtTreeLevels = intervalSizeAtTreeLevels;
        if (DcsCounters.counter != 0) {
            count++;
            MerkleTreeSyncLogger.syncCounter = count;
        }
    }

    /**
     * Create the synchronisation component as specified.
     *
     * @param nodeContext The node context
     * @param configuration The configuration object to use for configuring the created components
     * @param fragmentSource The source of the DCS data to synchronise
     * @param storageType the type of storage the fragment source is using
     * @param encoderFactory An encoder factory for the variant data
     * @param diskStorageFactory The disk storage factory
     * @return Strategy for synchronising using the Merkle Tree strategy
     */
    public static <T extends DcsObject<V>, V> MerkleTreeSyncStrategy<V> createSynchroniser(
            NodeContext nodeContext,
            MerkleTreeSynchronisationConfiguration configuration,
            FragmentSource<V> fragmentSource,
            DcsStorageType storageType,
            DcsEncoderFactory<T, V> encoderFactory,
            DiskStorageFactory diskStorageFactory) {
        int count = MerkleTreeSyncLogger.syncCounter;

        // Arguments are positional and all but the last are int, so a reordering here would swap
        // settings without any compile error; the order must match the constructor's parameter
        // list.
        MerkleTreeBuilder<T, V> builder = new MerkleTreeBuilder<>(
                configuration.getMinQosPriorityToSendOn(),
                configuration.getMaximumAmountOfStoredExpiryLimits(),
                configuration.getFragmentsToBucketRatio(),
                configuration.getMinimumNumberOfBucketsInIdNode(),
                configuration.getGenerateExpiryLimitAtLeastNumberOfWholeExpiryIntervalsInFuture(),
                configuration.getManyFewThreshold(),
                configuration.getConflictQueueSizeLimit(),
                configuration.getMinTimeBetweenInitialMessages(),
                configuration.getMaxTimeBetweenInitialMessages(),
                configuration.getMaximumNumberOfQueuedFragmentsPerHandleCall(),
                configuration.getDistanceBetweenExpiryLimits(),
                configuration.getIntervalSizeAtTreeLevels());

        // Both loggers use the same prefix; the debug logger goes to the codec and the strategy,
        // the warning logger to the tree factory and the strategy.
        MerkleTreeSyncLogger debugLogger = builder.createDebugLogger(configuration.getLoggerPrefix());
        MerkleTreeSyncLogger warningLogger = builder.createWarnLogger(configuration.getLoggerPrefix());
        // One ExpiryIntervals instance is shared by the bucket store, the codec, the message
        // aggregator and the conflict tree factory.
        ExpiryIntervals intervals = builder.createExpiryIntervals();

        HashRangeCalculator<V> bucketStore = builder.createBucketStore(intervals);
        MerkleTreeFactory<T, V> merkleTreeStore = builder.createMerkleTreeStore(fragmentSource, storageType, configuration, encoderFactory, diskStorageFactory, warningLogger);
        AddressFilter addressFilter = builder.createNetworkSynchroniser(nodeContext);

        // The tree is created once here; the same factory is also given to the interval allocator
        // below.
        MerkleTree<V> merkleTree = merkleTreeStore.createTree();
        MerkleTreeCodec digestCalculator = builder.createDigestCalculator(intervals, debugLogger);
        // Has to follow the tree, bucket store and codec, since it takes all three plus the
        // intervals.
        IntervalAllocator<V> syncDigestFactory = builder.createSyncDigestFactory(merkleTree, merkleTreeStore, bucketStore, intervals, digestCalculator);
        // Built after the interval allocator because ConflictTreeFactory needs it.
        TreeEvictor<V, ?, ?> conflictQueue = builder.createConflictQueue(bucketStore, merkleTree, intervals, syncDigestFactory, digestCalculator);

        // The returned list puts the timed initial message sender first and the conflict queue
        // second.
        List<SyncHandler> handlers = builder.createHandlers(syncDigestFactory, conflictQueue, merkleTree, bucketStore);

        // The conflict queue reaches the strategy twice: once inside the handler list and once as
        // its own argument.
        MerkleTreeSyncStrategy<V> strategy = new MerkleTreeSyncStrategy<>(addressFilter, merkleTree, handlers, conflictQueue, digestCalculator, debugLogger, warningLogger, fragmentSource,
                builder.maxQueuedFragmentsPerCall, builder.minQosPriority);
        if (count != 0) {
            DcsCounters.counter++;
        }
        return strategy;
    }

    private MerkleTreeCodec createDigestCalculator(ExpiryIntervals intervals, MerkleTreeSyncLogger logger) {
        // LevelIndexer is given the raw interval-size array shared with the other components.
        return new MerkleTreeCodec(intervals, logger, new LevelIndexer(this.intervalSizeAtTreeLevels));
    }

    private List<SyncHandler> createHandlers(
            IntervalAllocator<V> syncDigestFactory, TreeEvictor<V, ?, ?> conflictQueue, MerkleTree<V> tree, HashRangeCalculator<V> bucketStore) {
        SyncHandler timedHandler = createInitialMessageSender(conflictQueue, syncDigestFactory, tree, bucketStore);
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove handlers from it.
        return Arrays.asList(timedHandler, conflictQueue);
    }

    private TreeEvictor<V, ?, ?> createConflictQueue(
            HashRangeCalculator<V> bucketStore, MerkleTree<V> tree,
            ExpiryIntervals intervals,
            IntervalAllocator<V> syncDigestFactory,
            MerkleTreeCodec digestCalculator) {
        // Passes this builder along with the shared components and the queue size limit, and
        // returns only the tree built by the factory.
        return new ConflictTreeFactory<>(this, bucketStore, tree, intervals, syncDigestFactory, digestCalculator, conflictQueueSizeLimit).createTree();
    }

    private MerkleTreeFactory<T, V> createMerkleTreeStore(
            FragmentSource<V> fragmentSource,
            DcsStorageType storageType,
            MerkleTreeSynchronisationConfiguration configuration,
            DcsEncoderFactory<T, V> encoderFactory,
            DiskStorageFactory diskStorageFactory, MerkleTreeSyncLogger warningLogger) {
        // Receives both the configuration object and several values already copied from it, plus
        // the warning logger.
        return new MerkleTreeFactory<>(
                storageType,
                maxStoredExpiryLimits,
                distanceBetweenExpiryLimits,
                intervalSizeAtTreeLevels,
                fragmentSource,
                diskStorageFactory,
                configuration,
                encoderFactory,
                warningLogger);
    }

    private HashRangeCalculator<V> createBucketStore(ExpiryIntervals intervals) {
        // Takes the shared intervals and three of the builder's settings.
        return new HashRangeCalculator<>(intervals, manyFewThreshold, distanceBetweenExpiryLimits, expiryLookahead);
    }

    private AddressFilter createNetworkSynchroniser(NodeContext nodeContext) {
        return new AddressFilter(nodeContext);
    }

    private SyncHandler createInitialMessageSender(TreeEvictor<V, ?, ?> conflictQueue, IntervalAllocator<V> syncDigestFactory,
                                                   MerkleTree<V> tree,
                                                   HashRangeCalculator<V> bucketStore) {
        // The timed sender holds the conflict queue, so its handler and the conflict queue handler
        // share the same evictor.
        return new TimedFragmentSource<>(conflictQueue, minTimeBetweenInitialMessages, maxTimeBetweenInitialMessages, syncDigestFactory, tree, bucketStore);
    }

    private MerkleTreeSyncLogger createWarnLogger(String loggerPrefix) {
        // The logger fixes at construction whether it is enabled, based on whether the underlying
        // SLF4J logger has WARN enabled.
        return new MerkleTreeSyncLogger(MerkleTreeSyncLogger.LogLevel.WARN, loggerPrefix);
    }

    private MerkleTreeSyncLogger createDebugLogger(String loggerPrefix) {
        // Same as the warning logger but checked against DEBUG, so with DEBUG off every call on
        // this logger is skipped.
        return new MerkleTreeSyncLogger(MerkleTreeSyncLogger.LogLevel.DEBUG, loggerPrefix);
    }

    private IntervalAllocator<V> createSyncDigestFactory(MerkleTree<V> tree, MerkleTreeFactory<T, V> treeFactory, HashRangeCalculator<V> bucketStore, ExpiryIntervals intervals,
            MerkleTreeCodec digestCalculator) {
        // A new MessageAggregator is built inline on each call and handed to the allocator
        // together with the shared interval-size array.
        return new IntervalAllocator<>(tree, treeFactory, bucketStore, digestCalculator, intervalSizeAtTreeLevels,
                createSyncStateMachine(bucketStore, intervals, digestCalculator));
    }

    private MessageAggregator<V> createSyncStateMachine(HashRangeCalculator<V> bucketStore, ExpiryIntervals intervals, MerkleTreeCodec digestCalculator) {
        // Receives minBucketsInIdNode and fragmentsToBucketRatio in separate positions, with the
        // bucket store and intervals placed between them.
        return new MessageAggregator<>(minBucketsInIdNode, bucketStore, intervals, fragmentsToBucketRatio, digestCalculator);
    }

    private ExpiryIntervals createExpiryIntervals() {
        // Called once by createSynchroniser; every component that needs the intervals uses that
        // one result.
        return new ExpiryIntervals(intervalSizeAtTreeLevels);
    }

    public <C, W> Accumulator<W, C> createFragmentContainer(Collection<C> container, Collection<FragmentId<W>> ids) {
        // Wraps both caller-supplied collections as given.
        return new Accumulator<>(container, ids);
    }

    public <C, W> Accumulator<W, C> createFragmentContainerOf(Collection<C> container) {
        // Supplies a fresh empty ArrayList for the id collection.
        return new Accumulator<>(container, new ArrayList<>());
    }

    public <C, W> Accumulator<W, C> createWrapperContainer(Collection<FragmentId<W>> idCollection) {
        // Supplies a fresh empty ArrayList for the container and uses the caller's id collection.
        return new Accumulator<>(new ArrayList<>(), idCollection);
    }

}
