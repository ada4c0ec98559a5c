/*
 * Drives the mission network association manager with three java.lang.reflect.Proxy services. The
 * STC manager proxy logs setAssociation and removeAssociation as text and keeps the network
 * listeners it is given. The mission manager proxy answers with missions A, B and C, and the QoS
 * proxy answers with one configuration. An overriding subclass makes each mission's network
 * service its position DCS, reports that C's does not exist and gives every association flooding
 * synchronization. The log is checked after a QoS update before the network is known, after the
 * network is reported, and after a disabled QoS update.
 */
package com.privivio.sitaware.tactical.comms.service.mission.util.internalapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.FloodingConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * QoS of a data type reaches only the networks reported active, and a configuration pushed before the network was
 * reported is applied when it is: each mission on the network that has its network service gets an equal, truncated
 * share of the reservation, a mission without one loses its association, and a disabled configuration removes them all.
 */
class MissionNetworkAssociationManagerTest {

    /**
     * Calls made on the STC manager, in order, as "set <service> <network> <pct>%" or "remove
     * <service> <network>".
     */
    private final List<String> stcCalls = new ArrayList<>();
    /**
     * Listeners given to addNetworkListener; the network is reported to the manager through the
     * first of them.
     */
    private final List<NetworkListener> networkListeners = new ArrayList<>();

    @Test
    void qosOfAnActiveNetworkIsSharedByItsMissionsWithANetworkService() {
        // Every STC manager method not matched below only returns null.
        StcManager stcManager = (StcManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{StcManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("addNetworkListener")) {
                        networkListeners.add((NetworkListener) args[0]);
                    } else if (method.getName().equals("setAssociation")) {
                        // Only the first bandwidth reservation's minimum percentage is logged, so
                        // an association with no reservations would fail here.
                        NsNetworkAssociation association = (NsNetworkAssociation) args[0];
                        stcCalls.add("set " + association.getNetworkServiceId() + " " + association.getNetworkId() + " "
                                + association.getBandwidthReservations().get(0).getMinimumBandwidthReservationPct() + "%");
                    } else if (method.getName().equals("removeAssociation")) {
                        // args[0] is the network service id and args[1] the network id, the same
                        // order as in the expected strings.
                        stcCalls.add("remove " + args[0] + " " + args[1]);
                    }
                    return null;
                });
        List<MissionState> missions = new ArrayList<>();
        // Three missions, so the reservation is split three ways, though only two of them get an
        // association.
        for (MissionId missionId : List.of(MissionId.A, MissionId.B, MissionId.C)) {
            missions.add(new MissionState(missionId, false, Collections.emptyMap()));
        }
        // Answers every method with the same three missions, whatever network is asked about.
        MissionManager missionManager = (MissionManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MissionManager.class}, (proxy, method, args) -> missions);
        // The expected 16% is this 50 divided among the three missions and truncated: 50 / 3 = 16.
        QosConfiguration half = new QosConfiguration("FFT-Position", "HF-1", true, new BandwidthReservation(3, 50));
        // Every QoS query returns this enabled configuration for FFT-Position on HF-1.
        QosManagementService qos = (QosManagementService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QosManagementService.class}, (proxy, method, args) -> half);
        MissionNetworkAssociationManager associations = new MissionNetworkAssociationManager(stcManager, missionManager, qos, null, "FFT-Position") {
            @Override
            public DcsSynchronizationConfiguration createSynchronizationConfiguration(String networkId, MissionState missionState, int numberOfMissions) {
                return new FloodingConfiguration(10);
            }

            @Override
            public boolean networkServiceExists(NetworkServiceId networkServiceId) {
                // Only mission C has no network service, which is why it is removed instead of
                // set.
                return !networkServiceId.equals(posDcs(MissionId.C));
            }

            @Override
            protected NetworkServiceId getNetworkServiceId(MissionId missionId) {
                // Each mission's service is its position DCS, the same id the expected strings
                // use.
                return posDcs(missionId);
            }
        };
        // After start a listener must be in networkListeners, or get(0) below fails.
        associations.start();

        // HF-1 has not been reported yet, so this update leaves the STC manager untouched.
        associations.updateQos(half);
        assertEquals(List.of(), stcCalls);

        // Reporting the active HF-1 applies the QoS pushed earlier: set for A and B at 16%, remove
        // for C.
        networkListeners.get(0).networkConfigurationAdded(new NetworkConfiguration("HF", "HF-1", "HF 1", true, 60, null, false));
        // The same reservation, now disabled, removes the association of every mission, C
        // included, giving the last three remove entries.
        associations.updateQos(new QosConfiguration("FFT-Position", "HF-1", false, new BandwidthReservation(3, 50)));

        assertEquals(List.of("set " + posDcs(MissionId.A) + " HF-1 16%", "set " + posDcs(MissionId.B) + " HF-1 16%",
                "remove " + posDcs(MissionId.C) + " HF-1", "remove " + posDcs(MissionId.A) + " HF-1",
                "remove " + posDcs(MissionId.B) + " HF-1", "remove " + posDcs(MissionId.C) + " HF-1"), stcCalls);
    }

    /**
     * Position DCS service id of a mission, shared by the override and the expected strings.
     */
    private static NetworkServiceId posDcs(MissionId missionId) {
        return NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(missionId));
    }
}
