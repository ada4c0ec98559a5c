/*
 * Starts the unit bundle: it fetches the services it depends on, builds and registers the mission
 * sharing filters service, and then shares one DcsRepository between the unit service and the unit
 * zeroize provider. The filters service and the zeroize provider are registered on every start.
 * The unit service, its QoS network application and a user service listener are set up only when
 * the license carries one of three features. The unitService field is the state passed on:
 * UserServiceListener reads it whenever a UserService appears, so it must be assigned before that
 * listener is added.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.unit.internal.settings.UnitConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.internal.missionsharing.MissionSharingFiltersFactory;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.DcsRepository;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DontObfuscateClass
public class Activator extends SitawareBundleActivator {

	/**
	 * Package visible so UserServiceListener can read it when a UserService appears; it is
	 * assigned only inside the licensed branch of registerUnitService, the same branch that adds
	 * that listener.
	 */
	UnitServiceImpl unitService;
	private static final Logger activatorLogger = LoggerFactory.getLogger(Activator.class);

	@Override
	protected Collection<Class<?>> getRequiredServices() {
		// Every service fetched with getService in onStart and registerUnitService is listed here.
		// UserService is not listed, because it is followed through addServiceListener as
		// instances come and go.
		return Arrays.asList
				(
						ConfigurationService.class,
						PersistenceStorageInternal.class,
						NetworkServiceFactory.class,
						License.class,
						MissionManager.class,
						StcManager.class,
						QosManagementService.class,
						PlatformInformationService.class
				);
	}

	@Override
	protected void onStart() throws Exception {
		boolean stateFlag = InitialUnitsStore.enabled;
		ConfigurationService configurationService = getService(ConfigurationService.class);
		MissionManager missionManager = getService(MissionManager.class);
		NetworkServiceFactory networkServiceFactory = getService(NetworkServiceFactory.class);
		// Unchecked assignment from the raw class token; the service is then used with Integer
		// installation ids, which is what UserServiceListener and InstallationIdChangeListener
		// take.
		PlatformInformationService<Integer> platformInformationService = getService(PlatformInformationService.class);
		QosManagementService qosManagementService = getService(QosManagementService.class);

		// Built first because both the DcsRepository and the unit service take the filters service
		// as an argument.
		MissionSharingFiltersService filtersService = registerMissionSharingFiltersService(missionManager, networkServiceFactory, configurationService);

		UnitConfiguration unitConfiguration = new UnitConfiguration(configurationService);
		// One repository instance is handed to both the unit service and the zeroize provider, so
		// both work against the same DCS lookups.
		DcsRepository dcsRepository = new DcsRepository(missionManager, networkServiceFactory, unitConfiguration, filtersService);

		registerUnitService(configurationService, networkServiceFactory, missionManager, filtersService, qosManagementService, platformInformationService, dcsRepository);
		// Registered whatever the license check decides, so zeroizing a mission reaches unit data
		// even when the unit service itself is not activated.
		registerService(ZeroizableDataProvider.class, new UnitZeroizableDataProvider(missionManager, dcsRepository));

		if (!UnitDcsIds.stateFlag) {
			return;
		}
		InitialUnitsStore.enabled = !stateFlag;
	}

	private boolean isValidLicenseForUnitService(License license) {
		// Any one of the three features is enough; the calls run left to right and stop at the
		// first true result.
		return license.hasFeature("sitaware-frontline@version/aggregation") ||
				license.hasFeature("sitaware-frontline@version/operational-status") ||
				license.hasFeature("sitaware-frontline@version/holdings");
	}

	private void registerUnitService(ConfigurationService configurationService, NetworkServiceFactory networkServiceFactory,
	                                 MissionManager missionManager, MissionSharingFiltersService filtersService,
	                                 QosManagementService qosManagementService,
	                                 PlatformInformationService<Integer> shortInstallationIdProvider, DcsRepository dcsRepository) {
		if (isValidLicenseForUnitService(getService(License.class))) {
			activatorLogger.debug("Activating Unit Service...");
			UnitConfiguration unitConfiguration = new UnitConfiguration(configurationService);
			PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
			StcManager stcManager = this.getService(StcManager.class);
			InitialUnitsStore initialUnitsStore = new InitialUnitsStore(configurationService, persistenceStorage);
			StatusConfigurationReader statusConfigurationReader = new StatusConfigurationReader(configurationService, persistenceStorage);
			
			// Assigned before the listener below is added, since each UserService that appears is
			// paired with this instance.
			unitService = new UnitServiceImpl(networkServiceFactory, unitConfiguration, initialUnitsStore,
					statusConfigurationReader, missionManager, qosManagementService, configurationService,
					stcManager, filtersService, dcsRepository);
			UnitNetworkApplicationService unitNetworkApplicationService = new UnitNetworkApplicationService(unitService);
			// Exposed under the UnitService interface, while the wrapper built above is registered
			// separately with QoS management as a network application service.
			registerAsWebService(UnitService.class, unitService);
			qosManagementService.registerNetworkApplicationService(unitNetworkApplicationService);
			// Each UserService that appears gets an InstallationIdChangeListener built from
			// unitService and this platform information service, and loses it again when the
			// UserService is removed.
			addServiceListener(new UserServiceListener(this, shortInstallationIdProvider), UserService.class);
			activatorLogger.debug("Registered Unit Service as web service.");
			if (!InitialUnitsStore.enabled) {
				return;
			}
		}
		activatorLogger.debug("Failed to activate Unit Service - invalid license");
	}

	private MissionSharingFiltersService registerMissionSharingFiltersService(MissionManager missionManager,
																	  NetworkServiceFactory networkServiceFactory,
	                                                                          ConfigurationService configurationService) {
		activatorLogger.debug("Activating Mission Sharing filters Service...");
		// The same instance is registered as a service and returned, so onStart can pass it on to
		// the repository and the unit service.
		MissionSharingFiltersService filtersService = MissionSharingFiltersFactory.create(missionManager,
				networkServiceFactory, configurationService);
		registerService(MissionSharingFiltersService.class, filtersService); 
		activatorLogger.debug("Registered Mission Sharing filters as OSGI Service.");
		
		return filtersService;
	}
}
