/*
 * Extends a network association with the DCS synchronization configuration that applies to it.
 * Every constructor ends in the first one, which copies the service id, network id and bandwidth
 * reservations out of a plain association and stores only those values plus the configuration. The
 * other overloads build that plain association from raw ids and either explicit reservations or a
 * list of priorities sharing one percentage.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Network association that additionally carries a DCS synchronization configuration.
 */
public class DcsNetworkAssociation extends NsNetworkAssociation {
    private final DcsSynchronizationConfiguration dcsSynchronization;

    public DcsNetworkAssociation(NsNetworkAssociation nsNetworkConfiguration, DcsSynchronizationConfiguration dcsSynchronization) {
        super(nsNetworkConfiguration.getNetworkServiceId(),
                nsNetworkConfiguration.getNetworkId(),
                nsNetworkConfiguration.getBandwidthReservations());

        this.dcsSynchronization = dcsSynchronization;
    }

    public DcsNetworkAssociation(NetworkServiceId networkServiceId,
                                 String networkId,
                                 DcsSynchronizationConfiguration synchronizationConfiguration,
                                 int minimumBandwidthReservation,
                                 int... priorities) {
        this(new NsNetworkAssociation(networkServiceId,
                networkId,
                createBandwidthAllocations(priorities, minimumBandwidthReservation)),
                synchronizationConfiguration);
    }

    public DcsNetworkAssociation(NetworkServiceId networkServiceId,
                                 String networkId,
                                 DcsSynchronizationConfiguration synchronizationConfiguration,
                                 BandwidthReservation... bandwidthReservations) {
        // Arrays.asList gives a fixed-size list backed by the varargs array; if no reservations
        // are passed, the list is empty.
        this(new NsNetworkAssociation(networkServiceId,
                networkId,
                Arrays.asList(bandwidthReservations)),
                synchronizationConfiguration);
    }

    /**
     * Takes networkId before networkServiceId, unlike the other overloads, and hands the caller's
     * list to the base constructor.
     */
    public DcsNetworkAssociation(String networkId,
                                 NetworkServiceId networkServiceId,
                                 DcsSynchronizationConfiguration synchronizationConfiguration,
                                 List<BandwidthReservation> bandwidthReservations) {
        this(new NsNetworkAssociation(networkServiceId, networkId, bandwidthReservations),
                synchronizationConfiguration);
    }

    /**
     * Gives every priority the same percentage; for example, priorities {1, 2, 3} with 10 yield
     * (1,10), (2,10), (3,10). An empty array yields an empty list, and duplicate priorities are
     * kept.
     */
    private static List<BandwidthReservation> createBandwidthAllocations(int[] priorities, int bandwidthReservation) {
        List<BandwidthReservation> reservations = new ArrayList<>(priorities.length);

        for(int priority : priorities) {
            reservations.add(new BandwidthReservation(priority, bandwidthReservation));
        }

        return reservations;
    }

    public DcsSynchronizationConfiguration getDcsSynchronization() {
        return dcsSynchronization;
    }

    @Override
    public String toString() {
        // Prints only the simple class name of the configuration, so a null configuration throws
        // NullPointerException here.
        return "DcsNetworkAssociation{" +
                "dcsSynchronization=" + dcsSynchronization.getClass().getSimpleName() +
                "} "
                + super.toString();
    }
}
