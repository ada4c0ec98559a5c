package com.privivio.sitaware.mobile.desktop.framework.stc.internal.licensedcore;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.drivers.ccm.ipsocket.feature.CcmIpSocketFeature;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StcActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.LocalFirePlanService;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.ConfiguredFeatureAvailability;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.FireSupportServiceImpl;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.LocalTransactionService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.unit.internal.InitialUnitsStore;
import com.privivio.sitaware.tactical.comms.service.unit.internal.StatusConfigurationReader;
import com.privivio.sitaware.tactical.comms.service.unit.internal.UnitServiceImpl;
import com.privivio.sitaware.tactical.comms.service.unit.internal.settings.UnitConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.DcsRepository;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerActivator;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Probe bundle of the STC that the client connects to: no licence is installed, so the STC core (StcActivator) and the
 * video server are started behind their licence check, as the STC's tests begin: once the services each waits for are
 * there, the feature start that the check guards is called. The unit service, which the route execution waits for, is
 * built behind its check as its activator builds it, once the activator has registered the sharing filters; so is the fire
 * support service, where the setting adds fire support to the platform, and the CCM IP sockets of the settings, which the
 * CCM IP socket feature creates and registers once started.
 */
public class LicensedCoreProbeActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        for (SitawareBundleActivator licensed : List.of(new StcActivator(), new VideoServerActivator())) {
            licensed.start(context);
            new Thread(() -> {
                try {
                    Method required = SitawareBundleActivator.class.getDeclaredMethod("getRequiredServices");
                    required.setAccessible(true);
                    Collection<?> services = (Collection<?>) required.invoke(licensed);
                    while (!services.stream().allMatch(service -> licensed.getService((Class<?>) service) != null)) {
                        Thread.sleep(100);
                    }
                    Method featureStart = licensed.getClass().getDeclaredMethod("onFeatureStart");
                    featureStart.setAccessible(true);
                    featureStart.invoke(licensed);
                } catch (ReflectiveOperationException | InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }
        try {
            Method ccmSockets = CcmIpSocketFeature.class.getDeclaredMethod("startFeature", BundleContext.class);
            ccmSockets.setAccessible(true);
            ccmSockets.invoke(new CcmIpSocketFeature(), context);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        new Thread(() -> {
            try {
                ConfigurationService configuration = await(context, ConfigurationService.class);
                PersistenceStorageInternal persistence = await(context, PersistenceStorageInternal.class);
                NetworkServiceFactory networkServiceFactory = await(context, NetworkServiceFactory.class);
                MissionManager missionManager = await(context, MissionManager.class);
                MissionSharingFiltersService filters = await(context, MissionSharingFiltersService.class);
                UnitServiceImpl units = new UnitServiceImpl(networkServiceFactory, new UnitConfiguration(configuration),
                        new InitialUnitsStore(configuration, persistence), new StatusConfigurationReader(configuration, persistence),
                        missionManager, await(context, QosManagementService.class), configuration, await(context, StcManager.class), filters,
                        new DcsRepository(missionManager, networkServiceFactory, new UnitConfiguration(configuration), filters));
                BMServiceUtil.registerAsWebService(context, UnitService.class, units);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
        new Thread(() -> {
            try {
                ConfigurationService configuration = await(context, ConfigurationService.class);
                if (configuration.readSetting(FireSupportSettings.FIRE_SUPPORT_ADDED_TO_PLATFORM)) {
                    FireSupportServiceImpl fireSupport = new FireSupportServiceImpl(await(context, NetworkServiceFactory.class), configuration,
                            await(context, PlatformInformationService.class), await(context, TrackService.class));
                    BMServiceUtil.registerAsWebService(context, FireSupportService.class, fireSupport);
                    for (Class<?> local : List.of(LocalFireSupportService.class, LocalTransactionService.class, LocalFirePlanService.class)) {
                        BMServiceUtil.registerService(context, local, fireSupport);
                    }
                    BMServiceUtil.registerAsWebService(context, FireSupportFeatureAvailabilityService.class, new ConfiguredFeatureAvailability(configuration));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }

    private static <T> T await(BundleContext context, Class<T> type) throws InterruptedException {
        while (context.getServiceReference(type) == null) {
            Thread.sleep(100);
        }
        return context.getService(context.getServiceReference(type));
    }

    @Override
    public void stop(BundleContext context) {
    }
}
