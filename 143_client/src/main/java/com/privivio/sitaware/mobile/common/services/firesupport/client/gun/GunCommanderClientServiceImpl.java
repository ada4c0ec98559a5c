/*
 * Implements the fire-mission-gun REST interface by splitting the work between two collaborators.
 * Reads are answered from GunCommanderFireMissionCache, and state or MTO change requests are
 * passed on unchanged to GunCommanderFireMissionStateChangeProcessor. No state of its own is kept
 * beyond these two references.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionStateChangeProcessor;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;

import java.util.Collection;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GunCommanderClientServiceImpl implements GunCommanderClientService {
    private final GunCommanderFireMissionCache gunCommanderFireMissionCache;
    private final GunCommanderFireMissionStateChangeProcessor gunCommanderFireMissionStateChangeProcessor;

    @Inject
    public GunCommanderClientServiceImpl(GunCommanderFireMissionCache gunCommanderFireMissionCache,
                                         GunCommanderFireMissionStateChangeProcessor gunCommanderFireMissionStateChangeProcessor) {
        this.gunCommanderFireMissionCache = gunCommanderFireMissionCache;
        this.gunCommanderFireMissionStateChangeProcessor = gunCommanderFireMissionStateChangeProcessor;
    }

    @Override
    public Collection<GunCommanderFireMissionItem> getAllGunCommanderFireMissions() {
        // Returns the collection object the cache hands back, with no filtering or sorting here.
        return gunCommanderFireMissionCache.getAllGunFireMissions();
    }

    @Override
    public GunCommanderFireMissionItem getGunCommanderFireMissionById(UUID gunCommanderFireMissionId) {
        // Turns the cache's Optional into null when no mission matches the id, so callers must
        // check for null. A null id is passed to the cache as is.
        return gunCommanderFireMissionCache.getGunFireMission(gunCommanderFireMissionId).orElse(null);
    }

    @Override
    public void requestCommanderGunFireMissionStateChange(GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        // Does no validation here; the processor decides what the requested approve or reject
        // means.
        gunCommanderFireMissionStateChangeProcessor.requestCommanderGunFireMissionStateChange(gunCommanderFireMissionItem);
    }

    @Override
    public void requestGunCommanderFireMissionReportMtoChange(GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        // Is routed to the same processor as state changes, but through its MTO-specific method.
        gunCommanderFireMissionStateChangeProcessor.requestGunCommanderFireMissionReportMtoChange(gunCommanderFireMissionItem);
    }
}
