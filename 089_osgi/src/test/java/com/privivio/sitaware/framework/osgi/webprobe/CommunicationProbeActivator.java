package com.privivio.sitaware.framework.osgi.webprobe;

import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;
import com.privivio.sitaware.service.communicationstatus.ConnectionStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.linkstate.LinkStateInformationService;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.provider.WSTrackProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.attachment.MessagingServiceStreaming;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.sit.SitService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers a CommunicationService with one connection, as the licensed StcActivator does once
 * its licence check has passed (no licence is installed here), and idle stand-ins for the licensed
 * services that the REST layers with exception mappers wait for (missions, messaging, FFT, track
 * providers, dismounted state, SIT, and the core's link state); before them, another STC's SIT service as the remote
 * service admin imports it.
 */
public class CommunicationProbeActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        CommunicationService service = () -> List.of(new Connection("probe-radio", ConnectionStatus.Connected));
        context.registerService(CommunicationService.class, service, null);
        // another STC's SIT service, as the remote service admin imports it, comes before the STC's own
        context.registerService(SitService.class.getName(), standIn(SitService.class, 2L), new Hashtable<>(Map.of("service.imported", "true")));
        for (Class<?> type : new Class<?>[]{MissionManager.class, MessagingServiceStreaming.class, ExternalIdRegistry.class,
                FftService.class, WSTrackProvider.class, DismountedService.class, SitService.class, LinkStateInformationService.class}) {
            context.registerService(type.getName(), standIn(type, 1L), null);
        }
    }

    /** Answers an empty list, or the token where a long is asked (a SIT service's start token). */
    private static Object standIn(Class<?> type, long token) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : method.getName().equals("equals") ? (Object) (proxy == args[0])
                        : method.getReturnType() == List.class ? new ArrayList<>() : method.getReturnType() == long.class ? token : null);
    }

    @Override
    public void stop(BundleContext context) {
    }
}
