/*
 * Gathers the mission sharing filters configured on this node. Each call reads three settings anew
 * and joins their arrays into one fresh list, in the order all, none, geographical proximity.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.missionsharing;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The filters configured on this node, from the mission sharing filter settings.
 */
class PayloadSource {
    private final ConfigurationService configurationService;

    PayloadSource(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    List<MissionSharingFilterBase> getPayloads() {
        // A new list on each call, so a caller may change it without touching the settings or
        // earlier results.
        List<MissionSharingFilterBase> filters = new ArrayList<>();
        add(filters, configurationService.readSetting(MissionSharingFilterSettings.DCS_FILTERS_ALL));
        add(filters, configurationService.readSetting(MissionSharingFilterSettings.DCS_FILTERS_NONE));
        add(filters, configurationService.readSetting(MissionSharingFilterSettings.DCS_FILTERS_GEOGRAPHICAL_PROXIMITY));
        return filters;
    }

    /**
     * A setting read as null adds nothing, so with nothing configured the result is an empty list;
     * null elements inside an array are kept.
     */
    private static void add(List<MissionSharingFilterBase> filters, MissionSharingFilterBase[] configured) {
        if (configured != null) {
            filters.addAll(Arrays.asList(configured));
        }
    }
}
