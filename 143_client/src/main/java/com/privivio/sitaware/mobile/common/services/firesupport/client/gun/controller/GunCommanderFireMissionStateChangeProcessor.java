/*
 * Stamps a gun commander fire mission with the current time and this unit's callsign as its last
 * modifier, then hands it to the execution controller, which queues the send. The stamping runs on
 * the caller's thread, so the values are already on the item when the queued task reads it. The
 * state-change path also copies the mission's track UUID into the mission extension as an STC id;
 * the MTO path does not.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GunCommanderFireMissionStateChangeProcessor {

    /**
     * Read once from settings at construction and written as lastModifiedBy on every request this
     * processor stamps.
     */
    private final String ownCallSign;

    private final GunCommanderFireMissionExecutionController gunFireMissionExecutionController;

    @Inject
    public GunCommanderFireMissionStateChangeProcessor(GunCommanderFireMissionExecutionController gunFireMissionExecutionController,
            SystemSettings systemSettings) {
        this.gunFireMissionExecutionController = gunFireMissionExecutionController;
        this.ownCallSign = systemSettings.getCallsign();

    }

    public void requestGunCommanderFireMissionReportMtoChange(GunCommanderFireMissionItem gunFireMissionItem) {
        // Time and modifier are set before the hand-off because the execution controller sends the
        // item as it stands when its task runs.
        gunFireMissionItem.getGunFireMission().setLastModified(SystemTimeProvider.getTime());
        gunFireMissionItem.getGunFireMission().setLastModifiedBy(ownCallSign);

        gunFireMissionExecutionController.requestGunCommanderFireMissionReportMtoChange(gunFireMissionItem);
    }

    public void requestCommanderGunFireMissionStateChange(GunCommanderFireMissionItem gunFireMissionItem) {
        gunFireMissionItem.getGunFireMission().setLastModified(SystemTimeProvider.getTime());
        gunFireMissionItem.getGunFireMission().setLastModifiedBy(ownCallSign);

        // The extension carries the track as an STC Id converted from the mission's UUID track id,
        // so it is refreshed from that UUID on every state change.
        Id stcTrackId = FireSupportUtil.toStcIdFromUuid(gunFireMissionItem.getGunFireMission().getTrackId());
        gunFireMissionItem.getGunFireMission().getExtension().setTrackId(stcTrackId);

        gunFireMissionExecutionController.requestGunCommanderFireMissionStateChange(gunFireMissionItem);
    }
}
