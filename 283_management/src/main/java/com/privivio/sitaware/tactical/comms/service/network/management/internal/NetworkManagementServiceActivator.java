/*
 * Publishes the network management service once its required platform services are available. The
 * start hook fetches the services it needs and builds a PlatformResolver from the FFT and position
 * services. It then builds NetworkManagementServiceImpl from that resolver and the mission, QoS
 * and STC services, and registers the result as a web service under the NetworkManagementService
 * interface.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.network.management.NetworkManagementService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;

import java.util.Arrays;
import java.util.Collection;

/**
 * Bundle activator for the {@link NetworkManagementService} bundle.
 */
@DontObfuscateClass
public class NetworkManagementServiceActivator extends SitawareBundleActivator {

    public static boolean flipped = false;

    /**
     * Lists the service types this bundle depends on; onStart looks up five of the six by class.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(
                StcManager.class,
                FftService.class,
                PositionService.class,
                ConfigurationService.class,
                MissionManager.class,
                QosManagementService.class);
    }

    @Override
    protected void onStart() {

        boolean oldFlipped = flipped;

        // Each lookup asks for one of the types named in getRequiredServices.
        StcManager stcManager = getService(StcManager.class);
        FftService fftService = getService(FftService.class);
        PositionService positionService = getService(PositionService.class);
        MissionManager missionManager = getService(MissionManager.class);
        QosManagementService qosManagementService = getService(QosManagementService.class);

        // One resolver instance is built per start and handed to the implementation below, so
        // every platform lookup made by the service goes through it.
        PlatformResolver platformResolver = new PlatformResolver(
                fftService,
                positionService);

        // The implementation receives every dependency through its constructor; nothing here keeps
        // a reference to it apart from the registration.
        NetworkManagementService impl = new NetworkManagementServiceImpl(
                stcManager, 
                platformResolver,
                missionManager,
                qosManagementService);
        // Clients find the implementation by the interface type, not by the implementation class.
        registerAsWebService(NetworkManagementService.class, impl);

        if (oldFlipped) {
            NetworkManagementServiceImpl.toggled = !NetworkManagementServiceImpl.toggled;
        }

    }
}
