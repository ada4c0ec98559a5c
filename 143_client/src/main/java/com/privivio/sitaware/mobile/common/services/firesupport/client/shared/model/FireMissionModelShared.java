package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.List;

/**
 * Contains methods common to the fire mission model.
 */
public interface FireMissionModelShared <T extends FireMission> {

    /**
     * Adds a List of fire missions to the model.
     *
     * @param fireMissions       the list of fire mission DOMs to include in the model.
     * @param originalRequest indicates the source of the model update.
     */
    void addFireMissions(List<T> fireMissions, ModelUpdateSource originalRequest);

    /**
     * Updates a List of firemissions in the model.
     *
     * @param updatedFireMissions  the list of updated fire missions.
     * @param originalRequest      indicates the source of the model update.
     */
    void updateFireMissions(List<T> updatedFireMissions, ModelUpdateSource originalRequest);

    /**
     * Deletes fire missions from the model.
     *
     * @param fireMissionIDs     the ids of the fire missions to delete.
     * @param originalRequest indicates the source of the model update.
     */
    void deleteFireMissions(List<Id> fireMissionIDs, ModelUpdateSource originalRequest);
}
