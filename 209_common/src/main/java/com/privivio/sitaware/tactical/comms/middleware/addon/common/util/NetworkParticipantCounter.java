package com.privivio.sitaware.tactical.comms.middleware.addon.common.util;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts the number of network participants based on received multicast datagrams. The counter is used to throttle
 * the bandwidth applied to the multicast network. The network bandwidth is divided by the number of connected
 * participants.
 * <p/>
 * Observers of this class will be notified if the counter changes.
 *
 */
public class NetworkParticipantCounter<T extends Address> {
    private static final Logger logger = LoggerFactory.getLogger(NetworkParticipantCounter.class);

    private static final int EXPIRATION_CHECK_INTERVAL_MS = 1000;
    private final Map<T, Long> networkParticipants;
    private final int expireTimeActiveMs;
    /**
     * This count excludes self and includes dummy members. getNumberOfParticipants adds one for
     * self.
     */
    private AtomicInteger otherNetworkParticipantsCount = new AtomicInteger(0);
    /**
     * Starting at 0 makes the first call with a current time trigger a recalculation.
     */
    private long lastExpirationCheck = 0;
    private final List<ParticipantCountObserver> observerList;
    private final int initialDummyMembers;

    /*
     Dummy members on the network and how long to assume these should be there. The dummy members only exists for
     a limited time after construction. That said, if more than the initialDummyMember is observed, the number
     of dummy members is recalculated and eventually removed.
     */
    private int dummyMembers;
    /**
     * This is set only when initialMembers > 0. Otherwise dummyMembers stays 0 and this value is
     * never read.
     */
    private long dummyMembersTimeoutAt;

    /**
     * Create a new NetworkParticipantCounter.
     *
     * @param expireTimeActiveMs gives the time a network participant stays active.
     */
    public NetworkParticipantCounter(int expireTimeActiveMs) {
        this(expireTimeActiveMs, 0);
    }

    /**
     * Create a new NetworkParticipantCounter.
     *
     * @param expireTimeActiveMs gives the time a network participant stays active.
     * @param initialMembers number of dummy members assumed until they expire or real participants are seen.
     */
    public NetworkParticipantCounter(int expireTimeActiveMs, int initialMembers) {
        this.expireTimeActiveMs = expireTimeActiveMs;
        observerList = new ArrayList<ParticipantCountObserver>();
        networkParticipants = new HashMap<T, Long>();
        this.initialDummyMembers = initialMembers;
        if (initialMembers > 0) {
            // Dummy members last one activity period from construction. For example, with 30000 ms
            // they are dropped 30 s later.
            dummyMembersTimeoutAt = SystemTimeProvider.getSystemTime() + expireTimeActiveMs;
            dummyMembers = initialMembers;
        }
        logger.debug("Participant counter initiated with '" + initialMembers + "' initial dummy members");
    }

    /**
     * Update counter when data is received. Notify observers if counter changes.
     * <p/>
     * Typical use would be if data is received on a multicast IP network.
     *
     * @param datagram datagram received.
     */
    public void receivedData(Datagram datagram) {
        if (datagram == null) {
            return;
        }
        long now = SystemTimeProvider.getSystemTime();
        synchronized (networkParticipants) {
            // A repeated sender only refreshes its timestamp, so it is never counted twice.
            networkParticipants.put((T) datagram.getSender(), now);
        }
        // A recalculation already ends by updating and notifying. Updating only when none ran
        // avoids notifying observers twice.
        if (!conditionalRecalculateActiveNetworkMembers(now)) {
            updateCounterAndNotifyObservers();
        }
    }

    private boolean conditionalRecalculateActiveNetworkMembers(long now) {
        // Expired entries are purged at most once per second. Between checks, a silent participant
        // still counts.
        if (lastExpirationCheck + EXPIRATION_CHECK_INTERVAL_MS < now) {
            recalculateActiveNetworkMembers();
            lastExpirationCheck = now;
            return true;
        }
        return false;
    }

    /**
     * Return the number of participants on the network. Note that the number includes self.
     *
     * @return number of network participants.
     */
    public int getNumberOfParticipants() {
        conditionalRecalculateActiveNetworkMembers(SystemTimeProvider.getSystemTime());
        // The +1 is self. This makes the minimum result 1, even with no participants seen, so the
        // value is always positive.
        return otherNetworkParticipantsCount.get() + 1;
    }

    /**
     * Get all dynamic participants.
     *
     * @return new list of participants.
     */
    public List<T> getKnownParticipants() {
        synchronized (networkParticipants) {
            return new ArrayList<T>(networkParticipants.keySet());
        }
    }

    /**
     * Register observer to receive an update with the current
     * number of network participants if the counter changes.
     *
     * @param observer observer to register.
     */
    public void registerObserver(ParticipantCountObserver observer) {
        synchronized (observerList) {
            observerList.add(observer);
        }
        // The new observer gets the current count at once. The call is made outside the lock.
        observer.setParticipantCount(getNumberOfParticipants());
    }

    /**
     * Unregister observer.
     * @param observer observer to unregister.
     */
    public void unRegisterObserver(ParticipantCountObserver observer) {
        synchronized (observerList) {
            observerList.remove(observer);
        }
    }

    /**
     * Notify all observers with current value of network participant count.
     */
    private void notifyObservers() {
        List<ParticipantCountObserver> observerListCopy;
        synchronized (observerList) {
            // Observers are called on a copy outside the lock. They may therefore register or
            // unregister during notification without holding it.
            observerListCopy = new ArrayList<ParticipantCountObserver>(observerList);
        }
        if (!observerListCopy.isEmpty()) {
            int networkParticipants = getNumberOfParticipants();
            for (ParticipantCountObserver observer : observerListCopy) {
                observer.setParticipantCount(networkParticipants);
            }
        }
    }

    /**
     * Update the participant counter with number of elements in participant list.
     * If this changes the count, notify all registred oberservers.
     * <p/>
     * This method must be called after each update of the participant list.
     */
    private void updateCounterAndNotifyObservers() {
        boolean changed = false;
        synchronized (networkParticipants) {
            // The compare and the set happen under the same lock, so observers are notified only
            // on a real change.
            if (otherNetworkParticipantsCount.get() != (networkParticipants.size() + dummyMembers)) {
                otherNetworkParticipantsCount.set(networkParticipants.size() + dummyMembers);
                changed = true;
            }
        }

        if (changed) {
            notifyObservers();
        }
    }

    /**
     * Recalculate the number of active participants on the network.
     */
    private void recalculateActiveNetworkMembers() {
        Map<Address, Long> networkParticipantsCopy;
        synchronized (networkParticipants) {
            // The scan works on a copy so the lock is not held for the whole loop. Each removal
            // takes it briefly.
            networkParticipantsCopy = new HashMap<Address, Long>(networkParticipants);
        }

        long expiryTime = SystemTimeProvider.getSystemTime() - expireTimeActiveMs;

        for (Map.Entry<Address, Long> c : networkParticipantsCopy.entrySet()) {
            // This removes participants not heard from within expireTimeActiveMs. For example, at
            // now=10000 with 3000 ms, entries last seen before 7000 go.
            if (c.getValue() < expiryTime) {
                synchronized (networkParticipants) {
                    networkParticipants.remove(c.getKey());
                }
            }
        }

        if (dummyMembers > 0) {
            if (dummyMembersTimeoutAt <= SystemTimeProvider.getSystemTime()) {
                // Once timed out, dummies stay at zero, because the outer check never passes
                // again.
                dummyMembers = 0;
            } else {
                // Real participants beyond the initial dummy count replace dummies. The diff is
                // taken against initialDummyMembers, so it is subtracted again on every check
                // while the excess lasts. For example, with 5 initial dummies and 7 seen, the
                // dummies go 5, 3, 1, 0.
                int diff = networkParticipants.size() - initialDummyMembers;
                if (diff > 0) {
                    dummyMembers = Math.max(0, dummyMembers - diff);
                }
            }
        }

        updateCounterAndNotifyObservers();
    }

}
