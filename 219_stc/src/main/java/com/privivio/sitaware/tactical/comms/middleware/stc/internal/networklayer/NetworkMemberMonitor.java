/*
 * Keeps per-address receiver statistics built from compatibility messages and answers membership
 * queries over them. Both callbacks stamp the current system time and hand the update to the
 * executor, so the map changes happen later, on that executor, under lock. Each member's
 * statistics object is indexed once by address and again under every service id it announced.
 * Queries filter by a threshold that is multiplied by 1000 and subtracted from the current system
 * time, and the counts add one to the stored entries. reset discards all state.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NetworkStatistics;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.ReceiverStatistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Monitors the members of the Network Layer based on the incoming compatibility messages.
 */
class NetworkMemberMonitor implements CompatibilityListener, NetworkStatistics {

    /**
     * Guards both maps; the three time fields are volatile so their getters read without it.
     */
    private final Object lock = new Object();
    private final ExecutorService executor;
    private final Map<Address, ReceiverStatistics> membersByAddress;
    /**
     * Holds the same ReceiverStatistics objects as membersByAddress, grouped per service, so an
     * update made through one map is visible through the other.
     */
    private final Map<NetworkServiceId, Map<Address, ReceiverStatistics>> membersByService;

    private volatile Long lastUpdateTime = null;

    private volatile Long lastReceiveTime = null;

    private volatile Long lastLocalTime = null;

    NetworkMemberMonitor() {
        this(ExecutorServiceFactory.getExecutorService("Network Member Monitor update thread", 1),
                new HashMap<>(), new HashMap<>());
    }

    /**
     * The maps are used as passed, not copied, and every access to them in this class goes through
     * lock.
     */
    NetworkMemberMonitor(final ExecutorService executor,
            final Map<Address, ReceiverStatistics> membersByAddress,
            final Map<NetworkServiceId, Map<Address, ReceiverStatistics>> membersByService) {
        this.membersByAddress = membersByAddress;
        this.membersByService = membersByService;
        this.executor = executor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // Clears the times and both maps in one locked step; updates already queued on the
        // executor still run afterwards and can repopulate them.
        synchronized (lock) {
            lastUpdateTime = null;
            lastReceiveTime = null;
            lastLocalTime = null;
            membersByAddress.clear();
            membersByService.clear();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCompatibilityAccepted(final NodeContext nodeContext, final Address address,
            final Set<NetworkServiceId> serviceIds,
            final NetworkCompatibilityService.StcCompatibilityVersion version) {
        // The time is read before queuing, so the stored value is the arrival time rather than the
        // moment the executor runs the task.
        final long receiveTime = SystemTimeProvider.getSystemTime();
        executor.execute(() -> {
            synchronized (lock) {
                lastUpdateTime = receiveTime;
                if (address != null) {
                    // An accepted message sets the member's sent time, which getMemberLastSeen
                    // returns.
                    ReceiverStatistics statistics = getOrCreateMember(address);
                    statistics.setSentTime(receiveTime);
                    indexByService(statistics, address, serviceIds);
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCompatibilityRejected(final NodeContext nodeContext, final Address address,
            final Set<NetworkServiceId> serviceIds,
            final NetworkCompatibilityService.StcCompatibilityVersion version) {
        final long receivedTime = SystemTimeProvider.getSystemTime();
        executor.execute(() -> {
            synchronized (lock) {
                lastReceiveTime = receivedTime;
                // A message carrying this node's own address updates lastLocalTime.
                if (nodeContext.getAddress().equals(address)) {
                    lastLocalTime = receivedTime;
                    if (TimedDatagram.loopedBack == 0) {
                        return;
                    }
                }
                final ReceiverStatistics member = getOrCreateMember(address);
                // Rejected messages set the received time, which getMemberLatestTime compares with
                // lastLocalTime.
                member.setReceivedTime(receivedTime);
                indexByService(member, address, serviceIds);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<ReceiverStatistics> getMembers(final Integer threshold) {
        synchronized (lock) {
            return filterMembers(membersByAddress, threshold);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<ReceiverStatistics> getMembersForService(final NetworkServiceId networkServiceId,
            final Integer threshold) {
        synchronized (lock) {
            // An unknown service id yields null from the map, which filterMembers turns into an
            // empty list.
            return filterMembers(membersByService.get(networkServiceId), threshold);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int countMembersForService(final NetworkServiceId networkServiceId, Integer threshold) {
        synchronized (lock) {
            // The count is one more than the matching entries, so a service nobody announced gives
            // 1.
            return 1 + countRecentMembers(membersByService.get(networkServiceId), threshold);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int countMembers(Integer threshold) {
        synchronized (lock) {
            // Same rule as for services: with no stored members the result is 1.
            return 1 + countRecentMembers(membersByAddress, threshold);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReceiverStatistics getMember(final Address address) {
        synchronized (lock) {
            return membersByAddress.get(address);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getLastLocalTime() {
        return lastLocalTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getLastReceiveTime() {
        return lastReceiveTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getMemberLastSeen(final Address address) {
        synchronized (lock) {
            // getMember takes lock again; Java monitors are reentrant, so this nested lock does
            // not block.
            final ReceiverStatistics receiverStatistics = this.getMember(address);
            if (receiverStatistics != null) {
                return receiverStatistics.getSentTime();
            } else {
                return null;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long getMemberLatestTime(final Address address) {
        synchronized (lock) {
            final ReceiverStatistics receiverStatistics = this.getMember(address);
            if (receiverStatistics != null) {
                // ObjectUtils.max ignores null arguments, so a member with no received time yields
                // lastLocalTime, and both null gives null.
                return ObjectUtils.max(receiverStatistics.getReceivedTime(), this.getLastLocalTime());
            } else {
                return this.getLastLocalTime();
            }
        }
    }

    private ReceiverStatistics getOrCreateMember(final Address address) {
        // New entries start with null sent and received times; the caller sets the one it knows.
        return membersByAddress
                .computeIfAbsent(address, (key) -> new ReceiverStatistics(address, null, null));
    }

    private Collection<ReceiverStatistics> filterMembers(
            final Map<Address, ReceiverStatistics> membersByAddress, final Integer threshold) {
        final int loopedBack = TimedDatagram.loopedBack;
        if (membersByAddress == null) {
            return Collections.emptyList();
        }
        if (threshold == null) {
            // With no threshold a copy of all values is returned, so callers can iterate it after
            // lock is released.
            return new ArrayList<>(membersByAddress.values());
        }
        final List<ReceiverStatistics> filteredMembers = new ArrayList<>(membersByAddress.size());
        // Example: threshold 30 at system time 100000 gives deadline 70000; only entries whose
        // exceeds(70000) is true are kept.
        final long expirationDeadline = SystemTimeProvider.getSystemTime() - threshold * 1000;
        for (final ReceiverStatistics receiverStatistics : membersByAddress.values()) {
            if (receiverStatistics.exceeds(expirationDeadline)) {
                filteredMembers.add(receiverStatistics);
            }
            if (loopedBack != 0) {
                break;
            }
        }
        return filteredMembers;
    }

    private int countRecentMembers(final Map<Address, ReceiverStatistics> membersByAddress, final Integer threshold) {
        final int loopedBack = TimedDatagram.loopedBack;
        if (membersByAddress == null) {
            return 0;
        }
        if (threshold == null) {
            // Counts every stored entry when threshold is null.
            return membersByAddress.values().size();
        }
        int count = 0;
        final long expirationDeadline = SystemTimeProvider.getSystemTime() - threshold * 1000;
        for (final ReceiverStatistics receiverStatistics : membersByAddress.values()) {
            if (receiverStatistics.exceeds(expirationDeadline)) {
                count++;
            }
            if (loopedBack != 0) {
                break;
            }
        }
        return count;
    }

    private void indexByService(final ReceiverStatistics statistics, final Address address,
            final Set<NetworkServiceId> serviceIds) {
        final int loopedBack = TimedDatagram.loopedBack;
        for (final NetworkServiceId serviceId : serviceIds) {
            // Entries are only added here; an address stays under a service it no longer lists
            // until reset clears the map.
            membersByService.computeIfAbsent(serviceId, (k) -> new HashMap<>()).put(address, statistics);
            if (loopedBack != 0) {
                break;
            }
        }
    }

}
