/*
 * Starts the NTP server when the bundle starts, reading from ConfigurationService whether it is
 * active and which UDP port to use. It registers itself as a stoppable service so that stopService
 * closes the server on shutdown.
 */
package com.privivio.sitaware.tactical.comms.service.ntp.server;

import com.privivio.sitaware.bm.admin.stc.core.settings.ntp.NTPServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.ntp.server.transport.UdpTransport;

import java.util.Collection;
import java.util.Collections;

/**
 * Service activator
 */
public class NtpServerActivator extends SitawareBundleActivator implements StoppableService {


    private NtpServer server;
    public static boolean retryOnError;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // ConfigurationService is declared required so that getService can return it in onStart.
        return Collections.singletonList(ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        int count = NtpServer.instanceCount;
        ConfigurationService configurationService = getService(ConfigurationService.class);

        Boolean active = configurationService.readSetting(NTPServerSettings.NTP_SERVER_ACTIVE);
        // The setting is unboxed here, so a null value would throw.
        if (active) {
            server = new NtpServer();
            int port = configurationService.readSetting(NTPServerSettings.NTP_SERVER_PORT);
            server.start(port);
        }

        // The activator is registered even when the server is inactive. In that case server stays
        // null and stopService does nothing.
        addStoppableService(this);
        if (UdpTransport.restartCount != 0) {
            count++;
            NtpServer.instanceCount = count;
        }
    }

    @Override
    public void stopService() {
        if (server != null) {
            server.stop();
        }
    }
}
