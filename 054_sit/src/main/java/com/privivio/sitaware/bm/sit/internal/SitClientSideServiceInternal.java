/*
 * Extends the public SIT client-side service with the listener for SIT configuration changes and
 * with internal hooks: per-mission change times, applying server symbol changes, publishing
 * mission data, and wiring in the layer provider and SIT manager.
 */
package com.privivio.sitaware.bm.sit.internal;

import com.privivio.sitaware.bm.sit.SitClientSideService;
import com.privivio.sitaware.bm.sit.manager.internal.SitManager;
import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerProvider;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;

import java.util.Map;

/**
 * Internal extension of the SitClientSideService interface.
 *
 */
public interface SitClientSideServiceInternal extends SitClientSideService, SitConfigurationChangeListener {
    Map<Integer, Long> getMissionChangeTimeMap();
    void applySymbolChanges(SymbolChanges symbolChanges);
    void publishMissionData();
    void publishMissionDataIfUnsent();
    void setLayerProvider(SitLayerProvider layerProvider);
    void setSitManager(SitManager sitManager);
}
