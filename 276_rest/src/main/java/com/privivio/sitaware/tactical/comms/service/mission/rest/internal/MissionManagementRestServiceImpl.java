/*
 * Implements the mission management REST service by turning request strings into MissionId values,
 * delegating to MissionManager, and converting MissionState results into REST DTOs through the
 * shared converter. Failures surface in two ways: setPrimaryMission returns a Response carrying a
 * status code, while setMission and getMission throw MissionServiceException, which the mapper
 * registered beside this service turns into a JSON response. getMissions chooses between a full
 * mission list and a list of integer mission indexes from its filter and fields values.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.internal;

import com.google.common.base.Strings;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionManagementRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionServiceException;
import com.privivio.sitaware.tactical.comms.service.mission.rest.converter.MissionManagementModelConverter;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.IdList;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.Mission;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionList;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionName;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionResponse;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.NetworkId;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.RestMissionState;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.collections4.CollectionUtils;

public class MissionManagementRestServiceImpl implements MissionManagementRestService {

    private final MissionManager missionManager;
    private final MissionManagementModelConverter converter;
    /**
     * Filter value compared case-insensitively in getMissions.
     */
    private static final String ACTIVE = "active";
    /**
     * Field name matched after lower-casing the requested fields, so "ID" and "Id" also match.
     */
    private static final String ID = "id";

    MissionManagementRestServiceImpl(MissionManager missionManager, MissionManagementModelConverter converter) {
        this.missionManager = missionManager;
        this.converter = converter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Response setPrimaryMission(String missionName) {
        try {
            MissionId missionId = MissionId.valueOf(missionName);

            // A name that resolves to UNKNOWN gives 400 before the manager is called.
            if (missionId == MissionId.UNKNOWN) {
                return ResponseHelper.badRequest();
            }

            // A false result from the manager is reported as 404.
            if (missionManager.setPrimaryMission(missionId)) {
                return ResponseHelper.ok();
            } else {
                return ResponseHelper.notFound();
            }
        } catch (Exception e) {
            // Any exception thrown in the block, from parsing or from the manager, becomes a 500
            // response.
            return ResponseHelper.error();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setMission(String missionId) throws MissionServiceException {
        // Reuses the Response-based method and turns its 500, 404 and 400 statuses into
        // exceptions; any other status, such as 200, returns normally.
        Response response = setPrimaryMission(missionId);

        if(response.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
            throw new MissionServiceException(Response.Status.INTERNAL_SERVER_ERROR);
        }

        if(response.getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
            throw new MissionServiceException(Response.Status.NOT_FOUND);
        }

        if(response.getStatus() == Response.Status.BAD_REQUEST.getStatusCode()) {
            throw new MissionServiceException(Response.Status.BAD_REQUEST);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Mission getPrimaryMission() {
        return converter.convertMissionState(missionManager.getPrimaryMissionState());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MissionResponse getMissions(String filter, List<String> fields) {
        // No filter and no fields: every mission, fully converted.
        if (Strings.isNullOrEmpty(filter) && CollectionUtils.isEmpty(fields)) {
            return new MissionList(converter.convertListOfMissionState(missionManager.getAllMissions()));
        }

        // Example: filter "ACTIVE" with no fields returns active missions; with fields ["Id"] it
        // returns their indexes; with fields ["name"] it falls through and ends with an empty
        // list.
        if (ACTIVE.equalsIgnoreCase(filter)) {
            if (CollectionUtils.isEmpty(fields)) {
                return new MissionList(converter.convertListOfMissionState(missionManager.getActiveMissions()));
            }

            if (this.toLowCase(fields).contains(ID)) {
                List<Integer> ids = new ArrayList<>();

                // Indexes from the active mission states come first, then any not yet listed from the
                // active id list; duplicates are skipped.
                for (MissionState mission : missionManager.getActiveMissions()) {
                    ids.add(mission.getMissionId().getMissionIdIndex());
                }

                List<MissionId> activeMissionIds = missionManager.getActiveMissionIdList();
                for (Integer index : getMissionIndexes(activeMissionIds)) {
                    // Linear contains check keeps order; active states [2, 5] and id list [5, 7]
                    // give [2, 5, 7].
                    if (!ids.contains(index)) {
                        ids.add(index);
                    }
                }

                return new IdList(ids);
            }
        }

        // Reached for any non-active filter, or for "active" without an id field; an id field here
        // yields indexes of all missions, so filter "foo" with fields ["id"] lists every index.
        if (!CollectionUtils.isEmpty(fields) && this.toLowCase(fields).contains(ID)) {
            List<Integer> ids = getMissionIds();

            return new IdList(ids);
        }

        // Any other combination returns an empty mission list rather than an error.
        return new MissionList();
    }

    private List<Integer> getMissionIndexes(List<MissionId> activeMissionIds) {
        List<Integer> ids = new ArrayList<>();

        for (MissionId missionId : activeMissionIds) {
            ids.add(missionId.getMissionIdIndex());
        }

        return ids;
    }

    public Mission getMission(String missionName) throws MissionServiceException {
        MissionId missionId = MissionId.valueOf(missionName);

        if(missionId == MissionId.UNKNOWN) {
            throw new MissionServiceException(Response.Status.BAD_REQUEST);
        }

        // Unlike setPrimaryMission, exceptions from the manager or converter are not caught here.
        Mission mission = converter.convertMissionState(missionManager.getMission(missionId));

        // A null result from the converter is signalled as 204 through the exception mapper.
        if(mission == null) {
            throw new MissionServiceException(Response.Status.NO_CONTENT);
        }
        return mission;
    }

    public MissionName getMissionNameFromDisplayName(String missionDisplayName) {
        MissionId missionId = missionManager.getMissionIdFromDisplayName(missionDisplayName);

        // Pairs the resolved id's name with the display name exactly as received.
        return new MissionName(missionId.name(), missionDisplayName);
    }

    public void addMissionToNetwork(String missionName, NetworkId networkId) {
        // MissionManager takes the network id first and the mission id second.
        missionManager.addNetworkToMission(networkId.getNetworkId(), MissionId.valueOf(missionName));
    }

    /**
     * Returns a new list, leaving the caller's list unchanged; lower-casing uses the default
     * locale.
     */
    private List<String> toLowCase(List<String> list) {
        List<String> lowCaseValues = new ArrayList<>();

        for (String value : list) {
            lowCaseValues.add(value.toLowerCase());
        }

        return lowCaseValues;
    }

    private List<Integer> getMissionIds() {
        List<MissionState> missions = missionManager.getAllMissions();

        // Null or empty mission lists both give a new empty list.
        if (CollectionUtils.isEmpty(missions)) {
            return new ArrayList<>();
        }

        List<Integer> ids = new ArrayList<>();

        for (MissionState mission : missions) {
            ids.add(mission.getMissionId().getMissionIdIndex());
        }

        return ids;
    }

    @Override
    public List<RestMissionState> getAllMissionStates() {
        List<MissionState> missionList = missionManager.getAllMissions();
        // Presized to the mission count; each state maps to index, name, alias and active flag in
        // that order.
        List<RestMissionState> restStates = new ArrayList<>(missionList.size());
        for(MissionState missionState : missionList){
            restStates.add(new RestMissionState(missionState.getMissionId().getMissionIdIndex(),
                    missionState.getMissionId().name(),
                    missionState.getMissionAlias(),
                    missionState.isActive()
            ));
        }
        return restStates;
    }

}
