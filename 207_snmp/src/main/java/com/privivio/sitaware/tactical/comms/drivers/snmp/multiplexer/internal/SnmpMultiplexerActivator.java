/*
 * Plugs the SNMP multiplexer into the bundle lifecycle: it declares ConfigurationService as the
 * one required service, and on start publishes one SnmpMultiplexerServiceImpl under the
 * SnmpMultiplexerService interface and adds a stoppable service whose callback runs the private
 * stop method.
 */
package com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.SnmpMultiplexerService;

import java.util.Arrays;
import java.util.Collection;

public class SnmpMultiplexerActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(ConfigurationService.class);
    }

    @Override
    protected void onStart() throws Exception {
        registerService(SnmpMultiplexerService.class, new SnmpMultiplexerServiceImpl());

        // An anonymous class is used because stop is private, so the callback reaches it through
        // the outer instance.
        addStoppableService(new StoppableService() {
            @Override
            public void stopService() {
                SnmpMultiplexerActivator.this.stop();
            }
        });
    }

    private void stop() {
    }
}
