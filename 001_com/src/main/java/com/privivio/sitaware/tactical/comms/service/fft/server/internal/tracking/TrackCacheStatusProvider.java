/*
 * Builds one status item per external system type, in sorted order. Each item counts that type's
 * tracks and how many of them the track service finds a position for in the missions the mission
 * manager lists as active. Both display-name methods give the same fixed name, and the locale
 * variant returns exactly the plain item list.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * System status of the external tracks reported to this STC: per external system type, how many tracks it has and
 * how many of them have a position in an active mission.
 */
public class TrackCacheStatusProvider implements SystemStatusProvider2 {

    /**
     * Used as the provider's name and also returned by getDisplayName(String), whatever item name
     * is passed in.
     */
    static final String DISPLAY_NAME = "External tracks";

    private final ExternalTrackService externalTrackService;
    private final TrackService trackService;
    private final MissionManager missionManager;

    public TrackCacheStatusProvider(ExternalTrackService externalTrackService, TrackService trackService, MissionManager missionManager) {
        this.externalTrackService = externalTrackService;
        this.trackService = trackService;
        this.missionManager = missionManager;
    }

    @Override
    public String getDisplayName() {
        return DISPLAY_NAME;
    }

    @Override
    public String getDisplayName(String itemDisplayName) {
        return DISPLAY_NAME;
    }

    @Override
    public List<SystemStatusItem> getStatusItems() {
        List<SystemStatusItem> items = new ArrayList<>();
        // Copying into a TreeSet sorts the types by natural string order and drops duplicates, so
        // the items come out in a stable order: types "B" and "A" give the A item first.
        for (String systemType : new TreeSet<>(externalTrackService.getExternalSystemTypes(true))) {
            Set<Track> tracks = externalTrackService.getExternalTracksForType(systemType, true);
            int positioned = 0;
            for (Track track : tracks) {
                // The active mission list is fetched again for every track, so a track counts as
                // positioned if a position exists in any mission active at that moment.
                if (trackService.getPosition(track.getTrackId(), missionManager.getActiveMissionIdList()) != null) {
                    positioned++;
                }
            }
            // The item's value is the track count. A type with 3 tracks, 1 of them positioned,
            // gives the text "3 tracks, 1 with a position".
            items.add(new SystemStatusItem<>(systemType, SystemStatusItemType.EXTERNAL_TRACKS, tracks.size(),
                    String.format("%d tracks, %d with a position", tracks.size(), positioned), null, false));
        }
        return items;
    }

    @Override
    public List<SystemStatusItem> getStatusItems(String locale) {
        return getStatusItems();
    }
}
