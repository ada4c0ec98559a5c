/*
 * Module loader that builds and registers the host information service and the application system
 * status provider when it starts. onStart fetches the six listed services and creates
 * HostInformationImpl first, because the version item reads from it. It then builds five item
 * providers, each given only the services it uses, and combines them into one status provider.
 * Native utilities are not among the required services. A service tracker passes them to the
 * battery item when that service appears, and until then the battery item reports "Not Available".
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.service.utility.ServiceTracker;
import com.privivio.sitaware.mobile.common.framework.addon.AddonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.api.HostInformation;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.AppSystemStatusProvider;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items.AddonsItemProvider;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items.BatteryItemProvider;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items.DiskSpaceItemProvider;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items.StcItemProvider;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items.VersionItemProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HostInformationLoader extends BaseModuleLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(HostInformationLoader.class);

    /**
     * These are exactly the services onStart fetches with getService. NativeUtilities is left out
     * on purpose and arrives later through the tracker.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class[]{
                NotificationService.class,
                TrackService.class,
                ConfigurationService.class,
                AddonService.class,
                PersistenceStorageInternal.class,
                License.class
        };
    }

    @Override
    protected void onStart() {
        NotificationService notificationService = getService(NotificationService.class);
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        TrackService trackService = getService(TrackService.class);
        AddonService addonService = getService(AddonService.class);
        License license = getService(License.class);

        LOGGER.debug("Starting Host Information Activator! ");

        // Kept as the concrete type because VersionItemProvider takes a HostInformationImpl and
        // calls its name and version getters.
        final HostInformationImpl hostInformation = new HostInformationImpl(license);
        registerService(hostInformation, HostInformation.class);

        final VersionItemProvider versionProvider = new VersionItemProvider(hostInformation);
        final AddonsItemProvider addonsItemProvider = new AddonsItemProvider(addonService);
        final StcItemProvider stcProvider = new StcItemProvider(notificationService, trackService);
        final BatteryItemProvider batteryItemProvider = new BatteryItemProvider(configurationService);
        final DiskSpaceItemProvider diskspaceProvider = new DiskSpaceItemProvider(persistenceStorage);
        // The order of these arguments is the order of the items in every status list.
        final AppSystemStatusProvider statusProvider = new AppSystemStatusProvider(
                versionProvider, addonsItemProvider, stcProvider, batteryItemProvider, diskspaceProvider);
        registerService(statusProvider, SystemStatusProvider2.class);

        // Add service tracker, to set native utils on batteryItemProvider.
        addServiceTracker(new ServiceTracker<NativeUtilities>() {
            @Override
            protected void serviceAdded(NativeUtilities nativeUtilities) {
                // The provider is built before this callback runs, so it must work without native
                // utilities until this point.
                batteryItemProvider.setNativeUtilities(nativeUtilities);
            }
        }, NativeUtilities.class);
    }
}
