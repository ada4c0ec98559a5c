/*
 * Drives MissionNetworkAssociationManager with two dynamic proxies: an STC manager that records
 * each association call as a string, and a mission manager that reports mission C as referencing
 * every network except SAT-3. Each test builds a manager for one service type with fixed
 * synchronization and QoS factories. It then feeds a single missionNetworksChanged call and
 * compares the recorded calls in order.
 */
package com.privivio.sitaware.tactical.comms.service.mission.sse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NullSyncConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.QosSetting;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MissionNetworkAssociationManagerTest {

    /**
     * Shared log of STC calls. JUnit creates a new test instance per test method, so the log
     * starts empty in each test.
     */
    private final List<String> stcCalls = new ArrayList<>();
    private final MissionState mission = new MissionState(MissionId.C, false, Collections.emptyMap());

    /**
     * Only setAssociation and removeAssociation are recorded. Any other call gets null back, which
     * only suits methods returning an object or void.
     */
    private final StcManager stcManager = (StcManager) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{StcManager.class}, (proxy, method, args) -> {
                if (method.getName().equals("setAssociation")) {
                    NsNetworkAssociation association = (NsNetworkAssociation) args[0];
                    // A set entry shows the service, the network and the first bandwidth
                    // reservation's minimum percentage, which are the parts the tests check.
                    stcCalls.add("set " + association.getNetworkServiceId() + " " + association.getNetworkId() + " "
                            + association.getBandwidthReservations().get(0).getMinimumBandwidthReservationPct() + "%");
                } else if (method.getName().equals("removeAssociation")) {
                    // Removal arguments are logged as they arrive: service id first, then network.
                    stcCalls.add("remove " + args[0] + " " + args[1]);
                }
                return null;
            });

    // The mission is on HF-1 and VHF-2; no mission references SAT-3.
    private final MissionManager missionManager = (MissionManager) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{MissionManager.class}, (proxy, method, args) -> "SAT-3".equals(args[0])
                    ? Collections.emptyList() : Collections.singletonList(mission));

    /**
     * Builds a manager for the given service type, with the third constructor argument null. The
     * anonymous subclass returns a no-op synchronization configuration and a QoS setting carrying
     * reservedShare. The share passed here is therefore what ends up as the recorded percentage.
     */
    private MissionNetworkAssociationManager associations(MissionNetworkAssociationManager.ServiceType serviceType, double reservedShare) {
        return new MissionNetworkAssociationManager(stcManager, missionManager, null, serviceType) {
            @Override
            public DcsSynchronizationConfiguration createSynchronizationConfiguration(String networkName,
                    MissionState missionState, int numberOfMissions) {
                return new NullSyncConfiguration();
            }

            @Override
            public QosSetting createQosConfiguration(String networkName, MissionState missionState, int numberOfMissions) {
                return new QosSetting(reservedShare, 3, null);
            }
        };
    }

    @Test
    void networkChangesOfAMissionMoveItsSitDcsBetweenNetworks() {
        // The expected association key is derived from mission C's SIT DCS id.
        NetworkServiceId sitOfC = NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(MissionId.C));

        // HF-1 and SAT-3 are connected and VHF-2 is disconnected. In the stub, no mission
        // references SAT-3.
        associations(MissionNetworkAssociationManager.ServiceType.SIT, 0.25).missionNetworksChanged(mission, Arrays.asList("HF-1", "SAT-3"),
                Collections.singletonList("VHF-2"));

        // Expects the removal before the addition and no call at all for SAT-3, with share 0.25
        // shown as 25%.
        assertEquals(Arrays.asList("remove " + sitOfC + " VHF-2", "set " + sitOfC + " HF-1 25%"), stcCalls);
    }

    @Test
    void fftAssociationsUseThePositionDcsAndTruncateTheReservedShare() {
        NetworkServiceId posOfC = NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(MissionId.C));

        // The FFT type associates mission C's position DCS instead, with 0.257 as the reserved
        // share.
        associations(MissionNetworkAssociationManager.ServiceType.FFT, 0.257).missionNetworksChanged(mission, Collections.singletonList("HF-1"),
                Collections.emptyList());

        // 0.257 must appear as 25%, not 26%, so the percentage is truncated rather than rounded
        // (25.7 becomes 25).
        assertEquals(Collections.singletonList("set " + posOfC + " HF-1 25%"), stcCalls);
    }
}
