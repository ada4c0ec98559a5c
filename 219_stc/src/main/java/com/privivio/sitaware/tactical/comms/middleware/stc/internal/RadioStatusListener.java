/*
 * Mirrors OSGi registrations of radio status providers into the system status service: each added
 * provider is stored under the socket id its current radio status reports and that socket's status
 * is attached, and removal undoes both steps.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatusProvider;

import org.osgi.framework.BundleContext;

class RadioStatusListener extends BmServiceListener<RadioStatusProvider> {
    final SystemStatusService systemStatusService;

    RadioStatusListener(SystemStatusService systemStatusService, BundleContext bundleContext, Class<RadioStatusProvider> clazz) {
        super(bundleContext, clazz);
        this.systemStatusService = systemStatusService;
    }

    @Override
    protected void serviceAdded(RadioStatusProvider radioStatusProvider) {
        // The key is read from the provider's status at each event, so removal uses whatever
        // socket id the provider reports at that moment.
        String socketId = radioStatusProvider.getRadioStatus().getSocketId();
        systemStatusService.radioStatusProviders.put(socketId, radioStatusProvider);
        systemStatusService.attachRadioStatus(socketId);
    }

    @Override
    protected void serviceRemoved(RadioStatusProvider radioStatusProvider) {
        String socketId = radioStatusProvider.getRadioStatus().getSocketId();
        systemStatusService.radioStatusProviders.remove(socketId);
        systemStatusService.detachRadioStatus(socketId);
    }
}
