/*
 * Builds and publishes the FFT server once the naming DCS is joined: the starter reads settings
 * and platform services from the activator, wires position encoding, mission-aware DCS access,
 * track, user, search and mount components, and then registers them as OSGi services. Work runs in
 * a fixed order: static settings first, then an identity check that can abort before anything is
 * created, then shared objects such as the DCS registry and id mapper, which most later components
 * take. Stoppable services and the position service tracker are handed to the activator so they
 * end with it. The one helper method tracks PositionService instances, and the other two build the
 * encoders.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.systeminformation.SystemInformationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.internalapi.time.NanoTimeProviderImpl;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.FftGatewayService;
import com.privivio.sitaware.tactical.comms.service.fft.imc.FftProximity;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache.FftInterMissionCopy;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache.FftPositionCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache.FftProximityChecker;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache.TrackOriginMissionCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache.TrackMountCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.LocalUserModel;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.OwnTrackNamingUpdater;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.OwnTrackWatcher;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.MissionAndInstallationListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.TrackModel;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.UserRegistrationNotifier;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.NetworkCompatibilityTracker;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.PrimaryMissionDcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.transmission.DcsPayloadEncoder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.transmission.FftDataProvider;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.naming.NamingDcsObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits.FftDcsEncoder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits.SectionLayout;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking.ExternalTrackManager;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking.FftExternalTrackAggregator;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking.FftTrackLookup;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking.NamingConflictHandler;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking.TrackCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.search.FftSearchServiceImpl;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.ExpiredPositionTracker;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftIdMapperService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftTrackService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftTacticalTrackService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftTrackUpdateHub;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftTrackUpdateSink;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftUserService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.TrackMountService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.TrackNotifier;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.TrackPositionService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.TrackModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.MountStateMonitor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsJoinedListener;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.UserGatewayService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.remoteserviceadmin.RemoteConstants;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Reacts to the naming DCS being joined by assembling the whole FFT server in dcsJoined. Each call
 * creates a fresh set of components, listeners and service registrations; nothing here keeps them
 * in fields.
 */
class FftServerStarter implements NamingDcsJoinedListener {

    /**
     * Used as the naming store, as an encoder source and as the observable that many components
     * subscribe to.
     */
    final NamingDcsService namingDcsService;
    /**
     * Supplies platform services, the bundle context and registration of services and stoppable
     * objects.
     */
    final Activator activator;

    FftServerStarter(Activator activator, NamingDcsService namingDcsService) {
        this.activator = activator;
        this.namingDcsService = namingDcsService;
    }

    /**
     * Runs the full startup sequence; returns early, having created nothing, when the platform's
     * track or installation id is not valid.
     */
    public void dcsJoined() {

        // Read once at entry; only the final step compares it with zero.
        int usePayloadV2 = FftDcsRegistry.controlFlag;

        ConfigurationService configurationService = activator.getService(ConfigurationService.class);
        NetworkServiceFactory networkServiceFactory = activator.getService(NetworkServiceFactory.class);
        PersistenceStorageInternal persistenceStorage = activator.getService(PersistenceStorageInternal.class);
        License license = activator.getService(License.class);
        StcManager stcManager = activator.getService(StcManager.class);
        MissionManager missionManager = activator.getService(MissionManager.class);
        MissionSharingFiltersService missionSharingFilters = activator.getService(MissionSharingFiltersService.class);
        SystemInformationService systemInformationService = activator.getService(SystemInformationService.class);
        NetworkCompatibilityService networkService = activator.getService(NetworkCompatibilityService.class);
        QosManagementService qosManagementService = activator.getService(QosManagementService.class);

        // Set before any component is built so that mount state checks read the same
        // configuration.
        MountStateMonitor.setConfigurationService(configurationService);

        // The two QoS priorities are captured by the encoder factories below; the page size goes
        // to the user service.
        int fftQosPriority = configurationService.readSetting(FftServerSettings.FFT_DCS_QOS_PRIORITY);
        int namingQosPriority = configurationService.readSetting(FftServerSettings.NAMING_DCS_QOS_PRIORITY);
        int userGetPageSize = configurationService.readSetting(FftServerSettings.USER_GET_LIMIT);

        // Both ids must be valid before any object is created or registered, so a failure here
        // leaves the server unstarted and only logs.
        if (!FftIdentityUtil.isValid(activator.getService(PlatformInformationService.class))) {
            Activator.LOGGER_LOCAL.error("TrackId or InstallationId invalid, unable to start fft-server");
            return;
        }

        PlatformInformationService platformInformationService = activator.getService(PlatformInformationService.class);
        UUID installationId = FftIdentityUtil.getInstallationId(platformInformationService);

        TrackMountCache trackMountCache = new TrackMountCache(ExecutorServiceFactory.getMainExecutorService(),
                configurationService);

        DataManipulation dataManipulation = new DataManipulation(1.0, 100);

        // The expiry is pushed into three static setters before any encoder or payload object
        // exists, so every object created later uses the configured lifetime.
        int timeToLive = configurationService.readSetting(FftServerSettings.TRACK_EXPIRY_TIME);
        FftDcsObject.setTimeToLive(timeToLive);
        TrackPayload.setTimeToLive(timeToLive);
        NamingDcsObject.setTimeToLive(timeToLive);

        // Each factory call creates a new encoder with the captured DataManipulation and priority;
        // PrimaryMissionDcs calls these per cache and compatibility version, and the payload
        // encoder below calls them directly.
        DcsEncoderFactory fftEncoderFactory = (cache, version) -> createPositionEncoder(dataManipulation, fftQosPriority, cache, version);
        DcsEncoderFactory namingEncoderFactory = (cache, version) -> createNamingEncoder(namingQosPriority, cache, version);

        // Created before the id mapper because the mapper publishes into it; the sink is attached
        // further down.
        FftTrackUpdateHub fftTrackUpdateHub = new FftTrackUpdateHub();
        FftIdMapperService fftIdMapperService = new FftIdMapperService(platformInformationService, ExecutorServiceFactory.getMainExecutorService(),
                FftIdentityUtil.getInstallationId(platformInformationService), fftTrackUpdateHub);
        NetworkCompatibilityTracker networkCompatibilityTracker = new NetworkCompatibilityTracker();
        // Combines both encoder factories, the naming DCS and the current primary mission state
        // into the DCS used for the primary mission, recording compatibility in the shared
        // tracker.
        PrimaryMissionDcs primaryMissionDcs = PrimaryMissionDcs.createPrimaryMissionDcs(networkCompatibilityTracker,
                networkServiceFactory, fftEncoderFactory, namingEncoderFactory, namingDcsService,
                missionManager.getPrimaryMissionState(), networkService, namingQosPriority, fftIdMapperService);

        // Shared entry point to per-mission DCS access; the network manager, caches, search, track
        // services and zeroize provider all receive this one instance.
        FftDcsRegistry fftDcsRegistry = new FftDcsRegistry(primaryMissionDcs, missionManager);

        FftPositionNetworkManager fftPositionNetworkManager = new FftPositionNetworkManager(configurationService, stcManager, missionManager, qosManagementService,
                fftDcsRegistry);
        // Started before it is added as a mission listener, so it has its initial state before
        // mission changes reach it.
        fftPositionNetworkManager.start();
        missionManager.addMissionChangeListener(fftPositionNetworkManager);

        SearchServiceFactory searchServiceFactory = activator.getService(SearchServiceFactory.class);
        final Integer searchHourExpiryTime = configurationService.readSetting(FftServerSettings.SEARCH_TRACK_EXPIRY_TIME);
        // Converts the hour setting to milliseconds, keeping null when the setting is absent; 24
        // hours gives 86,400,000 ms.
        final Long lastHeardThreshold = searchHourExpiryTime == null ? null : TimeUnit.HOURS.toMillis(searchHourExpiryTime);
        FftSearchServiceImpl fftSearchService = new FftSearchServiceImpl(searchServiceFactory,
                fftDcsRegistry, fftIdMapperService, lastHeardThreshold, trackMountCache);

        // Lets QoS management drive the position network manager and see network compatibility
        // through the shared tracker.
        qosManagementService.registerNetworkApplicationService(new FftNetworkApplicationService(fftPositionNetworkManager,
                stcManager, qosManagementService, networkCompatibilityTracker));

        // The id mapper follows short installation id changes and naming DCS updates.
        platformInformationService.addShortInstallationIdChangeListener(fftIdMapperService);
        namingDcsService.addObserver(fftIdMapperService, true);

        // Both encoders are built with caching off and the current compatibility version, so the
        // position encoder's caching warning never fires on this path.
        DcsPayloadEncoder dcsPayloadEncoder = new DcsPayloadEncoder(
                fftEncoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion),
                namingDcsService.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion));

        FftDataProvider fftDataProvider = new FftDataProvider(dcsPayloadEncoder,
                persistenceStorage, fftDcsRegistry, platformInformationService);
        // Chained caches: origin mission lookup feeds the position cache, which feeds proximity
        // checks, and all four go into the inter-mission copier.
        TrackOriginMissionCache trackOriginMissionCache = new TrackOriginMissionCache(fftDcsRegistry, fftIdMapperService);
        FftPositionCache fftPositionCache = new FftPositionCache(fftDcsRegistry, trackOriginMissionCache);
        FftProximityChecker fftProximityChecker = new FftProximityChecker(fftPositionCache);
        FftInterMissionCopy fftInterMissionCopy = FftInterMissionCopy.create(missionManager, fftDcsRegistry,
                fftProximityChecker, trackOriginMissionCache, fftPositionCache, missionSharingFilters, platformInformationService, configurationService);

        // The platform's own track payload is read from the naming DCS by installation id and
        // seeds the track model together with the software version and active missions.
        TrackPayload trackPayload = namingDcsService.getObjectById(TrackPayload.class, platformInformationService.getInstallationId());
        TrackModel trackModel = new TrackModel(trackPayload, systemInformationService.getVersion(),
                missionManager.getActiveMissionIdList(), ExecutorServiceFactory.getMainExecutorService(), configurationService);
        TrackMountService trackMountService = new TrackMountService(namingDcsService, configurationService,
                fftIdMapperService, trackModel);
        // The local user model notifies user registrations through the naming DCS on the main
        // executor.
        LocalUserModel localUserModel = new LocalUserModel(ExecutorServiceFactory.getMainExecutorService(),
                new UserRegistrationNotifier(ExecutorServiceFactory.getMainExecutorService(), namingDcsService));
        // Keeps the track model current when missions or the short installation id change.
        MissionAndInstallationListener missionAndInstallationListener = new MissionAndInstallationListener(trackModel, missionManager);
        missionManager.addMissionChangeListener(missionAndInstallationListener);
        platformInformationService.addShortInstallationIdChangeListener(missionAndInstallationListener);

        // Updates the own track naming entry when the track model or local user changes.
        OwnTrackNamingUpdater ownTrackNamingUpdater = new OwnTrackNamingUpdater(platformInformationService, trackModel, localUserModel,
                namingDcsService, configurationService);

        trackModel.addNamingModelChangeListener(ownTrackNamingUpdater);
        localUserModel.addModelChangeListener(ownTrackNamingUpdater);

        // The filter limits notifications to the naming entry whose id equals this installation id
        // as a string, so the updater only sees its own track.
        namingDcsService.addObserver(ownTrackNamingUpdater, StorageFilterDescriptionUtil.eq("id", platformInformationService.getInstallationId().toString()), true);

        // A further source of change events for the updater, running on the scheduled executor.
        OwnTrackWatcher ownTrackWatcher = new OwnTrackWatcher(platformInformationService.getInstallationId(), namingDcsService, ExecutorServiceFactory.getMainScheduledExecutorService());
        ownTrackWatcher.addListener(ownTrackNamingUpdater);

        // The license feature decides whether the tactical track service works with in-contact
        // status.
        boolean inContactEnabled = license.hasFeature("sitaware-frontline@version/in-contact-status");

        // Built with the installation id from the earlier check; registered as
        // TrackTacticalService at the end.
        FftTacticalTrackService fftTacticalTrackService = new FftTacticalTrackService(namingDcsService, trackModel, configurationService, inContactEnabled, installationId);
        // Called for every PositionService that appears or goes away, see trackPositionServices.
        trackPositionServices(dataManipulation, fftQosPriority, fftDcsRegistry, platformInformationService, configurationService);

        // fftIdMapperService fills two parameters of the converter.
        TrackModelConverter trackModelConverter = new TrackModelConverter(fftQosPriority, fftIdMapperService, fftIdMapperService,
                dataManipulation, trackMountCache);
        ExpiredPositionTracker expiredPositionTracker = new ExpiredPositionTracker(fftDcsRegistry, fftIdMapperService);
        // Notifies track changes using the registry, converter, mount cache and expired position
        // tracker.
        TrackNotifier trackNotifier = new TrackNotifier(fftDcsRegistry, trackModelConverter, trackMountCache, expiredPositionTracker);
        FftTrackUpdateSink fftTrackUpdateSink = new FftTrackUpdateSink();
        // The sink must be on the hub before the position service that writes to it is built, so
        // no updates published through the hub are lost.
        fftTrackUpdateHub.addSink(fftTrackUpdateSink);
        TrackPositionService trackPositionService = new TrackPositionService(fftDcsRegistry, fftIdMapperService, expiredPositionTracker,
                trackModelConverter, missionManager, dataManipulation, fftTrackUpdateSink, configurationService);
        // Central track service, later published as TrackService and FftGatewayService and used
        // for lookups, the track cache and external track handling.
        FftTrackService fftTrackService = new FftTrackService(fftIdMapperService, trackNotifier, trackModelConverter,
                fftDcsRegistry, installationId, trackModel, trackMountCache,
                configurationService, trackPositionService, missionManager);

        // The mount cache subscribes to track and call sign entries so mount state follows naming
        // changes.
        namingDcsService.addObserver(trackMountCache.getTrackObserver(), true);
        namingDcsService.addObserver(trackMountCache.getCallSignObserver(), true);
        platformInformationService.addShortInstallationIdChangeListener(fftIdMapperService);

        // Hands the id mapper to the activator for handling of id collisions.
        activator.registerIdCollisionHandling(fftIdMapperService);

        FftTrackLookup fftTrackLookup = new FftTrackLookup(fftTrackService);
        TrackCache trackCache = new TrackCache(fftTrackService);
        // External tracks are resolved through the lookup and cache built on the track service
        // above.
        ExternalTrackManager externalTrackManager = new ExternalTrackManager(fftTrackLookup, namingDcsService,
                fftTrackService, trackCache, trackModel, trackModelConverter, fftIdMapperService);
        FftExternalTrackAggregator fftExternalTrackAggregator = new FftExternalTrackAggregator(fftTrackLookup, fftTrackService, externalTrackManager,
                trackModelConverter, namingDcsService, missionManager, fftIdMapperService, trackCache);

        // The lease time and page size come from settings; the nano time source and scheduled
        // executor drive lease handling.
        FftUserService fftUserService = new FftUserService(namingDcsService, userGetPageSize,
                configurationService.readSetting(FftServerSettings.NAMING_CLIENT_LEASE_TIME),
                ExecutorServiceFactory.getMainScheduledExecutorService(),
                localUserModel, new NanoTimeProviderImpl(), configurationService);

        // Each UserRegistrationListener service is connected to the user service through a
        // listener the activator creates.
        activator.addServiceListener(activator.createUserRegistrationListener(fftUserService), UserService.UserRegistrationListener.class);

        FftServiceBinder binder = new FftServiceBinder(activator.getContext());
        // Publishing is scheduled instead of done here; the binder receives the external track
        // manager, the track service and the mission manager.
        binder.schedulePublishing(externalTrackManager, fftTrackService, missionManager);

        // These caches are stopped together with the activator.
        activator.addStoppableService(trackOriginMissionCache);
        activator.addStoppableService(fftPositionCache);
        activator.registerService(IdMapper.class, fftIdMapperService);

        activator.registerService(DismountService.class, trackMountService);
        activator.registerService(CcmDataProvider.class, fftDataProvider);
        activator.registerService(FftProximity.class, fftProximityChecker);
        activator.registerService(TrackTacticalService.class, fftTacticalTrackService);
        activator.registerService(TrackService.class, fftTrackService);
        // One track service instance answers both TrackService and FftGatewayService.
        activator.registerService(FftGatewayService.class, fftTrackService);
        activator.registerService(ExternalTrackService.class, externalTrackManager);
        activator.registerService(ExternalTrackAggregationService.class, fftExternalTrackAggregator);
        // One user service instance answers both UserService and UserGatewayService.
        activator.registerService(UserService.class, fftUserService);
        activator.registerService(UserGatewayService.class, fftUserService);
        // Zeroize data is reached through the mission manager and the DCS registry.
        activator.registerService(ZeroizableDataProvider.class, new FftZeroizableDataProvider(missionManager, fftDcsRegistry));
        activator.registerService(FftSearchService.class, fftSearchService);

        // The inter-mission copier and the naming conflict handler are only tied to the
        // activator's stop, not registered as services.
        activator.addStoppableService(fftInterMissionCopy);
        activator.addStoppableService(new NamingConflictHandler(trackModelConverter, fftTrackLookup, fftIdMapperService, ExecutorServiceFactory.getMainScheduledExecutorService(),
                primaryMissionDcs));

        if (usePayloadV2 != 0) {
            PayloadCommonAttributes.counter++;
        }
    }

    /**
     * Leaves everything built by dcsJoined in place; this method neither stops nor unregisters
     * anything.
     */
    public void dcsLeft() {

    }


    /**
     * Each of the STC's own PositionServices gets a reporter, stopped when its service goes away or with the
     * activator. One imported from another STC, which the remote service admin marks service.imported, gives that
     * STC's position and gets none.
     */
    private void trackPositionServices(DataManipulation dataManipulation, int fftQosPriority, FftDcsRegistry fftDcsRegistry,
            PlatformInformationService platformInformationService, ConfigurationService configurationService) {
        // The tracker's callbacks use this context to fetch and release each PositionService.
        BundleContext context = activator.getContext();
        ServiceTracker<PositionService, FftPositionReporter> tracker = new ServiceTracker<PositionService, FftPositionReporter>(context,
                PositionService.class, null) {
            @Override
            public FftPositionReporter addingService(ServiceReference<PositionService> reference) {
                // Returning null tells ServiceTracker not to track the reference, so
                // removedService is never called for an imported service and needs no null check.
                return reference.getProperty(RemoteConstants.SERVICE_IMPORTED) != null ? null
                        : new FftPositionReporter(context.getService(reference), dataManipulation, fftQosPriority, fftDcsRegistry,
                                platformInformationService, configurationService);
            }

            @Override
            public void removedService(ServiceReference<PositionService> reference, FftPositionReporter fftPositionReporter) {
                // Stops the reporter before the service object it wraps is released.
                fftPositionReporter.stopService();
                // Balances the getService call made when the reporter was created.
                context.ungetService(reference);
            }
        };
        // Opening also delivers PositionServices that are already registered, not only later ones.
        tracker.open();
        // Closing the tracker on activator stop runs removedService for every tracked service,
        // stopping all remaining reporters.
        activator.addStoppableService(tracker::close);
    }

    /**
     * Builds a naming encoder from the resilience flag and the naming priority captured by the
     * factory; a new instance per call.
     */
    private static DcsEncoder createNamingEncoder(int namingQosPriority, boolean fastResilient,
            NetworkCompatibilityService.StcCompatibilityVersion version) {
        return new NamingDcsObjectEncoder(fastResilient, namingQosPriority);
    }

    /**
     * Called from the position factory, which passes fftQosPriority in the namingQosPriority
     * parameter.
     */
    private static DcsEncoder createPositionEncoder(DataManipulation dataManipulation, int namingQosPriority, boolean serializationCaching,
            NetworkCompatibilityService.StcCompatibilityVersion version) {
        // A caching request only produces a log message; the encoder below is built the same way
        // either way.
        if (serializationCaching) {
            Activator.LOGGER_LOCAL.info("The FFT Position object encoder does not support caching of serialized objects. "
                    + "No caching will be applied to the encoder");
        }
        // Builds the FFT position encoder with the default section layout, the shared
        // DataManipulation and the requested compatibility version.
        return new FftDcsEncoder(SectionLayout.createDefault(), dataManipulation, version, namingQosPriority);
    }
}
