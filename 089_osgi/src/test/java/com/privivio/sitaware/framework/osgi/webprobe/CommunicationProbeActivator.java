package com.privivio.sitaware.framework.osgi.webprobe;

import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;
import com.privivio.sitaware.service.communicationstatus.ConnectionStatus;

import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers a CommunicationService with one connection, as the licensed StcActivator does once
 * its licence check has passed (no licence is installed here).
 */
public class CommunicationProbeActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        CommunicationService service = () -> List.of(new Connection("probe-radio", ConnectionStatus.Connected));
        context.registerService(CommunicationService.class, service, null);
    }

    @Override
    public void stop(BundleContext context) {
    }
}
