/*
 * Builds and wires the parts of the AckSync layer: pagers, broadcasters, full sync sessions, and
 * the tree-sync states and strategies they use. setListener must be called before any create
 * method, because every one except createPayloadFactory reads the listener's network layer, codec
 * or logger, or passes the listener straight into a Pager or Broadcaster. Pager and broadcaster
 * ids come from the shared TimedSequence, and retry query ids come from a static Random shared by
 * all factories. Window size, timeout, sequence numbers and retry count come from the SyncWindow
 * settings given at construction.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol.SyncWindow;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.MessageSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.PendingMessageStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.ReceiverSession;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.RetransmitWindow;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.SequenceStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.TimedSequence;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.receiver.AckFilter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.receiver.AckSequencer;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state.ReceiverModel;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state.TimedSequenceQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.state.AckSyncState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.session.Broadcaster;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.session.Pager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.session.SyncSession;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.FragmentContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.RequestBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.index.IntervalIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition.FragmentPartitioner;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition.FragmentSelector;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.NoOpStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.AnswerState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.FullState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.QueueEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.RequestState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.RunningStateHelper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.state.ReceiverStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.state.SenderStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.state.TimedStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.state.TreeStateMachine;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Factory for the sync components.
 *
 * @param <V>
 */
public class SyncFactory<V> {

    /**
     * Not final and not set by the constructor. It stays null until setListener runs, and each
     * component gets the listener, or its parts, that is current when that component is built.
     */
    private AckSyncStrategy<V> listener;
    /**
     * Static, so all factories in the process draw query ids from one generator.
     */
    private static final Random random = new Random();

    private final SyncWindow settings;

    private final TimedSequence timer;

    private final ExecutorService executor;

    /**
     * Default constructor.
     *
     * @param settings Settings to configure ackSync.
     * @param timer Source of the next available id.
     * @param executor Executor service.
     */
    public SyncFactory(SyncWindow settings, TimedSequence timer, ExecutorService executor) {
        this.settings = settings;
        this.timer = timer;
        this.executor = executor;
    }

    /**
     * Creates a pager with the given id.
     *
     * @param id Id of the pager.
     * @param size Size of transfer in number of objects.
     * @return AckSyncState built from chosen listener, sender and target.
     */
    public AckSyncState<V> createPager(int id, int size) {
        // The caller picks the id, so no value is drawn from the timer.
        return new Pager<>(listener, id, size, settings.getWindowSize(), settings.getTimeout());
    }

    /**
     * Creates a pager with the next available id.
     */
    public AckSyncState<V> createDefaultPager(int size) {
        // Same as createPager, except that the id is drawn from the timer, so each call moves the
        // shared sequence forward.
        return new Pager<>(listener, nextId(), size, settings.getWindowSize(), settings.getTimeout());
    }

    /**
     * Create a sync session for sending and receiving message synchronization.
     *
     * @param id Id of the session.
     * @param size Size of AckSyncSession.
     * @param sendBacklog Passed on to the session.
     * @return AckSyncState built from chosen listener, sender and target.
     */
    public AckSyncState<V> createSyncSession(int id, int size, boolean sendBacklog) {
        boolean isDebuggingLog = AckSyncLogger.toggle;

        // requestHistory and payloadStore are each handed both to the AckFilter and to the
        // WindowController, so the filter and the controller work on the same stores.
        SequenceStore requestHistory = new SequenceStore();

        PendingMessageStore<V> payloadStore = new PendingMessageStore<>();

        // One sequence queue, starting at the configured first sequence, is shared by the
        // ReceiverSession and its AckFilter.
        final TimedSequenceQueue sequenceSupplier
                = new TimedSequenceQueue(new LinkedList(), settings.getFirstSeq());

        ReceiverSession session = new ReceiverSession(listener.getNetworkLayer(), timer, sequenceSupplier, new AckFilter(payloadStore, requestHistory, sequenceSupplier));

        // The model is shared by the retransmit window and its AckSequencer, so both work on the
        // same receiver state.
        ReceiverModel model = new ReceiverModel(new HashMap<>());

        // The window is sized by the session's size parameter, not by the configured window size.
        // It takes the ack, last and nack sequence numbers and the timeout from the settings.
        RetransmitWindow retransmitWindow = new RetransmitWindow(listener.getNetworkLayer(), size,
                model,
                new AckSequencer(model),
                settings.getAckSeq(), settings.getLastSeq(), settings.getNackSeq(), settings.getTimeout());

        // The listener's codec is used both by the window controller and by the DATA_ACK and
        // DATA_ACK_ACK message sources built for it.
        MessageEncoder dcsPackageFactory = listener.getMessageCodec();

        WindowController<V> windowController = new WindowController<>(payloadStore, session, retransmitWindow, requestHistory, dcsPackageFactory, createMessageHandlers(session, retransmitWindow, dcsPackageFactory), new ArrayList<>(), new LinkedList<>(), listener.getLogger());

        // The controller gets a new FragmentContext from createFragmentSync, so each session has
        // its own tree sync as well as its own window.
        final SyncSession<V> syncSession = new SyncSession(listener, id, size, new LinkedList(),
                new AckSyncController(createFragmentSync(), windowController), sendBacklog);

        // While the static toggle is set, each session created adds one to the static
        // DcsCounters.counter, which createConflictResolver later checks.
        if (isDebuggingLog) {
            DcsCounters.counter += 1;
        }

        return syncSession;
    }

    /**
     * Built in two steps because the retry strategy needs a reference to the context. The context
     * is first created with no store, then given a TimedStrategy that wraps it.
     */
    public FragmentContext<V> createFragmentSync() {
        FragmentContext<V> syncTree = new FragmentContext<>(this, listener.getLogger(), null);
        syncTree.setStore(createRetryTask(syncTree));
        return syncTree;
    }

    private TimedStrategy<V> createRetryTask(FragmentContext<V> syncTree) {
        // nextInt(65534) returns 0 to 65533, and subtracting 32767 gives -32767 to 32766, which
        // always fits the short cast. Example: a draw of 40000 becomes 7233.
        short queryId = (short) (random.nextInt(2 * Short.MAX_VALUE) - Short.MAX_VALUE);
        FragmentPartitioner<V> broadcaster = new FragmentPartitioner<>();
        // The strategy gets the configured retry count, plus its own TreeStateMachine and
        // FragmentPartitioner around the given context.
        return new TimedStrategy<>(new RequestBuilder<>(createPayloadFactory(), new FragmentSelector<>()),
                queryId, settings.getRetries(), new TreeStateMachine<>(broadcaster, syncTree, listener.getLogger()), listener.getLogger());
    }

    /**
     * The query id and time come from the caller. Unlike createAckTask, no RequestBuilder is
     * built, so only the state machine is wrapped.
     */
    public ReceiverStrategy<V> createTimeoutTask(FragmentContext<V> syncTree, short queryId, long time) {
        return new ReceiverStrategy<>(new TreeStateMachine<>(new FragmentPartitioner<>(), syncTree, listener.getLogger()),
                queryId, time, listener.getLogger());
    }

    public SenderStrategy<V> createAckTask(FragmentContext<V> syncTree, short queryId, long time) {
        FragmentPartitioner<V> broadcaster = new FragmentPartitioner<>();
        return new SenderStrategy<>(new RequestBuilder<>(createPayloadFactory(), new FragmentSelector<>()), queryId,
                time, new TreeStateMachine<>(broadcaster, syncTree, listener.getLogger()), listener.getLogger());
    }

    public FullState<V> createConflictResolver(List<HashedFragment<V>> hashes, FragmentContext<V> syncContext, short syncId) {
        boolean isDebugging = AckSyncLogger.toggle;
        FragmentPartitioner<V> broadcaster = new FragmentPartitioner<>();
        // One FragmentPartitioner instance goes both to the FullState and to its
        // RunningStateHelper, so both partition through the same object. Each call also gets a
        // fresh empty deque, set and interval index.
        FullState<V> sync = new FullState<>(hashes, new ArrayDeque<>(),
                new RequestBuilder<>(createPayloadFactory(), new FragmentSelector<>()),
                new HashSet<>(),
                new IntervalIndex<>(),
                broadcaster,
                syncId,
                listener.getLogger(),
                new RunningStateHelper<>(broadcaster, new FragmentSelector<>(), listener.getLogger(), syncContext));
        if (DcsCounters.counter != 0) {
            AckSyncLogger.toggle = isDebugging;
        }
        return sync;
    }

    /**
     * Builds its RequestBuilder from a new MessageEncoder directly rather than through
     * createPayloadFactory. Both ways yield a fresh MessageEncoder.
     */
    public RequestState<V> createSyncWorker(FragmentContext<V> syncTree, List<HashedFragment<V>> hashes,
                                            Deque<QueueEntry<V>> treeMessages, short order) {
        FragmentPartitioner<V> broadcaster = new FragmentPartitioner<>();
        return new RequestState<V>(hashes, treeMessages,
                new RunningStateHelper<>(broadcaster, new FragmentSelector<V>(), listener.getLogger(), syncTree),
                new RequestBuilder<>(new MessageEncoder(), new FragmentSelector<V>()), order, listener.getLogger());
    }

    /**
     * Like createSyncWorker, but builds an AnswerState from the caller's target hashes and
     * intervals instead of a hash list.
     */
    public AnswerState<V> createFragmentWorker(FragmentContext<V> syncTree, Set<DcsObjectFragment<V>> targetHashes,
                                               IntervalIndex<V> targetIntervals, Deque<QueueEntry<V>> treeMessages,
                                               short order) {
        FragmentPartitioner<V> broadcaster = new FragmentPartitioner<>();
        return new AnswerState<V>(targetHashes, targetIntervals, treeMessages,
                new RunningStateHelper<>(broadcaster, new FragmentSelector<V>(), listener.getLogger(), syncTree),
                new RequestBuilder<>(new MessageEncoder(), new FragmentSelector<V>()), order, listener.getLogger());
    }

    /**
     * A strategy that carries only the listener's logger.
     */
    public NoOpStrategy<V> createStateBuffer() {
        return new NoOpStrategy<>(listener.getLogger());
    }

    public MessageEncoder createPayloadFactory() {
        return new MessageEncoder();
    }

    /**
     * Must be called before any create method except createPayloadFactory. With no listener set,
     * the others throw on dereference or pass null into pagers and broadcasters.
     */
    public void setListener(AckSyncStrategy<V> listener) {
        this.listener = listener;
    }

    /**
     * Creates a broadcaster with the next available id.
     *
     * @return AckSyncState built from chosen listener, sender and target.
     */
    public AckSyncState<V> createBroadcaster() {
        // Unlike a pager, takes no transfer size, and the id comes from the timer.
        return new Broadcaster<>(listener, nextId(), settings.getWindowSize(), settings.getTimeout());
    }

    private int nextId() {
        // Delegates to the shared TimedSequence. The ReceiverSession built in createSyncSession is
        // given the same timer.
        return timer.getNextSeq();
    }

    private List<MessageSource> createMessageHandlers(ReceiverSession session, RetransmitWindow window,
            MessageEncoder dcsPackageFactory) {
        // Exactly two sources are built: a ReceiverMessageSource typed DATA_ACK and bound to the
        // retransmit window, and an InitiatorMessageSource typed DATA_ACK_ACK and bound to the
        // receiver session.
        List<MessageSource> messageSources = new ArrayList<>();
        messageSources.add(new ReceiverMessageSource(this, MessageType.DATA_ACK, dcsPackageFactory, window));
        messageSources.add(new InitiatorMessageSource(this, MessageType.DATA_ACK_ACK, dcsPackageFactory, session));
        return messageSources;
    }
}
