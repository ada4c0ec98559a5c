/*
 * Callers drive a state through three groups of methods. The on* callbacks react to received
 * handshake messages, in the shown implementations by queuing a reply or by installing a new state
 * through the strategy. needsSend, needsResend and collectOutgoing drive sending. The fragment
 * methods pass data through in states that carry it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.state;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * A state of the synchronization state machine of a link.
 */
public interface AckSyncState<V> {
    void onSynSyn(int sequenceNumber);

    void onSynAck(int sequenceNumber1, int sequenceNumber2);

    void onAck(int sequenceNumber);

    Collection<DcsObjectFragment<V>> handleMessage(DcsCounters message, Supplier<Collection<DcsObjectFragment<V>>> nothingFragments);

    boolean needsSend();

    /**
     * The shown implementations return only messages whose encoded size, type bits included, fits
     * within maxSize. An empty list means nothing fitted.
     */
    List<? extends DcsCounters> collectOutgoing(Supplier<Collection<DcsObjectFragment<V>>> supplier, int maxSize);

    void applyFragments(Collection<DcsObjectFragment<V>> fragments);

    void ackFragments(Collection<DcsObjectFragment<V>> fragments);

    void storeFragments(Collection<DcsObjectFragment<V>> fragments);

    int getFragmentLimit();

    BitArray getChangedBits();

    List<FragmentId<V>> getPendingFragments();

    boolean needsResend();
}
