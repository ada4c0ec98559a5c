/*
 * Keeps one PeekQueueHolder per QoS priority in a TreeMap, so getQueues iterates and getFirst
 * picks in ascending priority-number order. Only getOrCreate adds levels; find and hasQueue just
 * look up.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.PeekQueueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.TransmissionQueue;

import java.util.Collection;
import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;

public class QosQueueMap<T extends DcsObject<V>, V> {
    private final SortedMap<Integer, PeekQueueHolder<V>> queues = new TreeMap<>();

    private final int capacity;
    private final Comparator<T> comparator;
    private final Address subnet;

    public QosQueueMap(int capacity, Comparator<T> comparator, Address subnet) {
        this.capacity = capacity;
        this.comparator = comparator;
        this.subnet = subnet;
    }

    public Collection<PeekQueueHolder<V>> getQueues() {
        // Returns the TreeMap's live values view, so levels created later show up in it.
        return queues.values();
    }

    public boolean hasQueue(int qos) {
        return queues.containsKey(qos);
    }

    public PeekQueueHolder<V> getOrCreate(int qos) {
        PeekQueueHolder<V> queue = queues.get(qos);
        if (queue == null) {
            // A new level gets a front queue ordered by the comparator, a back queue built without
            // one, both bound to the subnet, and the shared capacity.
            queue = new PeekQueueHolder<>(new TransmissionQueue<>(subnet, comparator), new TransmissionQueue<>(subnet), qos, capacity);
            queues.put(qos, queue);
        }

        return queue;
    }

    public PeekQueueHolder<V> find(int qos) {
        return queues.get(qos);
    }

    public PeekQueueHolder<V> getFirst() {
        return queues.isEmpty() ? null : queues.get(queues.firstKey());
    }
}
