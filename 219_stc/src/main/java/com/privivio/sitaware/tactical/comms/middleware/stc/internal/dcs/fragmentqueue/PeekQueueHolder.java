/*
 * Groups a front and a back TransmissionQueue with a capacity value and a PeekController watching
 * the front queue, so holders can report whether a peek is pending.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.PeekController;

/**
 * Holder class for queues used in the transmission queue
 */
public class PeekQueueHolder<V> {

    private final PeekController<V> peekController;
    private final TransmissionQueue<V> front;
    private final TransmissionQueue<V> back;
    private final int capacity;


    public PeekQueueHolder(TransmissionQueue<V> front, TransmissionQueue<V> back, int capacity, int peekThreshold) {
        this.front = front;
        // The controller is built over the front queue only, with the given threshold, so the back
        // queue plays no part in hasPeek.
        peekController = new PeekController<>(peekThreshold, front);
        this.back = back;
        this.capacity = capacity;
    }

    public TransmissionQueue<V> getFront() {
        return front;
    }

    public TransmissionQueue<V> getBack() {
        return back;
    }

    /**
     * Only stored and returned; this class does not enforce it against either queue.
     */
    public int getCapacity() {
        return capacity;
    }

    public boolean hasPeek(){
        return peekController.isWaiting();
    }
}
