/*
 * Starts the fire control system integration when the bundle starts, but only if two license
 * features are present and both the FCS activation and gun settings are on. It then builds a file
 * store, one shared pending-commands handler, a fire-mission reporter and controller and a gun
 * status reporter. These are wired as observers of the fire support, fire plan and transaction
 * services and as listeners on the FCS proxy. The same instances are then passed to the REST
 * service it registers, so REST calls and proxy events act on one shared state.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.integration;

import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsIntegrationSettings;
import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.fcs.FcsIntegrationService;
import com.privivio.sitaware.tactical.comms.service.fcs.integration.files.FcsFileStore;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionController;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.FireMissionReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.PendingCommandsHandler;
import com.privivio.sitaware.tactical.comms.service.fcs.gunstatus.LocalGunStatusReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.metdata.MetFileTransferer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.LocalFirePlanService;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.LocalTransactionService;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bundle activator. Registers the FcsIntegrationService REST service when the license features
 * are present and the FCS and gun settings are activated.
 */
public class FcsIntegrationActivator extends SitawareBundleActivator {

    private static final Logger log = LoggerFactory.getLogger(FcsIntegrationActivator.class);

    /**
     * Holds the REST service registration that onStart adds once every startup check has passed.
     */
    private final Registrations registrations = new Registrations();

    /**
     * Lists each of the seven service types that onStart later fetches with getService.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(
                ConfigurationService.class,
                LocalFireSupportService.class,
                FcsProxy.class,
                PersistenceStorage.class,
                LocalTransactionService.class,
                LocalFirePlanService.class,
                License.class
        );
    }

    /**
     * Each early return leaves nothing registered and no observer attached, because all wiring
     * happens after the checks.
     */
    @Override
    protected void onStart() {
        License license = getService(License.class);

        // Both features are required, and a license without them returns without any log entry.
        if (license.hasFeature("sitaware-frontline@version/fire-support") &&
            license.hasFeature("sitaware-frontline@version/fire-support-fcs-interface")) {

            ConfigurationService configService = getService(ConfigurationService.class);
            FcsProxy fcsProxy = getService(FcsProxy.class);

            // FCS switched off is treated as normal and ends startup silently, unlike the gun
            // check below.
            boolean isFcsActivated = configService.readSetting(FcsIntegrationSettings.ACTIVATE);
            if(!isFcsActivated) {
                return;
            }

            // FCS on while this node is not configured as a gun is treated as a misconfiguration,
            // so it is logged as an error before giving up.
            boolean gunSettingActivated = configService.readSetting(FireSupportSettings.IS_GUN_SETTING);
            if(!gunSettingActivated) {
                log.error("FCS Interface is active but STC is not configured to be a gun in the Fire Support module.");
                return;
            }

            LocalFireSupportService fireSupportService = getService(LocalFireSupportService.class);
            LocalFirePlanService firePlanService = getService(LocalFirePlanService.class);
            LocalTransactionService transactionService = getService(LocalTransactionService.class);

            // Both settings are read before construction because the file store takes the count
            // and the controller takes the system name in their constructors.
            long logFileMaxCount = configService.readSetting(FcsIntegrationSettings.FCS_LOG_FILE_MAX_COUNT);
            String mrsiSystemName = configService.readSetting(FcsIntegrationSettings.FCS_MRSI_SYSTEM_NAME);

            FcsFileStore fileStore = new FcsFileStore(getService(PersistenceStorage.class), logFileMaxCount);

            // This one instance observes transaction results and fire missions, feeds the reporter
            // and is handed to the REST service, so all of them see the same pending commands.
            PendingCommandsHandler transactionResultsHandler = new PendingCommandsHandler(fireSupportService);

            // The handler is registered for both transaction results and fire missions, so it
            // hears both kinds of event.
            transactionService.addTransactionResultsObserver(transactionResultsHandler);
            fireSupportService.addFireMissionsObserver(transactionResultsHandler);

            // The reporter wraps the same handler instance rather than a new one.
            FireMissionReporter fireMissionReporter = new FireMissionReporter(transactionResultsHandler, fireSupportService);
            // The controller gets the node's own track id at startup, so it is read once here and
            // is not read again on later calls.
            FireMissionController fireMissionController = new FireMissionController(
                    fireSupportService,
                    fcsProxy,
                    fireMissionReporter,
                    fireSupportService.getOwnTrackId(),
                    mrsiSystemName);
            // The gun status reporter is seeded with the local gun's status as it stands at
            // startup.
            LocalGunStatusReporter gunStatusReporter = new LocalGunStatusReporter(fireSupportService, fireSupportService.getLocalGun().getStatus());

            // The controller also observes fire missions, so every fire mission change reaches
            // both the handler and the controller.
            fireSupportService.addFireMissionsObserver(fireMissionController);
            firePlanService.addFirePlansObserver(fireMissionController);
            fireSupportService.addGlobalFieldsObserver(fireMissionController);

            // Proxy events are split three ways: the controller gets rejects, errors, connection
            // status, observer messages and gun reports; the file store gets ammunition status and
            // fire mission logs; the gun status reporter gets gun status.
            fcsProxy.addFireOrderRejectListener(fireMissionController);
            fcsProxy.addErrorMessageListener(fireMissionController);
            fcsProxy.addAmmunitionStatusListener(fileStore);
            fcsProxy.addFireMissionLogListener(fileStore);
            fcsProxy.addGunStatusListener(gunStatusReporter);
            fcsProxy.addFcsConnectionStatusListener(fireMissionController);
            fcsProxy.addMessageToObserverListener(fireMissionController);
            fcsProxy.addGunReportListener(fireMissionController);

            // The only MetFileTransferer is created here, bound to the same proxy the listeners
            // use.
            FcsIntegrationService fcsIntegrationService = new FcsIntegrationServiceImpl(
                    fireMissionController,
                    fireSupportService,
                    transactionResultsHandler,
                    fileStore,
                    fcsProxy,
                    gunStatusReporter,
                    new MetFileTransferer(fcsProxy)
            );
            // Registration is the last step, so the REST service only becomes reachable once all
            // observers and listeners are attached.
            registrations.add(BMServiceUtil.registerAsRestServiceSingleContextJson(getContext(), FcsIntegrationService.class, fcsIntegrationService));
        }
    }
}
