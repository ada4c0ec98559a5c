package com.privivio.sitaware.tactical.comms.service.unit.internal.missionsharing;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.unit.internal.settings.UnitConfiguration;

/**
 * Creates the {@link MissionSharingFiltersService}: filters are distributed in the unit DCS of
 * their receiving mission, and the filters configured in the settings are restored into it when
 * the mission is activated.
 */
public final class MissionSharingFiltersFactory {

    private MissionSharingFiltersFactory() {
    }

    public static MissionSharingFiltersService create(MissionManager missionManager,
                                                      NetworkServiceFactory networkServiceFactory,
                                                      ConfigurationService configurationService) {
        MissionSharingFilterHandler handler = new MissionSharingFilterHandler(new ListenerRegistry(), missionManager,
                new DcsRegistry(networkServiceFactory, new UnitConfiguration(configurationService)), new FilterCache(),
                new PayloadSource(configurationService));

        // The handler hears of missions activated from now on; the active ones are activated here.
        for (MissionState mission : missionManager.getActiveMissions()) {
            handler.missionActivated(mission);
        }
        return handler;
    }
}
