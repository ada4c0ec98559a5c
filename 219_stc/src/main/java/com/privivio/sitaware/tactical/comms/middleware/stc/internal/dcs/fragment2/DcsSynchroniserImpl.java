package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.BatchProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsObjectStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageObservable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Synchronises a DCS on one subnet.
 * <p>
 * Objects to send are cut into fragments for the subnet and queued: changes at the front of their
 * priority, the objects sent when the subnet is attached at the back. Each data package the network
 * layer asks for is filled by the {@link DcsTransmitter} with large-object fragments, object
 * messages and the messages of the synchronisation strategy. Fragments the strategy reports as
 * missing or lost are queued again.
 * <p>
 * Received object messages and fragments go through the {@link FragmentManager}; objects that are
 * new or newer than the stored ones are handed to the DCS, which stores them and sends them on to
 * its other subnets. Synchronisation messages are answered by queueing the fragments the strategy
 * finds missing at the sender.
 * <p>
 * Runs on the actor of its {@link SynchronisedDcsWrapper}, so it is not thread safe.
 */
class DcsSynchroniserImpl<T extends DcsObject<V>, V> extends ValueHolder<DcsObjectSynchroniser<T>>
        implements DcsObjectSynchroniser<T> {

    private static final Logger LOG = LoggerFactory.getLogger(DcsSynchroniserImpl.class);

    private final NetworkServiceId networkServiceId;
    private final DcsEncoder<T, V> encoder;
    private final DcsSynchronisationStrategy<V> strategy;
    private final NodeContext nodeContext;
    private final DcsStorageObservable<T, V> storage;
    private final DcsObjectNetworkFilter<T, V> networkFilter;
    private final Integer initialLimit;
    private final List<FragmentCodec<T, V>> codecs = new ArrayList<>();
    private final ObjectQueue<T, V> objectQueue;
    private final FragmentManager<T, V> fragmentManager;
    private final SynchronisingFragmentStore<T, V> receiver;
    private final DcsTransmitter<T, V> transmitter;
    private final Address subnetAddress;
    private boolean running;
    private long checkIntervalMillis;
    private long nextCheckTime;

    /**
     * @param latency the latency of the subnet in seconds; changes are gathered that long before
     *                they are sent
     * @param queueLimit the most fragments queued for the subnet; null for no limit
     * @param initialLimit the most objects queued when the subnet is attached; null for all
     */
    DcsSynchroniserImpl(NetworkServiceId networkServiceId, DcsEncoder<T, V> encoder,
                        DcsSynchronisationStrategy<V> strategy, NodeContext nodeContext, DcsObjectStore<T, V> store,
                        int latency, Comparator<T> comparator, Integer queueLimit,
                        DcsStorageObservable<T, V> storage, DcsObjectNetworkFilter<T, V> networkFilter,
                        Integer initialLimit) {
        this.networkServiceId = networkServiceId;
        this.encoder = encoder;
        this.strategy = strategy;
        this.nodeContext = nodeContext;
        this.storage = storage;
        this.networkFilter = networkFilter;
        this.initialLimit = initialLimit;
        this.subnetAddress = nodeContext.getLocalAddress();

        FragmentCodec<T, V> codec = FragmentCodecFactory.create(encoder, nodeContext);
        codecs.add(codec);
        codecs.add(new LargeIdFragmentCodec<>(encoder));
        codecs.add(new LargeObjectExtendedFragmentCodec<>(encoder));

        QosQueueMap<T, V> queues = new QosQueueMap<>(Math.max(latency, 0), comparator, subnetAddress);
        this.objectQueue = new ObjectQueue<>(networkServiceId, encoder, subnetAddress, queues,
                new SequentialFragmentMerger(subnetAddress), codec, queueLimit);
        this.fragmentManager = new FragmentManager<>(networkServiceId, objectQueue, store, nodeContext, strategy, storage);
        this.receiver = new SynchronisingFragmentStore<>(store, new FragmentStore<>(storage, nodeContext, strategy),
                strategy, nodeContext);
        this.transmitter = new DcsTransmitter<>(objectQueue, encoder, strategy, fragmentManager, receiver,
                networkServiceId, codec);
    }

    /**
     * Queues the stored objects the subnet accepts, at most the initial limit of them.
     */
    @Override
    public Future<Void> start(int maxPriority) {
        running = true;
        List<T> objects = new ArrayList<>();
        for (T object : storage.getAllObjects(false)) {
            if (initialLimit != null && objects.size() >= initialLimit) {
                break;
            }
            if (accepts(object) && object.getQosPriority() <= maxPriority) {
                objects.add(object);
            }
        }
        if (!objects.isEmpty()) {
            PendingFragmentBuffer<T, V> buffer = new PendingFragmentBuffer<>(strategy);
            fragmentManager.addFragmentsFiltered(buffer, networkFilter, objects);
            objectQueue.countSendable(fragmentsOf(objects), true);
        }
        return null;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public Future<Void> stop() {
        running = false;
        objectQueue.flush();
        return null;
    }

    /**
     * Queues the objects the subnet accepts at the front of their priorities.
     */
    @Override
    public Future<Void> send(Collection<DcsObjectEnvelope<T>> envelopes) {
        List<T> objects = new ArrayList<>();
        PendingFragmentBuffer<T, V> buffer = new PendingFragmentBuffer<>(strategy);
        for (DcsObjectEnvelope<T> envelope : envelopes) {
            T object = envelope.getObject();
            if (!accepts(object)) {
                continue;
            }
            fragmentManager.setObject(object, buffer, envelope.getOperation(), envelope.getPayload());
            objects.add(object);
        }
        buffer.flush();
        List<DcsObjectFragment<V>> fragments = fragmentsOf(objects);
        if (!fragments.isEmpty()) {
            objectQueue.countSendable(fragments, false);
        }
        return null;
    }

    /**
     * Takes the fragments of the objects out of the queues.
     */
    @Override
    public void remove(Collection<T> objects) {
        List<DcsObjectFragment<V>> fragments = new ArrayList<>();
        for (T object : objects) {
            fragments.addAll(objectQueue.getFragmentsFor(object.getId()));
        }
        if (!fragments.isEmpty()) {
            objectQueue.send(fragments);
        }
    }

    @Override
    public NodeContext getNodeContext() {
        return nodeContext;
    }

    @Override
    public int getSize() {
        return objectQueue.size();
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return networkServiceId;
    }

    @Override
    public void setCheckInterval(int seconds) {
        checkIntervalMillis = TimeUnit.SECONDS.toMillis(Math.max(seconds, 0));
        nextCheckTime = SystemTimeProvider.getSystemTime() + checkIntervalMillis;
    }

    /**
     * Fills the data package. Fragments the strategy found lost are queued again first, and when
     * the check interval has passed, the fragments of expired objects are dropped from the queues.
     */
    @Override
    public boolean send(NodeContext nodeContext, DataPackage dataPackage) {
        if (!running) {
            return false;
        }
        dropExpired();
        requeueLost();
        return transmitter.transmit(nodeContext, dataPackage);
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext nodeContext) {
        for (ByteBuffer buffer : payload.getBuffers()) {
            try {
                receive(new ReceivedDcsMessage(payload.getSource(), buffer.duplicate()));
            } catch (RuntimeException e) {
                LOG.warn("Dropped a DCS message of {} from {} on {}: {}", networkServiceId, payload.getSource(),
                        nodeContext.getName(), e.getMessage());
                LOG.debug("Dropped DCS message", e);
            }
        }
    }

    @Override
    public boolean acceptsSubnet(Integer subnet) {
        return true;
    }

    @Override
    public boolean hasPending() {
        return !objectQueue.isIdle();
    }

    private void receive(ReceivedDcsMessage message) {
        DcsMessageType type = message.getMessageType();
        switch (type) {
            case ObjectMessage:
                for (T object : encoder.decode(message.getBody())) {
                    if (accepts(object)) {
                        fragmentManager.setObject(object, receiver, null, null);
                    }
                }
                break;
            case LargeObjectMessage:
            case LargeIdLargeObjectMessage:
            case LargeObjectExtendedMessage:
                FragmentCodec<T, V> codec = codecFor(type);
                fragmentManager.setFragment(codec.decode(message.getTypeCode(), message.getBody()), receiver);
                break;
            case GossipMessage:
            case AckSyncMessage:
            case MerkleTreeSyncMessage:
                answerSync(message);
                break;
            default:
                LOG.debug("Ignored a DCS message of unknown type from {}", message.getSender());
        }
    }

    /**
     * Queues, for the sender, the fragments the strategy finds missing there.
     */
    private void answerSync(ReceivedDcsMessage message) {
        BitArray content = BitArray.create(message.getContent().duplicate());
        BitArray bits = new BitArray();
        for (int i = BatchProcessor.TYPE_BITS; i < content.size(); i++) {
            bits.append(content.get(i));
        }
        Collection<DcsObjectFragment<V>> missing = strategy.getMissingFragments(bits, message.getSender());
        if (missing == null) {
            return;
        }
        for (DcsObjectFragment<V> fragment : missing) {
            objectQueue.canSendTo(fragment, message.getSender(), fragment.getQosPriority());
        }
    }

    private FragmentCodec<T, V> codecFor(DcsMessageType type) {
        for (FragmentCodec<T, V> codec : codecs) {
            if (codec.supports(type)) {
                return codec;
            }
        }
        throw new IllegalArgumentException("No codec for DCS message type " + type);
    }

    private void requeueLost() {
        List<FragmentId<V>> lost = strategy.getPendingFragments();
        if (lost == null || lost.isEmpty()) {
            return;
        }
        Collection<DcsObjectFragment<V>> fragments = storage.getFragmentsByIds(nodeContext, lost);
        if (!fragments.isEmpty()) {
            objectQueue.countSendable(new ArrayList<>(fragments), true);
        }
    }

    private void dropExpired() {
        if (checkIntervalMillis <= 0) {
            return;
        }
        long now = SystemTimeProvider.getSystemTime();
        if (now < nextCheckTime) {
            return;
        }
        nextCheckTime = now + checkIntervalMillis;
        long time = SystemTimeProvider.getTime();
        List<DcsObjectFragment<V>> expired = new ArrayList<>();
        for (DcsObjectFragment<V> fragment : fragmentManager.getFragments()) {
            if (fragment.hasExpired(time)) {
                expired.add(fragment);
            }
        }
        if (!expired.isEmpty()) {
            objectQueue.send(expired);
        }
    }

    private List<DcsObjectFragment<V>> fragmentsOf(Collection<T> objects) {
        List<DcsObjectFragment<V>> fragments = new ArrayList<>();
        for (T object : objects) {
            FragmentAssembler<T, V> assembler = storage.getFragmentRef(nodeContext, object.getId(), object.getVersion());
            if (assembler != null) {
                fragments.addAll(assembler.getFragments());
            }
        }
        return fragments;
    }

    private boolean accepts(T object) {
        return networkFilter == null || networkFilter.acceptObject(object, nodeContext.getSubnetId());
    }
}
