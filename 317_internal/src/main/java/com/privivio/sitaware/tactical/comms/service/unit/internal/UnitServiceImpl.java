/*
 * The constructor wires the service in a fixed order. It reads the status configuration and its
 * hash, builds the cache over the active missions, creates the holdings transfer and an
 * association manager whose hooks consult that cache, registers the mission listeners, and finally
 * applies the initial units. Every write, whether a unit, a status or a holdings object, goes
 * through UnitDcsCache.setDcsObject under the object's mission id. Reads use either the cached
 * object or, for the availability checks, the newest object in the DCS. Holdings are either
 * embedded in their DCS object or, when file transfer is on, published through HoldingsTransfer
 * and referenced from the object.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.InitialUnits;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.GossipConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.internalapi.adapters.MissionChangeListenerAdapter;
import com.privivio.sitaware.tactical.comms.service.mission.util.internalapi.MissionNetworkAssociationManager;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.HoldingsDownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitMission;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.unit.internal.settings.UnitConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.DcsRepository;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.HoldingsTransfer;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsCache;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.HoldingsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitDcsObjectFactory;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitHashes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.jws.WebService;

/**
 * The unit service: units, their status and their holdings are objects of the unit DCS of their
 * mission, read through the {@link UnitDcsCache}. The mission id of a unit or reference is the
 * network service id of the unit DCS of its mission. The associations of the unit DCS instances
 * with the networks follow the QoS configuration of the "UNITS" data type.
 */
@WebService(endpointInterface = "com.privivio.sitaware.tactical.comms.service.unit.UnitService")
public class UnitServiceImpl implements UnitService {

    private final UnitConfiguration unitConfiguration;
    private final MissionManager missionManager;
    private final StatusConfiguration statusConfiguration;
    /**
     * The hash is 0 when there is no status configuration; it is passed both to the cache and to
     * every status object written.
     */
    private final int statusConfigurationHash;
    private final UnitDcsCache unitDcsCache;
    private final HoldingsTransfer holdingsTransfer;
    private final MissionNetworkAssociationManager associationManager;

    public UnitServiceImpl(NetworkServiceFactory networkServiceFactory, UnitConfiguration unitConfiguration,
                           InitialUnitsStore initialUnitsStore, StatusConfigurationReader statusConfigurationReader,
                           MissionManager missionManager, QosManagementService qosManagementService,
                           ConfigurationService configurationService, StcManager stcManager,
                           MissionSharingFiltersService filtersService, DcsRepository dcsRepository) {
        this.unitConfiguration = unitConfiguration;
        this.missionManager = missionManager;
        // This may be null, as the next line checks; getStatusConfiguration then returns null.
        this.statusConfiguration = statusConfigurationReader.readStatusConfiguration();
        this.statusConfigurationHash = statusConfiguration == null ? 0 : UnitHashes.computeStatusConfigHash(statusConfiguration);
        // The cache starts from the missions that are active at construction; the listener below
        // keeps that set current afterwards.
        this.unitDcsCache = new UnitDcsCache(statusConfigurationHash, missionManager.getActiveMissions(), filtersService, dcsRepository);
        this.holdingsTransfer = new HoldingsTransfer(unitConfiguration, networkServiceFactory);
        // The overrides below read unitDcsCache, so the cache has to be assigned before the
        // manager is created and started.
        this.associationManager = new MissionNetworkAssociationManager(stcManager, missionManager, qosManagementService,
                configurationService, UnitNetworkApplicationService.DATA_TYPE) {
            @Override
            public DcsSynchronizationConfiguration createSynchronizationConfiguration(String networkId, MissionState missionState, int numberOfMissions) {
                // Every network gets a GossipConfiguration, whatever the network id, mission state
                // or number of missions.
                return new GossipConfiguration();
            }

            @Override
            public boolean networkServiceExists(NetworkServiceId networkServiceId) {
                // A network service exists exactly when the cache holds a DCS for that id.
                return unitDcsCache.hasDcs(networkServiceId);
            }

            @Override
            protected NetworkServiceId getNetworkServiceId(MissionId missionId) {
                // For example, mission C maps to the network service id built from
                // MissionDcsIds.getUnitDcsId(C), which is the same number that
                // getSupportedMissions reports as that mission's id.
                return NetworkServiceIdFactory.create(MissionDcsIds.getUnitDcsId(missionId));
            }
        };
        // Started before the listeners are registered and before the initial units are written.
        associationManager.start();
        // The listeners are told in turn: the unit DCS of a newly active mission is joined before
        // the association manager asks whether it exists.
        missionManager.addMissionChangeListener(new MissionChangeListenerAdapter() {
            @Override
            public void missionActivated(MissionState activatedMission) {
                // Gives the cache the full current list of active missions instead of adding the
                // one mission; deactivation below makes the same call.
                unitDcsCache.setActiveMissions(missionManager.getActiveMissions());
            }

            @Override
            public void missionDeactivated(MissionState deactivatedMission) {
                unitDcsCache.setActiveMissions(missionManager.getActiveMissions());
            }
        });
        missionManager.addMissionChangeListener(associationManager);

        // Initial units come last, so their writes reach a cache that already holds the active
        // missions.
        applyInitialUnits(initialUnitsStore.readInitialUnits());
    }

    /**
     * Sets the associations of the unit DCS instances with the network of the configuration.
     */
    void updateQos(QosConfiguration qosConfiguration) {
        // Called from UnitNetworkApplicationService.setQos; the manager does the work.
        associationManager.updateQos(qosConfiguration);
    }

    private void applyInitialUnits(InitialUnits initialUnits) {
        // Null means no readable InitialUnits file, and nothing is changed.
        if (initialUnits == null) {
            return;
        }
        // Only whether a clear timestamp is present matters; its value is not used here.
        if (initialUnits.getCleartimestamp() != null) {
            clearUnits();
        }
        // Deletions are written after all creates and updates.
        for (Unit unit : initialUnits.getToCreateOrUpdate()) {
            updateUnit(unit);
        }
        for (Unit unit : initialUnits.getToDelete()) {
            deleteUnit(unit);
        }
    }

    @Override
    public Collection<UnitMission> getSupportedMissions() {
        // Builds one UnitMission per active mission, using its unit DCS id, its display name and
        // an empty property map.
        List<UnitMission> missions = new ArrayList<>();
        for (MissionState mission : missionManager.getActiveMissions()) {
            missions.add(new UnitMission(MissionDcsIds.getUnitDcsId(mission.getMissionId()), mission.getMissionDisplayName(),
                    new HashMap<String, String>()));
        }
        return missions;
    }

    @Override
    public int getPrimaryMissionId() {
        // Returns the unit DCS id of the primary mission, not its MissionId.
        return MissionDcsIds.getUnitDcsId(missionManager.getPrimaryMissionState().getMissionId());
    }

    @Override
    public UnitChanges getUnits() {
        return unitDcsCache.getChanges();
    }

    @Override
    public UnitChanges getUnitsChangedSinceToken(long token) {
        return unitDcsCache.getChangesSince(token);
    }

    @Override
    public StatusConfiguration getStatusConfiguration() {
        return statusConfiguration;
    }

    /**
     * Deletes every unit, as of now.
     */
    @Override
    public void clearUnits() {
        // Each deletion is stamped max(now, last update + 1), which keeps it later than the unit's
        // last update even when the clock lags. For example, a last update of 5000 and a time of
        // 4000 give 5001, while a time of 9000 gives 9000; a null last update counts as 0.
        for (Unit unit : getUnits().getUpdatedUnits()) {
            long lastUpdate = unit.getLastUnitUpdateTimeStamp() == null ? 0 : unit.getLastUnitUpdateTimeStamp();
            unit.setLastUnitUpdateTimeStamp(Math.max(SystemTimeProvider.getTime(), lastUpdate + 1));
            deleteUnit(unit);
        }
    }

    @Override
    public void deleteUnit(Unit unit) {
        // The unit object is written with the deleted flag set and the configured QoS priority,
        // under the unit's own mission.
        UnitDcsObject unitObject = UnitDcsObjectFactory.createUnitObject(unit, true, unitConfiguration.getQosPriority());
        unitDcsCache.setDcsObject(unit.getMissionId(), unitObject);
    }

    /**
     * Stores the unit with the version of its last update time, and its status, if it has one,
     * with the version of its last status update time.
     */
    @Override
    public Unit updateUnit(Unit unit) {
        int qosPriority = unitConfiguration.getQosPriority();
        // The unit object is always written, but the status object only when the unit has at least
        // one status entry.
        unitDcsCache.setDcsObject(unit.getMissionId(), UnitDcsObjectFactory.createUnitObject(unit, false, qosPriority));
        if (!unit.getStatus().isEmpty()) {
            unitDcsCache.setDcsObject(unit.getMissionId(), UnitDcsObjectFactory.createStatusObject(unit, statusConfigurationHash, qosPriority));
        }
        return unit;
    }

    @Override
    public void sendTemplateToUnits(Holdings holdings, Collection<OrganizationalReference> subordinates) {
        // One version, taken before publishing, serves every subordinate, and the holdings are
        // published only once. Each subordinate still gets its own object, and an empty
        // subordinates collection publishes but writes nothing.
        long version = SystemTimeProvider.getTime();
        String attachmentReference = publish(holdings);
        for (OrganizationalReference subordinate : subordinates) {
            setHoldings(holdings, attachmentReference, version, PayloadType.HoldingsTemplate, subordinate);
        }
    }

    @Override
    public HoldingsDownloadStatus getTemplateDownloadStatusForUnit(OrganizationalReference unit) {
        return getDownloadStatus(unit, PayloadType.HoldingsTemplate);
    }

    @Override
    public HoldingsDownloadStatus downloadLatestTemplateForUnit(OrganizationalReference unit) {
        return download(unit, PayloadType.HoldingsTemplate);
    }

    @Override
    public AvailableHoldingsForUnit isNewerTemplateAvailableForUnit(OrganizationalReference unit) {
        return getAvailableHoldings(unit, PayloadType.HoldingsTemplate);
    }

    @Override
    public Holdings getCurrentTemplateForUnit(OrganizationalReference unit) {
        return getHoldings(unit, PayloadType.HoldingsTemplate);
    }

    @Override
    public void sendHoldingsReport(Holdings holdings, OrganizationalReference unit) {
        // The report's version is the time of this call.
        setHoldings(holdings, publish(holdings), SystemTimeProvider.getTime(), PayloadType.HoldingsReport, unit);
    }

    @Override
    public HoldingsDownloadStatus getHoldingsReportDownloadStatusForUnit(OrganizationalReference unit) {
        return getDownloadStatus(unit, PayloadType.HoldingsReport);
    }

    @Override
    public HoldingsDownloadStatus downloadLatestHoldingsReportForUnit(OrganizationalReference unit) {
        return download(unit, PayloadType.HoldingsReport);
    }

    @Override
    public AvailableHoldingsForUnit isNewerHoldingsReportAvailableForUnit(OrganizationalReference unit) {
        return getAvailableHoldings(unit, PayloadType.HoldingsReport);
    }

    @Override
    public Holdings getCurrentHoldingsReportForUnit(OrganizationalReference unit) {
        return getHoldings(unit, PayloadType.HoldingsReport);
    }

    /**
     * @return the file transfer reference of the published holdings, or null where holdings travel
     * in the DCS object itself
     */
    private String publish(Holdings holdings) {
        // Without file transfer the null reference makes setHoldings embed the holdings
        // themselves.
        if (!unitConfiguration.useFileTransfer()) {
            return null;
        }
        try {
            return holdingsTransfer.publishHoldings(holdings);
        } catch (IOException e) {
            // Since publish runs before any object is written, a failure here leaves the DCS
            // unchanged.
            throw new IllegalStateException("Unable to publish holdings", e);
        }
    }

    private void setHoldings(Holdings holdings, String attachmentReference, long version, PayloadType payloadType,
                             OrganizationalReference reference) {
        int qosPriority = unitConfiguration.getQosPriority();
        // A non-null reference gives an object that carries only the reference; otherwise the
        // holdings are embedded.
        UnitDcsObject holdingsObject = attachmentReference != null
                ? UnitDcsObjectFactory.createHoldingsObjectFromReference(attachmentReference, version, payloadType, reference, qosPriority)
                : UnitDcsObjectFactory.createHoldingsObject(holdings, version, payloadType, reference, qosPriority);
        // Stored in the mission of the unit the holdings are for.
        unitDcsCache.setDcsObject(reference.getMissionId(), holdingsObject);
    }

    private HoldingsPayloadObject getHoldingsPayload(UnitDcsObject holdingsObject) {
        // A missing object gives null; any object present is cast to HoldingsPayloadObject.
        return holdingsObject == null ? null : (HoldingsPayloadObject) holdingsObject.getPayloadObject();
    }

    private HoldingsDownloadStatus getDownloadStatus(OrganizationalReference unit, PayloadType payloadType) {
        // Reads the cached object; if there is none, the status is NONE_AVAILABLE_FOR_DOWNLOAD.
        HoldingsPayloadObject payload = getHoldingsPayload(unitDcsCache.getCachedObject(unit, payloadType));
        if (payload == null) {
            return new HoldingsDownloadStatus(DownloadStatus.NONE_AVAILABLE_FOR_DOWNLOAD);
        }
        return holdingsTransfer.getHoldingsStatus(payload);
    }

    private HoldingsDownloadStatus download(OrganizationalReference unit, PayloadType payloadType) {
        HoldingsPayloadObject payload = getHoldingsPayload(unitDcsCache.getCachedObject(unit, payloadType));
        if (payload == null) {
            return new HoldingsDownloadStatus(DownloadStatus.NONE_AVAILABLE_FOR_DOWNLOAD);
        }
        // Embedded holdings need no download, so their current status is returned.
        if (payload.getAttachmentReference() == null) {
            return holdingsTransfer.getHoldingsStatus(payload);
        }
        // Holdings stored by reference are fetched through the transfer by that reference.
        return holdingsTransfer.downloadHoldings(payload.getAttachmentReference());
    }

    /**
     * The newest holdings are up to date when they are available here.
     */
    private AvailableHoldingsForUnit getAvailableHoldings(OrganizationalReference unit, PayloadType payloadType) {
        // Reads the newest object in the DCS, not the cached one, and compares the holdings status
        // against it.
        UnitDcsObject newest = unitDcsCache.getObjectFromDcs(unit, payloadType);
        HoldingsPayloadObject payload = getHoldingsPayload(newest);
        if (payload == null) {
            // With no holdings at all the answer is up to date with version 0.
            return new AvailableHoldingsForUnit(true, 0);
        }
        // Counts as up to date only when the transfer reports AVAILABLE for the newest payload.
        boolean upToDate = holdingsTransfer.getHoldingsStatus(payload).getStatus() == DownloadStatus.AVAILABLE;
        return new AvailableHoldingsForUnit(upToDate, newest.getVersion());
    }

    private Holdings getHoldings(OrganizationalReference unit, PayloadType payloadType) {
        UnitDcsObject holdingsObject = unitDcsCache.getCachedObject(unit, payloadType);
        HoldingsPayloadObject payload = getHoldingsPayload(holdingsObject);
        // The holdings are loaded together with the version of the object that carries them.
        return payload == null ? null : holdingsTransfer.loadHoldings(payload, holdingsObject.getVersion());
    }
}
