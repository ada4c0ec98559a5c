/*
 * Holds one subnet's outgoing DCS fragments, split by QoS priority into levels that each pair a
 * front and a back TransmissionQueue, under an optional cap on the total queued. Fragments enter
 * through canSend, canSendTo, canSendAt, countSendable and sendToFront, which place them in back
 * or front queues within the capacity left, and send removes them again. nextFragment and
 * nextObjects drain levels in ascending priority number, taking from the front queue and from the
 * back once the front is empty, with FragmentSearcher picking a batch that fits an encoded size.
 * Each capacity check recomputes the total by summing every queue.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.PeekQueueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.TransmissionQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ObjectQueue<T extends DcsObject<V>, V> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ObjectQueue.class);

    private final NetworkServiceId networkServiceId;
    private final Address subnet;
    private final QosQueueMap<T, V> queues;
    private final FragmentSearcher<T, V> searcher;
    private final FragmentCodec<T, V> codec;
    /**
     * Cap on fragments queued across all levels; -1 means no limit.
     */
    private final int maxSize;

    ObjectQueue(
            NetworkServiceId networkServiceId,
            DcsEncoder<T, V> encoder,
            Address subnet,
            QosQueueMap<T, V> queues,
            FragmentMerger merger,
            FragmentCodec<T, V> codec,
            Integer maxSize) {

        this.networkServiceId = networkServiceId;
        this.subnet = subnet;
        this.queues = queues;
        this.codec = codec;

        // Each queue owns its searcher, so the average-size estimate is learned separately per
        // ObjectQueue.
        searcher = new FragmentSearcher<>(encoder, merger);

        if (maxSize != null) {
            this.maxSize = maxSize;
        } else {
            this.maxSize = -1;
        }
    }

    void send(Collection<DcsObjectFragment<V>> fragments) {
        send(fragments, false);
    }

    /**
     * A bulk send clears the fragments only from front queues and leaves any back copies in place.
     */
    void send(Collection<DcsObjectFragment<V>> fragments, boolean isBulk) {
        for (PeekQueueHolder<V> queue : queues.getQueues()) {
            queue.getFront().remove(fragments);
            if (!isBulk) {
                queue.getBack().remove(fragments);
            }
        }
    }

    int sendToFront(List<DcsObjectFragment<V>> toSend, List<DcsObjectFragment<V>> toRemove, int priority) {
        PeekQueueHolder<V> queue = queues.getOrCreate(priority);
        int remaining = capacityLeft();

        // Fragments taken off the back queue free up room for the front queue
        int toRemoveFromBack = queue.getBack().remove(toSend).size();
        // Fragments leaving the back queue free room for the front, so their count is added to the
        // limit handed to addReplacing.
        remaining += toRemoveFromBack;
        int toPutOnFront = queue.getFront().addReplacing(toSend, toRemove, remaining).size();

        // Net change in queued fragments; e.g. 3 removed from the back and 4 placed on the front
        // gives 1.
        return toPutOnFront - toRemoveFromBack;
    }

    int countSendable(Collection<DcsObjectFragment<V>> fragments, boolean isBulk) {
        int found = 0;

        // Groups are visited in HashMap order, not sorted by priority, so which priority is cut
        // off when capacity runs out is not fixed.
        Map<Integer, Collection<DcsObjectFragment<V>>> grouped = group(fragments);
        int remaining = capacityLeft();

        for (Map.Entry<Integer, Collection<DcsObjectFragment<V>>> entry : grouped.entrySet()) {
            PeekQueueHolder<V> queue = queues.getOrCreate(entry.getKey());
            TransmissionQueue<V> back = queue.getBack();

            // Stops once the net count reaches the capacity left; e.g. with 5 left and 5 counted,
            // later groups are not touched.
            if (remaining <= found) {
                return found;
            }

            // Move the back to the front dynamically
            int toRemoveFromBack = 0;
            List<DcsObjectFragment<V>> toMove = Collections.emptyList();

            // Bulk fragments only go into the back queue; otherwise back copies are removed first
            // and the fragments go to the front, the removed count being subtracted so found is
            // net growth.
            if (isBulk) {
                toMove = back.add(entry.getValue(), subnet, remaining - found);
            } else {
                TransmissionQueue<V> front = queue.getFront();

                toRemoveFromBack = back.remove(entry.getValue()).size();
                toMove = front.add(entry.getValue(), subnet, remaining - found);
            }

            found += toMove.size() - toRemoveFromBack;
        }

        return found;
    }

    boolean canSend(DcsObjectFragment<V> fragment, Address recipient) {
        // Refuses only when the total already exceeds maxSize; otherwise the fragment is offered
        // to the back queue of its own priority, creating that level if needed.
        if (overCapacity()) {
            return false;
        }
        int priority = fragment.getQosPriority();
        return queues.getOrCreate(priority).getBack().offer(fragment, recipient);
    }

    /**
     * Adds fragments only to back queues, grouped by priority, until the capacity left is used;
     * unlike the other overload it removes no back copies.
     */
    int countSendable(List<DcsObjectFragment<V>> toMove) {
        int check = 0;

        Map<Integer, Collection<DcsObjectFragment<V>>> grouped = group(toMove);
        int remaining = capacityLeft();

        for (Map.Entry<Integer, Collection<DcsObjectFragment<V>>> entry : grouped.entrySet()) {
            if (remaining <= check) {
                return check;
            }

            TransmissionQueue<V> transport = queues.getOrCreate(entry.getKey()).getBack();
            check += transport.add(entry.getValue(), subnet, remaining - check).size();
        }

        return check;
    }

    void flush() {
        for (PeekQueueHolder<V> queue : queues.getQueues()) {
            queue.getFront().flush();
            queue.getBack().flush();
        }
    }

    private Map<Integer, Collection<DcsObjectFragment<V>>> group(Collection<DcsObjectFragment<V>> fragments) {
        Map<Integer, Collection<DcsObjectFragment<V>>> grouped = new HashMap<>();

        for (DcsObjectFragment<V> fragment : fragments) {
            int qos = fragment.getQosPriority();

            if (!grouped.containsKey(qos)) {
                grouped.put(qos, new ArrayList<>());
            }
            grouped.get(qos).add(fragment);
        }

        return grouped;
    }

    /**
     * The subnet argument is only the label passed to the logger, separate from the subnet field.
     */
    void logSizes(String subnet) {
        int total = 0;

        for (PeekQueueHolder<V> queue : queues.getQueues()) {
            PerfDcsLogger.logPriorityQueueSize(networkServiceId, subnet, queue.getCapacity(), queue.getFront().size(), queue.getBack().size());
            total += queue.getFront().size();
            total += queue.getBack().size();
        }

        PerfDcsLogger.logAggregatedQueueSize(networkServiceId, subnet, total);
    }

    /**
     * Front and back are counted separately, so a fragment held in both counts twice.
     */
    int size() {
        int size = 0;
        for (PeekQueueHolder<V> queue : queues.getQueues()) {
            size += queue.getFront().size();
            size += queue.getBack().size();
        }
        return size;
    }

    private int capacityLeft() {
        if (isUnlimited()) {
            // Effectively unlimited
            return 1073741823;
        }

        // Goes negative when more than maxSize fragments are queued; e.g. maxSize 10 with 12
        // queued gives -2, making both countSendable loops return 0 at once.
        return maxSize - size();
    }

    private boolean isUnlimited() {
        return maxSize == -1;
    }

    private boolean overCapacity() {
        if (isUnlimited()) {
            return false;
        }

        // Strictly greater, so a queue at exactly maxSize still takes offers through canSend.
        return size() > maxSize;
    }

    boolean isIdle() {
        for (PeekQueueHolder<V> queue : queues.getQueues()) {
            if (!queue.getFront().isEmpty()) {
                return false;
            }
            if (!queue.getBack().isEmpty()) {
                return false;
            }
        }

        return true;
    }

    List<DcsObjectFragment<V>> getFragmentsFor(V objectId) {
        // A set keeps fragments found in both front and back only once; the returned list has no
        // defined order.
        Set<DcsObjectFragment<V>> found = new HashSet<>();

        for (PeekQueueHolder<V> queue : queues.getQueues()) {
            collect(queue, found, objectId);
        }

        return new ArrayList<>(found);
    }

    private void collect(PeekQueueHolder<V> queue, Set<DcsObjectFragment<V>> found, V objectId) {

        found.addAll(queue.getFront().findFragments(objectId));
        found.addAll(queue.getBack().findFragments(objectId));
    }

    AddressedFragment<V> nextFragment(DataPackage data) {
        for (PeekQueueHolder<V> queue : queues.getQueues()) {
            // Levels run from the lowest priority number, and the first level whose capacity the
            // package cannot fit ends the whole walk, not just that level.
            if (!data.fitsSize(queue.getCapacity())) {
                return null;
            }

            TransmissionQueue<V> front = queue.getFront();
            TransmissionQueue<V> backup = queue.getBack();

            // Use the back queue when the front queue is empty
            TransmissionQueue<V> transport = front.isEmpty() ? backup : front;
            if (transport.isEmpty()) {
                continue;
            }

            // Without an explicit recipient, the queue's default address is used for both peek and
            // poll.
            Address recipient = addressOr(data.getRecipient(), transport);
            DcsObjectFragment<V> next = transport.peek(recipient);

            // A missing or non-fragment head also ends the walk instead of trying the next level.
            if (next == null) {
                return null;
            }

            // The element was not a fragment so stop here.
            if (next.getType() != FragmentType.Fragment) {
                return null;
            }

            // A fragment larger than the space left in the package stays queued; with no sender on
            // the package this is logged as an error.
            if (data.getRemaining() < codec.getEncodedSize(next)) {
                if (data.hasSender()) {
                    return null;
                } else {
                    LOGGER.error("A large object fragment could not be sent as it was too large to transmit using MTU size.");
                    return null;
                }
            }

            if (!(next instanceof Fragment)) {
                throw new IllegalStateException("Network queue returned non fragment when asked for type fragment");
            }

            transport.poll(next, recipient);
            // Once the front queue is drained, the back queue drops the sent fragment too
            if (front.isEmpty()) {
                backup.poll(next, recipient);
            }
            return new AddressedFragment<>(next, recipient);
        }

        return null;
    }

    DcsObjectResult<T, V> nextObjects(DataPackage data, int maxObjects) {
        for (PeekQueueHolder<V> queue : queues.getQueues()) {
            if (!data.fitsSize(queue.getCapacity())) {
                return null;
            }

            TransmissionQueue<V> front = queue.getFront();
            TransmissionQueue<V> backup = queue.getBack();

            // Use the back queue when the front queue is empty
            TransmissionQueue<V> transport = front.isEmpty() ? backup : front;
            if (transport.isEmpty()) {
                continue;
            }

            Address recipient = addressOr(data.getRecipient(), transport);
            // maxObjects becomes the searcher's encoded-size limit, and the search merges front
            // and back fragments for this recipient.
            DcsObjectResult<T, V> next = searcher.search(maxObjects, recipient, front, backup);

            // Unlike nextFragment, a level with no fitting batch is skipped and the next priority
            // is tried.
            if (next == null) {
                continue;
            }

            if (next.getFragmentCount() == 0) {
                continue;
            }

            Collection<DcsObjectFragment<V>> fragments = next.getFragments();
            transport.pollAll(fragments, recipient);
            // Once the front queue is drained, the back queue drops the sent fragments too
            if (front.isEmpty()) {
                backup.pollAll(fragments, recipient);
            }
            return next;
        }

        return null;
    }

    private Address addressOr(Address recipient, TransmissionQueue<V> transport) {
        return recipient == null ? transport.getDefaultAddress() : recipient;
    }

    Address getSubnet() {
        return subnet;
    }

    boolean hasPeekFront() {
        // Only the lowest-numbered priority level is checked; with no levels this is false.
        PeekQueueHolder<V> queue = queues.getFirst();
        return queue != null && queue.hasPeek();
    }

    TransmissionQueue<V> getFront(int priority) {
        // Uses find, so an unknown priority returns null instead of creating a level.
        PeekQueueHolder<V> queue = queues.find(priority);
        return queue != null ? queue.getFront() : null;
    }

    TransmissionQueue<V> getBack(int priority) {
        PeekQueueHolder<V> queue = queues.find(priority);
        return queue != null ? queue.getBack() : null;
    }

    /**
     * Offers to the front queue of the given priority for an explicit recipient, creating the
     * level if needed, with no capacity check.
     */
    boolean canSendTo(DcsObjectFragment<V> fragment, Address recipient, int qos) {
        return queues
                .getOrCreate(qos)
                .getFront()
                .offer(fragment, recipient);
    }

    /**
     * Same as canSendTo, but addressed to this queue's own subnet.
     */
    boolean canSendAt(DcsObjectFragment<V> fragment, int qos) {
        return queues
                .getOrCreate(qos)
                .getFront()
                .offer(fragment, this.subnet);
    }
}
