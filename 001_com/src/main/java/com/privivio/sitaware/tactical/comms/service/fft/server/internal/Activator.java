/*
 * Lets the FFT server start only once the naming DCS is joined, and wires service events into the
 * FFT id and user services. onStart first registers three FFT payload descriptors with the
 * NamingDcsService. It then adds a FftServerStarter as the naming DCS joined listener, giving it
 * this activator and the same service. The two helper methods turn OSGi-style service
 * notifications into calls on the FFT id mapper and user service. For both, only additions are
 * forwarded; a removal notification does nothing.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.systeminformation.SystemInformationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.internalapi.ShortInstallationIdCollisionDetectionConsumer;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload.CallSignUserPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload.OrganizationUserPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload.TrackPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftIdMapperService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftUserService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for the FFT service.
 */
@DontObfuscateClass
public class Activator extends SitawareBundleActivator {

    static final Logger LOGGER_LOCAL = LoggerFactory.getLogger(Activator.class);

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // These are the services declared as needed by this bundle; onStart fetches
        // NamingDcsService through getService, so it must stay in this list.
        return Arrays.asList(
                ConfigurationService.class,
                NetworkServiceFactory.class,
                PersistenceStorageInternal.class,
                NetworkCompatibilityService.class,
                License.class,
                StcManager.class,
                MissionManager.class,
                MissionSharingFiltersService.class,
                SystemInformationService.class,
                PlatformInformationService.class,
                QosManagementService.class,
                NamingDcsService.class,
                SearchServiceFactory.class);
    }

    @Override
    protected void onStart() {
        // Descriptors are added before the joined listener so they are already registered if the
        // listener runs straight away.
        final NamingDcsService namingDcsService = getService(NamingDcsService.class);
        // Add FFT specific DataObject Descriptors
        namingDcsService.addNamingPayloadClassDescriptor(TrackPayload.class, new TrackPayloadDescriptor());
        namingDcsService.addNamingPayloadClassDescriptor(CallSignUserPayload.class, new CallSignUserPayloadDescriptor());
        namingDcsService.addNamingPayloadClassDescriptor(OrganizationUserPayload.class, new OrganizationUserPayloadDescriptor());
        // The starter receives the activator itself, giving it access to this class's
        // package-level helpers.
        namingDcsService.addNamingDcsJoinedListener(new FftServerStarter(this, namingDcsService));
    }

    /**
     * Every ShortInstallationIdCollisionDetectionConsumer that appears as a service is handed to
     * the id mapper. When added is false the call is ignored, so a removed consumer is not taken
     * back out of idMapperService.
     */
    final void registerIdCollisionHandling(FftIdMapperService idMapperService) {
        addServiceListener(
                (service, added) -> {
                    if (added) {
                        idMapperService.addCollisionDetectionConsumer(service);
                    }
                }, ShortInstallationIdCollisionDetectionConsumer.class
        );
    }

    /**
     * Unlike registerIdCollisionHandling, this only builds the listener and does not register it;
     * the caller must add it. Each added UserRegistrationListener is forwarded to fftUserService,
     * and removals are ignored.
     */
    final IBmServiceListener<UserService.UserRegistrationListener> createUserRegistrationListener(FftUserService fftUserService) {
        return (service, added) -> {
            if (added) {
                fftUserService.addUserRegistrationListener(service);
            }
        };
    }
}
