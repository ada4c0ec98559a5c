/*
 * Orders the data providers of one network by its reservations and recent traffic. Each provider
 * whose service sent less than its reserved share of the bytes recorded in the shared
 * QosStatistics comes first; the rest follow, and within each group the lower priority value goes
 * first. dataSent feeds the statistics, keeping only the latest historySize sends. associate keeps
 * the first reservation of each association. A service with no reservation falls back to
 * QosConfigurator's default at each lookup, so a later applyConfiguration reaches it at once.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Quality of service of one network. Services that sent less than their reserved share of the
 * latest data go first, then the others; within each group the lowest priority value goes first.
 * Services without an association get the default reservation of {@link QosConfigurator}.
 */
public class QosMonitor implements QualityOfServiceStrategy {

    /**
     * Holds at most one reservation per service. It is a ConcurrentHashMap, so associate and the
     * lookups made during a sort need no shared lock.
     */
    private final Map<NetworkServiceId, BandwidthReservation> reservations = new ConcurrentHashMap<>();
    private final QosStatistics statistics;
    private final int historySize;

    public QosMonitor(SocketAccessBrokerConfiguration configuration, QosStatistics statistics,
                      Collection<NsNetworkAssociation> associations) {
        this.statistics = statistics;
        // When the history size is not configured, the class default is used. QosStatistics treats
        // any value below 1 as 1.
        Integer configuredHistory = configuration.getDataRequestHistorySize();
        this.historySize = configuredHistory != null ? configuredHistory
                : SocketAccessBrokerConfiguration.getDefaultDataRequestHistorySize();
        // A null collection leaves every service on the default reservation until associate is
        // called.
        if (associations != null) {
            associations.forEach(this::associate);
        }
    }

    @Override
    public void associate(NsNetworkAssociation association) {
        List<BandwidthReservation> list = association.getBandwidthReservations();
        // An association with no reservations removes the service's entry, sending it back to the
        // default. Otherwise only the first reservation counts.
        if (list.isEmpty()) {
            reservations.remove(association.getNetworkServiceId());
        } else {
            reservations.put(association.getNetworkServiceId(), list.get(0));
        }
    }

    @Override
    public List<DataProvider> prioritize(Collection<DataProvider> providers) {
        // The providers are sorted in a copy, so the caller's collection keeps its order.
        List<DataProvider> ordered = new ArrayList<>(providers);
        // Boolean keys sort false before true, so negating isBelowReservation puts the
        // under-served services first. Example: A reserves 20% and sent 10%, and B reserves 10%
        // and sent 30%; A precedes B whatever their priorities. List.sort is stable, so equal keys
        // keep their input order.
        ordered.sort(Comparator.comparing((DataProvider provider) -> !isBelowReservation(provider.getNetworkServiceId()))
                .thenComparingInt(provider -> getReservation(provider.getNetworkServiceId()).getPriority()));
        return ordered;
    }

    @Override
    public void dataSent(NetworkServiceId networkServiceId, int bytes) {
        statistics.record(networkServiceId, bytes, historySize);
    }

    /**
     * Falls back to the default reservation when the service has no entry of its own.
     */
    BandwidthReservation getReservation(NetworkServiceId networkServiceId) {
        BandwidthReservation reservation = reservations.get(networkServiceId);
        return reservation != null ? reservation : QosConfigurator.getDefaultReservation();
    }

    private boolean isBelowReservation(NetworkServiceId networkServiceId) {
        // A service with no recorded bytes is at 0%, so any positive reservation puts it first. A
        // reservation of 0, as a disabled setting gives, never does, because 0 < 0 is false.
        return statistics.getPercentage(networkServiceId) < getReservation(networkServiceId).getMinimumBandwidthReservationPct();
    }
}
