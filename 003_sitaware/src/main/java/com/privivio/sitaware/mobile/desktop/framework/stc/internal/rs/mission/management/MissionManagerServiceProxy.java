/*
 * Adapts the mission manager interface to a mission management REST service and supports only read
 * operations. Each supported read passes a lambda over the REST proxy to the inherited query
 * method. It converts the returned DTOs into MissionState or MissionId values and wraps
 * MissionServiceException in StcConnectionException. The active-mission reads are built on
 * getAllMissions, so they cost the same remote calls as a full listing. Every write, listener and
 * deprecated method throws UnsupportedOperationException with one shared message, while the two
 * protected hooks at the end create and probe the proxy through ServiceProxyCreator.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.mission.management;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionManagementRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionServiceException;
import com.privivio.sitaware.tactical.comms.service.mission.rest.converter.MissionManagementModelConverter;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.Mission;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.RestMissionState;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MissionManagerServiceProxy extends OptionalRestServiceProxy<MissionManagementRestService> implements MissionManager {

    /**
     * Shared by every operation this client rejects, so callers get the same message whichever
     * unsupported method they called.
     */
    private static final String NOT_SUPPORTED_MESSAGE = "Operation is not supported in Mission Manager REST Service for client";

    /**
     * One converter per proxy, used to turn the service's Mission DTOs into MissionState values
     * for both getAllMissions and getMission.
     */
    private final MissionManagementModelConverter modelConverter = new MissionManagementModelConverter();

    @Override
    public List<MissionState> getAllMissions() {
        return query(missionService -> {
            List<MissionState> allMissionStates = new ArrayList<>();
            // Lists the mission states first and then fetches each mission by its name, so a
            // service holding three missions costs one states call plus three getMission calls.
            for (RestMissionState restMissionState : missionService.getAllMissionStates()) {
                try {
                    allMissionStates.add(modelConverter.convertToMissionState(missionService.getMission
                            (restMissionState.getMissionName())));
                } catch (MissionServiceException e) {
                    // A failure on any single mission aborts the whole listing, and no partial
                    // list is returned.
                    throw new StcConnectionException("Unable to get all missions", e);
                }
            }
            return allMissionStates;
        });
    }

    @Override
    public MissionState getMission(MissionId missionId) {
        return query(missionService -> {
            try {
                // The lookup uses missionId.name(), the same name key that getAllMissions reads
                // from each RestMissionState.
                return modelConverter.convertToMissionState(missionService.getMission(missionId.name()));
            } catch (MissionServiceException e) {
                throw new StcConnectionException("Unable to get mission", e);
            }
        });
    }

    @Override
    public void updateNetworkToMissionsReference2(String networkId, Collection<MissionId> missionIds) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public boolean addNetworkToMission(String networkId, MissionId missionId) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public boolean removeNetworkFromMission(String networkId, MissionId missionId) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public boolean setPrimaryMission(MissionId missionId) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public MissionState getPrimaryMissionState() {
        return query(missionService -> {
            try {
                // Unlike getMission, this builds the state by hand instead of using the converter:
                // the id is parsed from the mission name with MissionId.valueOf, the alias and
                // primary flag are copied, and the last argument is always an empty map.
                Mission mission = missionService.getPrimaryMission();
                MissionId id = MissionId.valueOf(mission.getMissionName());
                return new MissionState(id, mission.getMissionAlias(), mission.isPrimary(), Collections.emptyMap());
            } catch (MissionServiceException e) {
                throw new StcConnectionException("Unable to get primary mission state", e);
            }
        });
    }

    @Override
    public void addMissionChangeListener(MissionChangeListener changeListener) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void removeMissionChangeListener(MissionChangeListener changeListener) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public List<MissionId> getActiveMissionIdList() {
        return query(missionService -> {
            List<MissionId> activeMissionIds = new ArrayList<>();
            // The ids come from getActiveMissions, so the calls chain from this query to
            // getActiveMissions and then to getAllMissions with its per-mission fetches. The
            // missionService argument is not used in this lambda.
            for (MissionState missionState : getActiveMissions()) {
                activeMissionIds.add(missionState.getMissionId());
            }
            return activeMissionIds;
        });
    }

    /**
     * Returns a list of all active missions.
     *
     * @return list of all active missions
     */
    @Override
    public List<MissionState> getActiveMissions() {
        return query(missionService -> {
            List<MissionState> activeMissionStates = new ArrayList<>();
            // Filters the fully converted list on isActive, so a service with no active missions
            // yields an empty list rather than null.
            for (MissionState missionState : getAllMissions()) {
                if (missionState.isActive()) {
                    activeMissionStates.add(missionState);
                }
            }
            return activeMissionStates;
        });
    }

    /**
     * Returns true if the mission with the given id is active, false otherwise.
     *
     * @param missionId the mission id to check
     * @return true if active mission, false otherwise
     */
    @Override
    public boolean isActiveMission(MissionId missionId) {
        // Delegates to getMission, so a failed fetch reaches the caller as StcConnectionException
        // rather than as false.
        return getMission(missionId).isActive();
    }

    @Override
    public List<MissionState> getMissionsReferencingNetwork(String networkId) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public MissionId getMissionIdFromDisplayName(String displayName) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Deprecated
    @Override
    public String getMissionNameFromDisplayName(String displayName) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Deprecated
    @Override
    public Integer[] getActiveMissionIds() {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Deprecated
    @Override
    public boolean setPrimaryMission(String displayName) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Deprecated
    @Override
    public boolean removeNetworkFromMission(String networkId, String missionId) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    @Deprecated
    public boolean addNetworkToMission(String networkId, String missionId) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Deprecated
    @Override
    public MissionState getMission(String missionId) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Deprecated
    @Override
    public void updateNetworkToMissionsReference(String networkId, Collection<String> missionIds) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    @Override
    protected MissionManagementRestService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, MissionManagementRestService.class);
    }

    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting) throws IOException,
            GeneralSecurityException {
        // Probes the /states path of the mission service with the flag fixed at false, whereas the
        // network configuration proxy derives the same argument from the STC version.
        return isServiceAvailable(ServiceProxyCreator.createRestServiceProbe(connectionSetting,
                MissionManagementRestService.class, false, "/states"));
    }
}
